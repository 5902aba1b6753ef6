package com.datastax.studio.schema;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user-defined function or aggregate, with its arguments in order (name to type; an aggregate's
 * arguments, which have no names, are named by position).
 */
public class Function extends SchemaEntity {
    private final Map<String, CQLDataType> arguments = new LinkedHashMap<>();

    public Function(String name) {
        super(name);
    }

    public Map<String, CQLDataType> getArguments() {
        return arguments;
    }
}
