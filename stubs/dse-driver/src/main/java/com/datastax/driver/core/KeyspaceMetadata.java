// Stand-in for the vendor driver's KeyspaceMetadata, over the Apache driver's.
package com.datastax.driver.core;

public class KeyspaceMetadata {
    private final com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata keyspace;

    KeyspaceMetadata(com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata keyspace) {
        this.keyspace = keyspace;
    }

    /** The table, or null when the keyspace has none of that name. */
    public TableMetadata getTable(String table) {
        return keyspace.getTable(table).map(TableMetadata::new).orElse(null);
    }
}
