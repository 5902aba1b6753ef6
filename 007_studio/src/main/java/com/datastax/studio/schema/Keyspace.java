/*
 * Holds a keyspace's parts as plain lists that callers fill in place; functions, aggregates and
 * user-defined types have no setters, so they can only be filled that way.
 */
package com.datastax.studio.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A keyspace (for Spark SQL: a database) with its tables, views, functions, aggregates and
 * user-defined types.
 */
public class Keyspace extends SchemaEntity {
    private List<Table> tables = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private List<Function> functions = new ArrayList<>();
    /**
     * Aggregates use the Function type too.
     */
    private List<Function> aggregates = new ArrayList<>();
    private List<UserDefinedType> userDefinedTypes = new ArrayList<>();

    public Keyspace(String name) {
        super(name);
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    public Optional<Table> getTable(String name) {
        // Returns the first table whose name equals the given one exactly (case-sensitive), or
        // empty; every table in the list must have a non-null name.
        return tables.stream().filter(table -> table.getName().equals(name)).findFirst();
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public List<Function> getAggregates() {
        return aggregates;
    }

    public List<UserDefinedType> getUserDefinedTypes() {
        return userDefinedTypes;
    }
}
