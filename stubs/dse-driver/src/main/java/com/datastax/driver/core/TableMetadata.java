// Stand-in for the vendor driver's TableMetadata (as schema change listeners receive it), over the Apache driver's TableMetadata.
package com.datastax.driver.core;

import java.util.List;
import java.util.stream.Collectors;

public class TableMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.TableMetadata table;

    TableMetadata(com.datastax.oss.driver.api.core.metadata.schema.TableMetadata table) {
        this.table = table;
    }

    public String getName() {
        return table.getName().asInternal();
    }

    /** The partition key columns, then the clustering columns, then the others. */
    public List<ColumnMetadata> getColumns() {
        return ColumnMetadata.of(table.getColumns().values());
    }

    public List<ColumnMetadata> getPartitionKey() {
        return ColumnMetadata.of(table.getPartitionKey());
    }

    public List<ColumnMetadata> getClusteringColumns() {
        return ColumnMetadata.of(table.getClusteringColumns().keySet());
    }

    public List<IndexMetadata> getIndexes() {
        return table.getIndexes().values().stream().map(IndexMetadata::new).collect(Collectors.toList());
    }

    /** The CQL that creates the table and its indexes. */
    public String exportAsString() {
        return table.describeWithChildren(true);
    }
}
