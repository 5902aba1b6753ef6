/*
 * Holds the current ClusterState in an atomic reference and forwards each query, schema,
 * validation and close request, along with driver host events, to whichever state is current.
 * States are swapped through transition, which calls leave on the old state and enter on the new
 * one so each can attach or detach itself. Disconnect and schema-change signals go to the
 * registered StatelessClient listeners instead of the state, and each listener call is guarded so
 * one failing listener does not stop the rest.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.SessionListener;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.common.ListenersSet;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A cluster connection that maintains state.  This is a stateful complement of the stateless client interface.
 *
 * The connection state is kept in an embedded ClusterState object.  The requests are routed to the embedded
 * state object, which can also be replaced to represent a different state.
 *
 * Note: listeners are never removed from underlying objects.  Only removing them explicitly will remove listeners,
 * which could cause leaks.
 *
 */
public class ClusterStateContext implements SessionListener {
    static final Logger logger = LoggerFactory.getLogger(ClusterStateContext.class);

    /**
     * Read on every delegated call. Only the constructor and a successful compareAndSet in
     * transition change it, so each call reaches the state that is current at that moment.
     */
    private final AtomicReference<ClusterState> state = new AtomicReference<>();

    /**
     * Receives the callbacks fanned out by clusterDisconnected, gremlinDisconnected and
     * cassandraSchemaChanged.
     */
    private final ListenersSet<StatelessClient.Listener> listeners = new ListenersSet<>();

    /**
     * The state is stored before enter runs, so any call the state makes back into this context
     * during enter is already routed to it.
     */
    public ClusterStateContext(ClusterState state) {
        this.state.set(state);

        state.enter(this);
    }


    @Override
    public String toString() {
        return "ClusterStateContext{" +
                "state=" + state +
                '}';
    }

    /**
     * Succeeds only if prevState is still current by reference identity. When two threads race
     * from the same prevState, exactly one wins and the other gets false with nothing changed. The
     * old state always leaves before the new one enters.
     */
    public boolean transition(ClusterState prevState, ClusterState nextState) {
        if (state.compareAndSet(prevState, nextState)) {
            prevState.leave(this);

            nextState.enter(this);
            return true;
        }
        else {
            return false;
        }
    }

    void register(StatelessClient.Listener listener) {
        listeners.add(listener);
    }

    void clusterDisconnected() {
        // Each listener is called inside its own try block, so an exception is logged and the
        // remaining listeners are still notified; the Gremlin and CQL schema fan-outs below follow
        // the same pattern.
        listeners.forEach(l -> {
            try {
                l.onDisconnected();
            } catch (Exception e) {
                logger.error("Exception notifying listener {} that cassandra connection closed: {}", l, e);
            }
        });
    }

    public void gremlinDisconnected() {
        listeners.forEach(l -> {
            try {
                l.onGremlinDisconnected();
            } catch (Exception e) {
                logger.error("Exception notifying listener {} that gremlin connection disconnect: {}", l, e);
            }
        });
    }

    /**
     * Arrives as a SessionListener callback and goes to the listeners rather than to the current
     * state.
     */
    @Override
    public void cassandraSchemaChanged() {
        listeners.forEach(l -> {
            try {
                l.onCQLSchemaChanged();
            } catch (Exception e) {
                logger.error("Exception notifying listener {} that cassandra schema change: {}", l, e);
            }
        });
    }

    /**
     * Driver host events are forwarded with this context, so the current state can call back into
     * it.
     */
    @Override
    public void hostUp(Host host) {
        state.get().hostUp(this, host);
    }

    @Override
    public void hostDown(Host host) {
        state.get().hostDown(this, host);
    }

    @Override
    public void hostFound(Host host) {
        state.get().hostFound(this, host);
    }

    @Override
    public void hostLost(Host host) {
        state.get().hostLost(this, host);
    }

    public CompletableFuture<Void> validateClusterConfig() {
        return state.get().validateClusterConfig();
    }

    public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest) {
        return state.get().submitCQLAsync(executionRequest);
    }

    public CompletableFuture<Schema> getCQLSchema() {
        return state.get().getCQLSchema();
    }

    public ClusterInfo getClusterNodeInfo() {
        return state.get().getClusterNodeInfo();
    }

    public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(RequestMessage message) {
        return state.get().submitGremlinAsync(message);
    }

    public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest executionRequest) {
        return state.get().submitSparkSqlAsync(executionRequest);
    }

    public CompletableFuture<Schema> getSparkSqlSchema() {
        return state.get().getSparkSqlSchema();
    }

    /**
     * Closing is delegated with this context as well, so the current state handles the close.
     */
    public CompletableFuture<Void> closeAsync() {
        return state.get().closeAsync(this);
    }
}
