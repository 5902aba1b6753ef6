package com.datastax.studio.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A table: its columns (the key columns first), which of them make the partition and clustering
 * keys, its secondary indexes and its search index schema; for Spark SQL whether it is temporary
 * or a persistent cache.
 */
public class Table extends SchemaEntity {
    private List<Column> columns = new ArrayList<>();
    private List<Column> partitionKeys = new ArrayList<>();
    private List<Column> clusteringKeys = new ArrayList<>();
    private List<Index> indexes = new ArrayList<>();
    private String searchIndexSchema;
    private boolean isTemporary;
    private boolean isPersistentCached;

    public Table(String name) {
        super(name);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public Optional<Column> getColumn(String name) {
        return columns.stream().filter(column -> column.getName().equals(name)).findFirst();
    }

    public List<Column> getPartitionKeys() {
        return partitionKeys;
    }

    public List<Column> getClusteringKeys() {
        return clusteringKeys;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public String getSearchIndexSchema() {
        return searchIndexSchema;
    }

    public void setSearchIndexSchema(String searchIndexSchema) {
        this.searchIndexSchema = searchIndexSchema;
    }

    public boolean getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(boolean isTemporary) {
        this.isTemporary = isTemporary;
    }

    public boolean getIsPersistentCached() {
        return isPersistentCached;
    }

    public void setIsPersistentCached(boolean isPersistentCached) {
        this.isPersistentCached = isPersistentCached;
    }
}
