/*
 * Declares the CQL operations (query submission, schema lookup and cluster node info), addressed
 * by a session id, a connection id or a full connection configuration.
 */
package com.datastax.studio.client.cql;

import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public interface CQLClient {
  CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(
      String sessionId, CQLExecutionRequest cqlRequest);

  CompletableFuture<Schema> getCQLSchema(String connectionId);

  CompletableFuture<Schema> getCQLSchema(ConnectionConfiguration configuration);

  /**
   * Synchronous lookup; the checked exceptions let implementations block on a future and pass on
   * its failure or an interruption.
   */
  ClusterInfo getClusterNodeInfo(String connectionId) throws ExecutionException, InterruptedException;
}
