/*
 * Declares Gremlin operations that need no connection configuration, covering session kills,
 * script submission, and graph listing, checking and creation.
 */
package com.datastax.studio.client.gremlin;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;

public interface StatelessGremlinClient {
    CompletableFuture<Optional<Iterable<Result>>> killGremlinSessionAsync(String sessionId);

    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
        String clusterName, String graphName, String sessionId, Map<String, Object> bindings, String gremlin
    );

    /**
     * This overload takes no Gremlin script, only the session, graph and bindings.
     */
    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(
        String sessionId, String graphName, Map<String, Object> bindings
    );

    CompletableFuture<Optional<Iterable<Result>>> getGraphs();
    CompletableFuture<Optional<Iterable<Result>>> graphExistsAsync(String graphName);
    /**
     * The only blocking member; its async counterpart above returns results rather than a boolean.
     */
    boolean graphExists(String graphname);
    CompletableFuture<Optional<Iterable<Result>>> createGraph(String graphName);
}
