// Stand-in for io.toro.gloop.object.property.GloopInteger of the maker's gloop library (not served): a
// gloop property holding Integer values, with an optional minimum and maximum.
package io.toro.gloop.object.property;

public class GloopInteger extends GloopObject {
    private Integer min;
    private Integer max;

    public GloopInteger() {
    }

    public GloopInteger(String name) {
        super(name);
    }

    public GloopInteger(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Integer.class;
    }

    @Override
    protected Object convert(Object value) {
        Integer converted;
        if (value instanceof Number) {
            converted = ((Number) value).intValue();
        } else {
            converted = Integer.valueOf(value.toString().trim());
        }
        if ((min != null && converted.compareTo(min) < 0) || (max != null && converted.compareTo(max) > 0)) {
            throw new IllegalArgumentException("'" + getName() + "' must be within [" + min + ", " + max + "]: " + converted);
        }
        return converted;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
