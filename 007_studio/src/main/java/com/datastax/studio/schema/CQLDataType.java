package com.datastax.studio.schema;

/**
 * A CQL type as written in CQL (e.g. "int", "map<text, int>", "frozen<address>"), and whether it
 * is a collection or user-defined type (ttl and writetime do not apply to those).
 */
public class CQLDataType {
    private final String stringName;
    private final boolean collection;

    public CQLDataType(String stringName, boolean collection) {
        this.stringName = stringName;
        this.collection = collection;
    }

    public String getStringName() {
        return stringName;
    }

    public boolean isCollection() {
        return collection;
    }

    /** The type as written in a function's signature. */
    public String getFunctionParameterString() {
        return stringName;
    }
}
