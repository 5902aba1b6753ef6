/*
 * Contract for submitting Spark SQL requests and fetching the schema asynchronously, plus two
 * argument-less callbacks: one for a closed connection, one for a possibly changed master.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface SparkSqlState {
    CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest submitSparkSqlBatch);
    CompletableFuture<Schema> getSparkSqlSchema();
    void sparkSqlConnectionClosed();
    void sparkSqlMasterMightHaveChanged();
}
