package com.datastax.studio.schema;

/**
 * A named part of a schema, with the CQL that creates it (as DESCRIBE shows it).
 */
public abstract class SchemaEntity {
    private final String name;
    private String describeStatement;

    protected SchemaEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescribeStatement() {
        return describeStatement;
    }

    public void setDescribeStatement(String describeStatement) {
        this.describeStatement = describeStatement;
    }
}
