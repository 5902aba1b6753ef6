// Stand-in for the vendor driver's ColumnDefinitions: the names and types of the columns of a result, read from
// the Apache driver's column definitions.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.CqlIdentifier;

import java.util.ArrayList;
import java.util.List;

public class ColumnDefinitions {
    private final List<Definition> definitions;

    ColumnDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }

    static ColumnDefinitions of(com.datastax.oss.driver.api.core.cql.ColumnDefinitions columns) {
        List<Definition> definitions = new ArrayList<>();
        columns.forEach(column -> definitions.add(new Definition(column.getName().asInternal(), DataType.of(column.getType()))));
        return new ColumnDefinitions(definitions);
    }

    public List<Definition> asList() {
        return definitions;
    }

    public boolean contains(String name) {
        return indexOf(name) >= 0;
    }

    Definition get(int i) {
        return definitions.get(i);
    }

    int size() {
        return definitions.size();
    }

    /**
     * The name as given first, else as in CQL (double-quoted for case-sensitive names); -1 if there is none, also
     * for a name that is no CQL identifier (e.g. "ttl(id)" of a column that has no such selector).
     */
    int indexOf(String name) {
        for (int i = 0; i < definitions.size(); i++)
            if (definitions.get(i).name.equals(name))
                return i;
        String internal;
        try {
            internal = CqlIdentifier.fromCql(name).asInternal();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        for (int i = 0; i < definitions.size(); i++)
            if (definitions.get(i).name.equals(internal))
                return i;
        return -1;
    }

    public static class Definition {
        private final String name;
        private final DataType type;

        Definition(String name, DataType type) {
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
