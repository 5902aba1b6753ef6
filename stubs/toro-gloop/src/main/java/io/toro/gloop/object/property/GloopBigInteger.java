// Stand-in for io.toro.gloop.object.property.GloopBigInteger of the maker's gloop library (not
// served): a gloop property holding whole numbers of any size.
package io.toro.gloop.object.property;

import java.math.BigDecimal;
import java.math.BigInteger;

public class GloopBigInteger extends GloopObject {
    public GloopBigInteger() {
    }

    public GloopBigInteger(String name) {
        super(name);
    }

    public GloopBigInteger(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return BigInteger.class;
    }

    @Override
    protected Object convert(Object value) {
        if (value instanceof BigInteger) {
            return value;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toBigIntegerExact();
        }
        if (value instanceof Number) {
            return BigInteger.valueOf(((Number) value).longValue());
        }
        return new BigInteger(value.toString().trim());
    }
}
