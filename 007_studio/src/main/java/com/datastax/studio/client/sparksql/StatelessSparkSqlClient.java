/*
 * Contract for submitting a Spark SQL request and fetching the schema, each returning a future,
 * without SparkSqlState's connection callbacks.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface StatelessSparkSqlClient {
    public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest submitSparkSqlBatch);

    public CompletableFuture<Schema> getSparkSqlSchema();
}
