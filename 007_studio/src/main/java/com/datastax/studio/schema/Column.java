package com.datastax.studio.schema;

/**
 * A column (or a field of a user-defined type) and its type.
 */
public class Column {
    private final String name;
    private CQLDataType cqlDataType;

    public Column(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CQLDataType getCqlDataType() {
        return cqlDataType;
    }

    public void setCqlDataType(CQLDataType cqlDataType) {
        this.cqlDataType = cqlDataType;
    }
}
