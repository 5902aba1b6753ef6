// Stand-in for io.toro.gloop.object.property.GloopByteArray of the maker's gloop library (not
// served): a gloop property holding bytes; text is read as Base64.
package io.toro.gloop.object.property;

import java.util.Base64;

public class GloopByteArray extends GloopObject {
    public GloopByteArray() {
    }

    public GloopByteArray(String name) {
        super(name);
    }

    public GloopByteArray(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return byte[].class;
    }

    @Override
    protected Object convert(Object value) {
        if (value instanceof byte[]) {
            return value;
        }
        return Base64.getDecoder().decode(value.toString().trim());
    }
}
