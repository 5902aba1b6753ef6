package com.datastax.studio.client.gremlin;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

/**
 * Result futures carry an Optional over driver Results, the same shape
 * GremlinConnection.executeAsync returns.
 */
public interface GraphState {
    /**
     * Submits a Gremlin request message.
     *
     * @return future that wraps the results of the request, if any
     */
    CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(RequestMessage request);

    void gremlinConnectionClosed();

    void analyticsGraphServerMightHaveChanged();
}
