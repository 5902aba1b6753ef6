// Stand-in for the vendor driver's UserType: the fields of a user-defined type (see DataType).
package com.datastax.driver.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserType extends DataType implements Iterable<UserType.Field> {
    private final List<Field> fields;
    private final com.datastax.oss.driver.api.core.type.UserDefinedType udt;

    UserType(List<Field> fields, String cql, com.datastax.oss.driver.api.core.type.UserDefinedType udt) {
        super(Name.UDT, Collections.emptyList(), cql);
        this.fields = fields;
        this.udt = udt;
    }

    public String getTypeName() {
        return udt.getName().asInternal();
    }

    public String exportAsString() {
        return udt.describe(true);
    }

    @Override
    public Iterator<Field> iterator() {
        return fields.iterator();
    }

    /**
     * Not in the vendor's UserType: builds a UDTValue keyed by each field's name, converting each
     * value by that field's type; null gives null.
     */
    @Override
    Object fromDriver(Object value) {
        if (value == null)
            return null;
        com.datastax.oss.driver.api.core.data.UdtValue udt = (com.datastax.oss.driver.api.core.data.UdtValue) value;
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < fields.size(); i++)
            values.put(fields.get(i).name, fields.get(i).type.fromDriver(udt.getObject(i)));
        return new UDTValue(values);
    }

    public static class Field {
        private final String name;
        private final DataType type;

        Field(String name, DataType type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public DataType getType() {
            return type;
        }
    }
}
