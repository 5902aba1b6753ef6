// Stand-in for io.toro.gloop.object.property.GloopDouble of the maker's gloop library (not served): a
// gloop property holding Double values, with an optional minimum and maximum.
package io.toro.gloop.object.property;

public class GloopDouble extends GloopObject {
    private Double min;
    private Double max;

    public GloopDouble() {
    }

    public GloopDouble(String name) {
        super(name);
    }

    public GloopDouble(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Double.class;
    }

    @Override
    protected Object convert(Object value) {
        Double converted;
        if (value instanceof Number) {
            converted = ((Number) value).doubleValue();
        } else {
            converted = Double.valueOf(value.toString().trim());
        }
        if ((min != null && converted.compareTo(min) < 0) || (max != null && converted.compareTo(max) > 0)) {
            throw new IllegalArgumentException("'" + getName() + "' must be within [" + min + ", " + max + "]: " + converted);
        }
        return converted;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }
}
