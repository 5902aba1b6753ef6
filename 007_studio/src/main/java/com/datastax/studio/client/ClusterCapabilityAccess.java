/*
 * Keeps at most one live connection to a capability server whose host and port are found by
 * running a CQL query through the cluster session. A lookup runs the query, has the subclass turn
 * the result into an address pair, connects through the connection provider on the executor, and
 * swaps the result in with updateConnection. The status field ensures only one lookup chain runs
 * at a time. Requests that arrive while a lookup is running are folded into a single queued rerun.
 * Subclasses supply the query, the parsing, the server name, listener notification and the
 * fallbacks used when lookup or connecting fails.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the connection listener so that each connection installed by updateConnection reports
 * server moves and closes back into this object.
 */
public abstract class ClusterCapabilityAccess<REQ_TYPE, RESULT_TYPE> implements CapabilityServerConnection.Listener
{
    private static final Logger logger = LoggerFactory.getLogger(ClusterCapabilityAccess.class);

    protected final ConnectionConfiguration config;
    protected ScheduledExecutorService executor;
    protected Session clusterSession;
    protected ConnectionProvider<?> connectionProvider;

    /**
     * PENDING means no lookup is running, RUNNING means one is in progress, and QUEUED means one
     * is running and another must follow it.
     */
    public enum LookupStatus {
        LOOKUP_PENDING,
        LOOKUP_RUNNING,
        LOOKUP_QUEUED;
    }

    protected final List<StatelessClient.Listener> listeners = Lists.newArrayList();
    /**
     * Every path that starts a lookup first wins a compareAndSet from PENDING to RUNNING, which is
     * what prevents two lookups from running at once.
     */
    protected final AtomicReference<LookupStatus> featureServerLookupStatus = new AtomicReference<>(LookupStatus.LOOKUP_PENDING);

    /**
     * Volatile because updateConnection writes it on the executor while submitAsync, isConnected
     * and the host callbacks read it on other threads; null means no server is reachable.
     */
    protected volatile CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> connection;

    public ClusterCapabilityAccess(ConnectionConfiguration config,
                                   ScheduledExecutorService executor,
                                   Session clusterSession,
                                   ConnectionProvider<?> connectionProvider) {
        this.config = config;
        this.clusterSession = clusterSession;
        this.executor = executor;
        this.connectionProvider = connectionProvider;
    }

