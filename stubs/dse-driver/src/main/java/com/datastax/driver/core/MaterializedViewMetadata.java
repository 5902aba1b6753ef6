// Stand-in for the vendor driver's MaterializedViewMetadata (as schema change listeners receive it), over the Apache driver's ViewMetadata.
package com.datastax.driver.core;

import java.util.List;

/**
 * Wraps one Apache driver view; each column getter builds a new list of fresh wrappers on every
 * call.
 */
public class MaterializedViewMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata view;

    MaterializedViewMetadata(com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata view) {
        this.view = view;
    }

    public String getName() {
        return view.getName().asInternal();
    }

    public List<ColumnMetadata> getColumns() {
        return ColumnMetadata.of(view.getColumns().values());
    }

    public List<ColumnMetadata> getPartitionKey() {
        return ColumnMetadata.of(view.getPartitionKey());
    }

    public List<ColumnMetadata> getClusteringColumns() {
        return ColumnMetadata.of(view.getClusteringColumns().keySet());
    }

    public String exportAsString() {
        return view.describe(true);
    }
}
