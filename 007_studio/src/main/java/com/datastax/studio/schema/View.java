package com.datastax.studio.schema;

/**
 * A materialized view (for Spark SQL: a view); shaped like a table.
 */
public class View extends Table {
    public View(String name) {
        super(name);
    }
}