    /**
     * Only starts a lookup when none is running. Otherwise it returns an already completed future
     * and does not wait for the lookup in progress.
     */
    public CompletableFuture<Void> connect() {
        if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_PENDING, LookupStatus.LOOKUP_RUNNING)) {
            return lookupCapabilityServerLocationAsync();
        }
        return CompletableFuture.completedFuture(null);
    }

    public void register(StatelessClient.Listener listener) {
        listeners.add(listener);
    }

    public boolean isConnected() {
        return connection != null;
    }

    /**
     * With no connection and no lookup running, it performs a blocking lookup and then retries
     * once. If a lookup is already running, or the lookup finds nothing, the error from
     * serverNotAvailable is thrown directly rather than returned as a failed future.
     */
    protected CompletableFuture<Optional<RESULT_TYPE>> submitAsync(REQ_TYPE request) {
        if (connection != null) {
            return connection.executeAsync(request);
        }
        else if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_PENDING, LookupStatus.LOOKUP_RUNNING)) {
            // join blocks the caller until the whole chain has finished, including
            // updateConnection on the executor, so the connection check that follows sees the
            // lookup's outcome.
            lookupCapabilityServerLocationAsync().join();
            if (connection != null) {
                return connection.executeAsync(request);
            }
        }
        throw serverNotAvailable();
    }

    public CompletableFuture<Void> closeAsync() {
        // Clears the connection and notifies listeners only after the close completes. The lookup
        // status is left alone, so a later topology event can reconnect.
        if (connection != null) {
            return connection.closeAsync().thenAccept(aVoid -> {
                connection = null;
                notifyListenersDisconnected();
            });
        }
        else {
            return CompletableFuture.completedFuture(null);
        }
    }

    /**
     * If a lookup is running, this only marks it QUEUED. Several changes during one lookup
     * therefore collapse into a single rerun, and a call made while already QUEUED does nothing.
     */
    protected void clusterTopologyChanged() {
        if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_PENDING, LookupStatus.LOOKUP_RUNNING)) {
            lookupCapabilityServerLocationAsync();
        }
        else {
            featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_RUNNING, LookupStatus.LOOKUP_QUEUED);
        }
    }

    protected void connectedHostWentDown(Host host) {
        // Compares the connection's address string with the host's IP text, so only the loss of
        // the host currently in use drops the connection.
        if ((null != connection) && connection.getAddress().equals(host.getAddress().getHostAddress())) {
            connectedHostWentDown();
        }
    }

    protected void connectedHostWentDown() {
        // The current connection is closed and listeners are told of the disconnect before the new
        // lookup starts, so requests fail fast instead of using a dead server.
        updateConnection(null);
        if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_PENDING, LookupStatus.LOOKUP_RUNNING)) {
            lookupCapabilityServerLocationAsync();
        }
        else {
            // Queued a lookup that should occur once the lookup that is running completes.
            featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_RUNNING, LookupStatus.LOOKUP_QUEUED);
        }
    }

    /**
     * On a non-DSE cluster the status goes straight back to PENDING and nothing is queried.
     * Otherwise the chain runs: query, parse, connect on the executor, swap the connection,
     * release the status.
     */
    private CompletableFuture<Void> lookupCapabilityServerLocationAsync() {
        if (!clusterSession.isDseCluster()) {
            logger.debug("The {} host does not support RPC; no lookup performed", getServerTypeName());
            featureServerLookupStatus.set(LookupStatus.LOOKUP_PENDING);
            CompletableFuture<Void> future = new CompletableFuture<>();
            future.complete(null);
            return future;
        }
        return clusterSession.executeCQLAsync(getResourceLocationCQLQueryString())
                .thenApply(cqlExecutionResults -> getServerLocationAddress(clusterSession, cqlExecutionResults.get()))
                .exceptionally(t -> {
                    logger.warn("Unable to determine {} host address", getServerTypeName(), t);
                    return Optional.empty();
                })
                .thenAcceptAsync(maybeNewLocation -> {
                    CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> newConnection = null;

                    if (maybeNewLocation.isPresent()) {
                        String newAddress = maybeNewLocation.get().getLeft();
                        int newPort = maybeNewLocation.get().getRight();
                        // The same address and port reuse the current object, so updateConnection
                        // sees an identical reference and neither closes the connection nor
                        // notifies anyone.
                        if ((connection != null) && (connection.getAddress() != null) && connection.getAddress()
                                .equals(newAddress) && connection.getPort() == newPort) {
                            logger.debug("The {} host hasn't changed", getServerTypeName());
                            newConnection = connection;
                        }
                        else {
                            logger.debug("The new {} host is at {}:{}, connecting",
                                    getServerTypeName(),
                                    newAddress,
                                    newPort);
                            try {
                                newConnection = connectionProvider.connect(newAddress, newPort, config);
                            }
                            catch (Exception e) {
                                logger.debug("Error creating new connection to {}: ", getServerTypeName(), e);
                                // The default hook returns null, so a failed connect drops any
                                // existing connection.
                                newConnection = handleFeatureServerConnectionFailure(e);
                            }
                        }
                        if (newConnection != null) {
                            logger.debug("Connected to the {} host at {}:{})",
                                    getServerTypeName(),
                                    newAddress,
                                    newPort);
                        }
                    }
                    else {
                        // By default this also yields null, which disconnects.
                        newConnection = handleFeatureServerLookupFailure();
                    }
                    updateConnection(newConnection);

                    // If we queued a request to try lookup again after finishing this one.
                    if (!featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_RUNNING, LookupStatus.LOOKUP_PENDING)) {
                        if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_QUEUED, LookupStatus.LOOKUP_RUNNING)) {
                            logger.debug("Queued lookup found, running {} lookup again.", getServerTypeName());
                            lookupCapabilityServerLocationAsync();
                        }
                    }
                }, executor).exceptionally(t -> {
                    logger.debug("Unexpected error performing {} lookup", getServerTypeName(), t);
                    // If we queued a request to try lookup again after finishing this one.
                    if (!featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_RUNNING, LookupStatus.LOOKUP_PENDING)) {
                        if (featureServerLookupStatus.compareAndSet(LookupStatus.LOOKUP_QUEUED, LookupStatus.LOOKUP_RUNNING)) {
                            logger.debug("Queued lookup found, running {} lookup again.", getServerTypeName());
                            lookupCapabilityServerLocationAsync();
                        }
                    }
                    return null;
                });
    }

    protected abstract String getServerTypeName();
    protected abstract String getResourceLocationCQLQueryString();
    /**
     * Should return the server's address and port, or empty when the query result names none.
     */
    protected abstract Optional<Pair<String, Integer>> getServerLocationAddress(Session session, CQLExecutionResults cqlExecutionResults);
    protected abstract int getDefaultPort();

    /**
     * Synchronized because the lookup stage and the host-down callbacks can swap the connection
     * concurrently. The old connection's close is not awaited. The new one gets this object as its
     * listener.
     */
    private synchronized void updateConnection(CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> newConnection) {
        if (connection != newConnection) {
            if (connection != null) {
                connection.closeAsync();
            }
            connection = newConnection;
            if (connection != null) {
                connection.register(this);
                notifyListenersConnected();
            }
            else {
                notifyListenersDisconnected();
            }
        }
    }

    protected abstract void notifyListenersConnected();
    protected abstract void notifyListenersDisconnected();
    protected CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> handleFeatureServerLookupFailure() {
        return null;
    };
    protected CapabilityServerConnection<REQ_TYPE, RESULT_TYPE> handleFeatureServerConnectionFailure(Exception e) {
        return null;
    };
    
    protected abstract StudioError serverNotAvailable();

    /// Capability Server Listeners

    @Override
    public void serverHostMightHaveChanged() {
        // A server move reported by the connection is handled exactly like a cluster topology
        // change.
        clusterTopologyChanged();
    }

    /**
     * A closed connection is treated as its host going down: it is dropped and a new lookup starts
     * or is queued.
     */
    @Override
    public void connectionClosed() {
        connectedHostWentDown();
    }
}
