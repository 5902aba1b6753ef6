// Stand-in for io.toro.gloop.object.property.GloopBoolean of the maker's gloop library (not
// served): a gloop property holding true or false ("true"/"false" text is read).
package io.toro.gloop.object.property;

public class GloopBoolean extends GloopObject {
    public GloopBoolean() {
    }

    public GloopBoolean(String name) {
        super(name);
    }

    public GloopBoolean(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Boolean.class;
    }

    @Override
    protected Object convert(Object value) {
        if (value instanceof Boolean) {
            return value;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
            return Boolean.valueOf(text);
        }
        throw new IllegalArgumentException("'" + getName() + "' takes true or false, not '" + text + "'");
    }
}
