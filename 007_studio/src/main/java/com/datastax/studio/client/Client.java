package com.datastax.studio.client;

import com.datastax.studio.client.cql.CQLClient;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.client.sparksql.SparkSqlClient;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.concurrent.CompletableFuture;

/**
 * This interface defines the APIs used by Studio to access a cluster.
 */
public interface Client extends CloseableClient, GremlinClient, CQLClient, SparkSqlClient {

  /**
   * Validates a cluster configuration.
   */
  CompletableFuture<Void> validateClusterConfig(ConnectionConfiguration connectionConfig);
}
