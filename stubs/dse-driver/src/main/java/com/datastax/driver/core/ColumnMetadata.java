// Stand-in for the vendor driver's ColumnMetadata: a column of a table or view, over the Apache driver's.
package com.datastax.driver.core;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ColumnMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata column;

    ColumnMetadata(com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata column) {
        this.column = column;
    }

    static List<ColumnMetadata> of(Collection<com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata> columns) {
        return columns.stream().map(ColumnMetadata::new).collect(Collectors.toList());
    }

    public String getName() {
        return column.getName().asInternal();
    }

    public DataType getType() {
        return DataType.of(column.getType());
    }
}
