// Stand-in for the vendor driver's Row: the values of one result row, converted from an Apache driver row (see
// DataType). Null numbers and booleans read as 0 and false, null collections as empty ones.
package com.datastax.driver.core;

import java.util.Collections;
import java.util.Map;

public class Row {
    private final ColumnDefinitions columns;
    private final Object[] values;

    Row(ColumnDefinitions columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }

    static Row of(ColumnDefinitions columns, com.datastax.oss.driver.api.core.cql.Row row) {
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            DataType type = columns.get(i).getType();
            values[i] = type.getName() == DataType.Name.CUSTOM ? row.getBytesUnsafe(i) : type.fromDriver(row.getObject(i));
        }
        return new Row(columns, values);
    }

    public ColumnDefinitions getColumnDefinitions() {
        return columns;
    }

    public Object getObject(int i) {
        return values[i];
    }

    private Object get(String name) {
        int i = columns.indexOf(name);
        if (i < 0)
            throw new IllegalArgumentException(name + " is not a column defined in this metadata");
        return values[i];
    }

    public boolean isNull(String name) {
        return get(name) == null;
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public boolean getBool(String name) {
        Object value = get(name);
        return value != null && (Boolean) value;
    }

    public byte getByte(String name) {
        Object value = get(name);
        return value == null ? 0 : (Byte) value;
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : (Integer) value;
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0 : (Long) value;
    }

    /**
     * keysClass and valuesClass are ignored and the stored map is cast unchecked; the vendor
     * driver uses them to pick a codec and throws when they do not match the column type.
     */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getMap(String name, Class<K> keysClass, Class<V> valuesClass) {
        Object value = get(name);
        return value == null ? Collections.emptyMap() : (Map<K, V>) value;
    }
}
