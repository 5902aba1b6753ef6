package com.datastax.studio.client.cql;

import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.schema.Schema;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * CQL requests to a cluster.
 */
public interface StatelessCQLClient {

    CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest);

    CompletableFuture<Schema> getCQLSchema();

    ClusterInfo getClusterNodeInfo();

    /** Completes when the cluster is one the server can work with, else fails. */
    CompletableFuture<Void> validateClusterConfig();
}
