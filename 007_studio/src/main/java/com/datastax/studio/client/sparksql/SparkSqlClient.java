package com.datastax.studio.client.sparksql;

import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Stateless entry point. Every call names its target by URL or configuration, and all results
 * arrive as futures.
 */
public interface SparkSqlClient
{

    /**
     * Submits the code to the Spark SQL server at the given connection URL to execute
     *
     * @param connectionUrl connection URL of the Spark SQL server
     * @param execution Request object containing the code to be executed
     * @return a future result of the asynchronous query
     */
    CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(String connectionUrl, SparkSqlExecutionRequest execution);

    /**
     * Gets the schema of the Spark SQL at the given connection URL
     * @param connectionUrl connection URL of the Spark SQL server
     * @return a future result of database schema retrieval
     */
    CompletableFuture<Schema> getSparkSqlSchema(String connectionUrl);


    /**
     * Gets the schema of the Spark SQL at the given connection
     * @param configuration connection configuration of the Spark SQL server
     * @return a future result of database schema retrieval
     */
    CompletableFuture<Schema> getSparkSqlSchema(ConnectionConfiguration configuration);
}
