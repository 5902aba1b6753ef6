// Stand-in for the vendor driver's UDTValue: the field values of a user-defined type value, by field name.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.CqlIdentifier;

import java.util.Map;

public class UDTValue {
    private final Map<String, Object> values;

    UDTValue(Map<String, Object> values) {
        this.values = values;
    }

    /** The name as in CQL: double-quoted for case-sensitive names. */
    public Object getObject(String name) {
        String field = CqlIdentifier.fromCql(name).asInternal();
        if (!values.containsKey(field))
            throw new IllegalArgumentException(name + " is not a field defined in this UDT");
        return values.get(field);
    }
}
