package com.datastax.studio.cassandra;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.driver.core.SimpleStatement;
import com.datastax.driver.core.Statement;
import com.datastax.driver.core.StatementWrapper;

/**
 * Internal-use wrapper class for {@link Statement} to denote the workload type for the query to be executed.
 * To create instances of this class, use {@link #createFrom(SerializedCQLStatement, ConsistencyLevel, int, int)}.
 * <p>
 * The statement is wrapped with a DSE workload type.  For example, when Cassandra Search (Solr) queries are executed, they
 * require a Search or SearchAnalytics host.
 */
class DSEWorkloadAwareStatement extends StatementWrapper {
    // the DSE workload to make the query planning aware of the workload to target for hosts, for example: CASSANDRA, SEARCH, etc
    private final DSEWorkloads.DSEWorkload dseWorkload;
    /**
     * Kept separately so toString shows the wrapped statement's text rather than the wrapper's.
     */
    private final Statement wrappedStatement;

    private DSEWorkloadAwareStatement(Statement wrapped, DSEWorkloads.DSEWorkload dseWorkload) {
        super(wrapped);
        this.wrappedStatement = wrapped;
        this.dseWorkload = dseWorkload;
    }

    /**
     * Creates a wrapped {@link Statement} from the core attributes of a {@link SerializedCQLStatement} which will
     * then be fulfilled by {@link DSEWorkloadAwarePolicy}.
     */
    static DSEWorkloadAwareStatement createFrom(SerializedCQLStatement serializedCQLStatement, ConsistencyLevel cl, int fetchSize, int timeoutMs) {
        // A null input gives a null result, so callers must check before executing.
        DSEWorkloadAwareStatement workloadAwareStatement = null;
        if (serializedCQLStatement != null) {
            // Only the search flag chooses the workload. Everything else is tagged CASSANDRA,
            // which every non-empty host workload set accepts.
            DSEWorkloads.DSEWorkload dseWorkload = serializedCQLStatement.isSearch() ? DSEWorkloads.DSEWorkload.SEARCH : DSEWorkloads.DSEWorkload.CASSANDRA;
            // Only the CQL text is carried over; the serialized keyspace, line number and flags
            // are not.
            workloadAwareStatement = new DSEWorkloadAwareStatement(new SimpleStatement(serializedCQLStatement.getCqlStatement()), dseWorkload);
            workloadAwareStatement.setFetchSize(fetchSize);
            workloadAwareStatement.setConsistencyLevel(cl);
            // timeoutMs is applied as the per-request read timeout.
            workloadAwareStatement.setReadTimeoutMillis(timeoutMs);
        }
        return workloadAwareStatement;
    }

    DSEWorkloads.DSEWorkload getDseWorkload() {
        return dseWorkload;
    }

    @Override
    public String toString() {
        return wrappedStatement.toString();
    }
}
