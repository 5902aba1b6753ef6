/*
 * Contract for building a stateless client asynchronously from a connection configuration.
 */
package com.datastax.studio.client;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.concurrent.CompletableFuture;

public interface StatelessClientProvider {

    CompletableFuture<StatelessClient> createAsync(ConnectionConfiguration configuration);

}
