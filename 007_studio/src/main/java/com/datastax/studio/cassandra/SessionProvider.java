package com.datastax.studio.cassandra;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.concurrent.CompletableFuture;

/**
 * Opens a session to the cluster a connection names.
 */
public interface SessionProvider {
    CompletableFuture<Session> createAsync(ConnectionConfiguration config);
}
