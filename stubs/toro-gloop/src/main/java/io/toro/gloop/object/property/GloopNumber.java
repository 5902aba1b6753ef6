// Stand-in for io.toro.gloop.object.property.GloopNumber of the maker's gloop library (not served):
// a gloop property holding any number (as a BigDecimal when given text).
package io.toro.gloop.object.property;

import java.math.BigDecimal;

public class GloopNumber extends GloopObject {
    public GloopNumber() {
    }

    public GloopNumber(String name) {
        super(name);
    }

    public GloopNumber(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Number.class;
    }

    @Override
    protected Object convert(Object value) {
        return value instanceof Number ? value : new BigDecimal(value.toString().trim());
    }
}
