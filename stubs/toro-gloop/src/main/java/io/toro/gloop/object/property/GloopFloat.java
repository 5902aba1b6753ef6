// Stand-in for io.toro.gloop.object.property.GloopFloat of the maker's gloop library (not served): a
// gloop property holding Float values, with an optional minimum and maximum.
package io.toro.gloop.object.property;

public class GloopFloat extends GloopObject {
    private Float min;
    private Float max;

    public GloopFloat() {
    }

    public GloopFloat(String name) {
        super(name);
    }

    public GloopFloat(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Float.class;
    }

    @Override
    protected Object convert(Object value) {
        Float converted;
        if (value instanceof Number) {
            converted = ((Number) value).floatValue();
        } else {
            converted = Float.valueOf(value.toString().trim());
        }
        if ((min != null && converted.compareTo(min) < 0) || (max != null && converted.compareTo(max) > 0)) {
            throw new IllegalArgumentException("'" + getName() + "' must be within [" + min + ", " + max + "]: " + converted);
        }
        return converted;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }
}
