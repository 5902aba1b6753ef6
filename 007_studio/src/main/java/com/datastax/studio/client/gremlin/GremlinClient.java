/*
 * Declares asynchronous Gremlin operations: killing a session, submitting scripts with bindings,
 * and listing, checking or creating graphs, each returning a future of optional results.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;

public interface GremlinClient {
    CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String sessionId);

    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
        String clusterName, String gremlin, Map<String, Object> bindings, String sessionId
    );

    /**
     * Unlike submitGremlinAsync, it takes an explicit ConnectionConfiguration and no bindings or
     * session id.
     */
    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsyncWithoutConnectionRefresh(
        ConnectionConfiguration config, String clusterName, String gremlin
    );

    CompletableFuture<Optional<Iterable<Result>>> getGraphs(ConnectionConfiguration config);

    CompletableFuture<Optional<Iterable<Result>>> graphExists(ConnectionConfiguration config, String graphName);

    CompletableFuture<Optional<Iterable<Result>>> createGraph(ConnectionConfiguration config, String graphName);
}
