// Stand-in for the vendor driver's KeyspaceMetadata, over the Apache driver's.
package com.datastax.driver.core;

import java.util.List;
import java.util.stream.Collectors;

public class KeyspaceMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata keyspace;

    KeyspaceMetadata(com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata keyspace) {
        this.keyspace = keyspace;
    }

    public String getName() {
        return keyspace.getName().asInternal();
    }

    /**
     * Each call wraps the tables anew, so two calls give distinct objects for one table, whereas
     * the vendor driver hands back the metadata objects it holds.
     */
    public List<TableMetadata> getTables() {
        return keyspace.getTables().values().stream().map(TableMetadata::new).collect(Collectors.toList());
    }

    public List<MaterializedViewMetadata> getMaterializedViews() {
        return keyspace.getViews().values().stream().map(MaterializedViewMetadata::new).collect(Collectors.toList());
    }

    public List<UserType> getUserTypes() {
        return keyspace.getUserDefinedTypes().values().stream().map(type -> (UserType) DataType.of(type))
                .collect(Collectors.toList());
    }

    public List<FunctionMetadata> getFunctions() {
        return keyspace.getFunctions().values().stream().map(FunctionMetadata::new).collect(Collectors.toList());
    }

    public List<AggregateMetadata> getAggregates() {
        return keyspace.getAggregates().values().stream().map(AggregateMetadata::new).collect(Collectors.toList());
    }

    /** The CQL that creates the keyspace and everything in it. */
    public String exportAsString() {
        return keyspace.describeWithChildren(true);
    }

    /** The table, or null when the keyspace has none of that name. */
    public TableMetadata getTable(String table) {
        return keyspace.getTable(table).map(TableMetadata::new).orElse(null);
    }
}
