/*
 * Holds a user-defined type's name, kept by SchemaEntity, and a mutable list of its fields as
 * columns.
 */
package com.datastax.studio.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-defined type with its fields.
 */
public class UserDefinedType extends SchemaEntity {
    private final List<Column> fields = new ArrayList<>();

    public UserDefinedType(String name) {
        super(name);
    }

    public List<Column> getFields() {
        return fields;
    }
}
