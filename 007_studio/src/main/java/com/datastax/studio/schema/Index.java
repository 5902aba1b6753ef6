package com.datastax.studio.schema;

/**
 * A secondary index of a table.
 */
public class Index extends SchemaEntity {
    public Index(String name) {
        super(name);
    }
}
