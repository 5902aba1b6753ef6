// Stand-in for io.toro.gloop.object.property.GloopObjectObject of the maker's gloop library (not
// served): a gloop property holding any Java object as it is.
package io.toro.gloop.object.property;

public class GloopObjectObject extends GloopObject {
    private Class<?> typeClass = Object.class;

    public GloopObjectObject() {
    }

    public GloopObjectObject(String name) {
        super(name);
    }

    public GloopObjectObject(String name, Object value) {
        super(name);
        setValue(value);
    }

    /** A property holding objects of the given class. */
    public GloopObjectObject(String name, Object value, Class<?> typeClass) {
        super(name);
        this.typeClass = typeClass == null ? Object.class : typeClass;
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return typeClass;
    }

    @Override
    protected Object convert(Object value) {
        if (typeClass != null && !typeClass.isInstance(value)) {
            throw new IllegalArgumentException("'" + getName() + "' takes " + typeClass.getName() + ", not " + value.getClass().getName());
        }
        return value;
    }
}
