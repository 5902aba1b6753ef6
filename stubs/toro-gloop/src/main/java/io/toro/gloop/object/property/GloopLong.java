// Stand-in for io.toro.gloop.object.property.GloopLong of the maker's gloop library (not served): a
// gloop property holding Long values, with an optional minimum and maximum.
package io.toro.gloop.object.property;

public class GloopLong extends GloopObject {
    private Long min;
    private Long max;

    public GloopLong() {
    }

    public GloopLong(String name) {
        super(name);
    }

    public GloopLong(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Long.class;
    }

    @Override
    protected Object convert(Object value) {
        Long converted;
        if (value instanceof Number) {
            converted = ((Number) value).longValue();
        } else {
            converted = Long.valueOf(value.toString().trim());
        }
        if ((min != null && converted.compareTo(min) < 0) || (max != null && converted.compareTo(max) > 0)) {
            throw new IllegalArgumentException("'" + getName() + "' must be within [" + min + ", " + max + "]: " + converted);
        }
        return converted;
    }

    public Long getMin() {
        return min;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public Long getMax() {
        return max;
    }

    public void setMax(Long max) {
        this.max = max;
    }
}
