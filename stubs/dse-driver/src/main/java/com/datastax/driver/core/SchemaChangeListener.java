// Stand-in for the vendor driver's SchemaChangeListener: told of schema changes by Cluster, from the Apache
// driver's schema change events.
package com.datastax.driver.core;

/**
 * Each schema element has added, removed and changed callbacks, and each changed callback takes
 * the current metadata before the previous.
 */
public interface SchemaChangeListener {
    void onKeyspaceAdded(KeyspaceMetadata keyspace);

    void onKeyspaceRemoved(KeyspaceMetadata keyspace);

    void onKeyspaceChanged(KeyspaceMetadata current, KeyspaceMetadata previous);

    void onTableAdded(TableMetadata table);

    void onTableRemoved(TableMetadata table);

    void onTableChanged(TableMetadata current, TableMetadata previous);

    void onUserTypeAdded(UserType type);

    void onUserTypeRemoved(UserType type);

    void onUserTypeChanged(UserType current, UserType previous);

    void onFunctionAdded(FunctionMetadata function);

    void onFunctionRemoved(FunctionMetadata function);

    void onFunctionChanged(FunctionMetadata current, FunctionMetadata previous);

    void onAggregateAdded(AggregateMetadata aggregate);

    void onAggregateRemoved(AggregateMetadata aggregate);

    void onAggregateChanged(AggregateMetadata current, AggregateMetadata previous);

    void onMaterializedViewAdded(MaterializedViewMetadata view);

    void onMaterializedViewRemoved(MaterializedViewMetadata view);

    void onMaterializedViewChanged(MaterializedViewMetadata current, MaterializedViewMetadata previous);

    void onRegister(Cluster cluster);

    void onUnregister(Cluster cluster);
}
