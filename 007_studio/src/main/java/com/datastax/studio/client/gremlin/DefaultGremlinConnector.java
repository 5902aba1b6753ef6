/*
 * Opens Gremlin driver connections to a single host and wraps each one in a connection object that
 * keeps itself alive and tracks idleness. connect builds a one-host Cluster with Gryo
 * serialization, adds TLS from JKS stores and credentials when configured, initializes it
 * synchronously and throws a gateway timeout if the host is not available. The returned
 * DefaultGremlinConnection uses the injected scheduled executor for two timers: a heartbeat that
 * fires 30 seconds after the last reset, and a termination task that fires 90 seconds after the
 * last reset and tells registered listeners the connection closed. Requests and heartbeat replies
 * reset these timers, and streaming results are tracked so closeAsync can cancel them before
 * closing the client and cluster.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.studio.client.CapabilityServerConnection;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.google.common.collect.MapMaker;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.message.ResponseStatusCode;
import org.apache.tinkerpop.gremlin.driver.ser.GryoMessageSerializerV1d0;
import org.apache.tinkerpop.gremlin.structure.io.gryo.GryoMapper;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV1d0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Default gremlin driver connection handler
 */
@Singleton @Component
public class DefaultGremlinConnector implements ConnectionProvider {
    final static Logger logger = LoggerFactory.getLogger(DefaultGremlinConnector.class);

    /**
     * Passed to maxContentLength, so it caps how large a single response the driver accepts; the
     * default 524288 bytes is 512 KiB.
     */
    @Value("${maxResultSizeBytes:524288}")
    private int MAX_RESULT_SIZE_BYTES;
    /**
     * Starts as "a" and is replaced through the setter below by the
     * traversalSources.analyticTraversalSource property, whose own default is also "a".
     */
    private String ANALYTIC_TRAVERSAL_SOURCE = "a";

    @Value("${traversalSources.analyticTraversalSource:a}")
    private void setAnalyticTraversalSource(String analyticTraversalSource) {
        this.ANALYTIC_TRAVERSAL_SOURCE = analyticTraversalSource;
    }

    private final ScheduledExecutorService executor;

    @Inject
    public DefaultGremlinConnector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public GremlinConnection connect(String address, int port, ConnectionConfiguration config) {
        // One worker thread, one NIO thread and exactly one pooled connection; that one connection
        // may carry up to 128 requests in flight at once.
        Cluster.Builder builder = Cluster.build();

        builder.addContactPoint(address)
            .port(port)
            .serializer(new GryoMessageSerializerV1d0(GryoMapper.build().addRegistry(TinkerIoRegistryV1d0.instance())))
            .workerPoolSize(1)
            .nioPoolSize(1)
            .minConnectionPoolSize(1)
            .maxConnectionPoolSize(1)
            .maxInProcessPerConnection(128)
            .maxContentLength(MAX_RESULT_SIZE_BYTES);

        SslContext sslContext = null;
        // Keystore loading throws checked exceptions, so any failure is rethrown unchecked and
        // aborts connect before a Cluster is created.
        try {
            sslContext = getSslContext(
                config.getServerSSLConfiguration(),
                config.getClientSSLConfiguration()
            );
        } catch(Exception e) {
            throw new RuntimeException(e);
        }

        // A null context means no server SSL configuration was given, and the cluster then
        // connects without TLS.
        if (sslContext != null) {
            builder.enableSsl(true).sslContext(sslContext);
        }

        // Credentials are set only when a username exists; the password is passed as is, even if
        // null.
        if (config.getUsername() != null) {
            builder.credentials(config.getUsername(), config.getPassword());
        }

        Cluster cluster = builder.create();

        Client client = cluster.connect();

        // calling init() here instead of async because we need to ensure that host is reachable
        cluster.init();
        client.init();

        // After a synchronous init, an empty host list means the single contact point could not be
        // reached; both objects are closed before the error so no driver resources are left open.
        // The format arguments fill the address, the port, then the address again.
        if (cluster.availableHosts().isEmpty()) {
            client.close();
            cluster.close();

            throw StudioError.gatewayTimeout(String.format(String.join(
                "\n",
                "Unable to connect to DSE gremlin analytics server at %s:%d.",
                "It is likely that the server is not listening for connections on %s.",
                "To mitigate this issue:",
                "    Make sure this server is running DSE graph (has a 'graph' workload).",
                "    Try setting the rpc_address to 0.0.0.0 in cassandra.yaml."),
                address, port, address));
        }

        return new DefaultGremlinConnection(executor, cluster, client, address, port, ANALYTIC_TRAVERSAL_SOURCE);
    }

    /**
     * Returns null when there is no server configuration; a client configuration alone is ignored.
     * Otherwise it builds a client-side context on the JDK provider that trusts the server store
     * and, when a client configuration exists, presents the client store's key for mutual
     * authentication.
     */
    private SslContext getSslContext(
        Optional<SSLConfiguration> maybeServerConfig,
        Optional<SSLConfiguration> maybeClientConfig
    ) throws Exception {
        if (!maybeServerConfig.isPresent()) {
            return null;
        }

        SSLConfiguration serverConfig = maybeServerConfig.get();

        KeyStore trustStore = KeyStore.getInstance("JKS");
        try (FileInputStream trustStream = new FileInputStream(serverConfig.getStorePath())) {
            // A null store password still loads the JKS store, but per the KeyStore contract its
            // integrity is then not checked.
            trustStore.load(trustStream,
                serverConfig.getStorePassword() == null ? null : serverConfig.getStorePassword().toCharArray());
        }

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);

        SslContextBuilder builder = SslContextBuilder.forClient()
            .sslProvider(SslProvider.JDK)
            .trustManager(tmf);

        // configure key manager for client-side authentication if present
        if (maybeClientConfig.isPresent()) {
            SSLConfiguration clientConfig = maybeClientConfig.get();

            KeyStore ks = KeyStore.getInstance("JKS");
            try (FileInputStream keyStream = new FileInputStream(clientConfig.getStorePath())) {
                ks.load(keyStream,
                    clientConfig.getStorePassword() == null ? null : clientConfig.getStorePassword().toCharArray());
            }

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks both the client store and the private keys inside it.
            kmf.init(ks, clientConfig.getStorePassword() == null ? null : clientConfig.getStorePassword().toCharArray());
            builder.keyManager(kmf);
        }

        return builder.build();
    }

    /**
     * Holds one open driver client together with its heartbeat and idle-termination timers, a weak
     * set of listeners and the streaming results still in progress. Its state moves only from OPEN
     * to CLOSED, through closeAsync.
     */
    private static class DefaultGremlinConnection implements GremlinConnection {
        private final ScheduledExecutorService executor;
        private final Cluster cluster;
        private final Client client;
        private final String address;
        private final int port;

        /**
         * Dummy value that lets the WeakHashMap below act as a set of listeners.
         */
        private static final Object ISSET = new Object();
        private static final long HEARTBEAT_INTERVAL = 30000l; // 30 seconds
        /**
         * Longer than three heartbeat intervals, so termination fires only after about three
         * heartbeats in a row get no reply.
         */
        private static final long IDLE_TIMEOUT = 90000l; // 1 minute and 30 seconds
        /**
         * Evaluates the script "true" on the server; only the arrival of a reply matters, not its
         * value.
         */
        private static final RequestMessage HEARTBEAT_REQUEST = RequestMessage.build("eval").addArg("gremlin", "true").create();

        private final AtomicReference<ScheduledFuture> pendingHeartbeat = new AtomicReference<>();
        private final AtomicReference<ScheduledFuture> pendingTermination = new AtomicReference<>();
        /**
         * Weak keys let a listener that nothing else references be garbage collected without
         * unregistering; the map is not thread safe, so every access is synchronized on it.
         */
        private final WeakHashMap<CapabilityServerConnection.Listener, Object> listeners = new WeakHashMap<>();
        private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);
        /**
         * A weak-keyed concurrent map turned into a set, so streams that are dropped without
         * finishing do not stay reachable from here.
         */
        private final Set<StreamingResultSet> streamingResults = Collections.newSetFromMap(new MapMaker().weakKeys().<StreamingResultSet, Boolean>makeMap());
        private final String ANALYTIC_TRAVERSAL_SOURCE;

        private enum State {
            OPEN, CLOSED
        }

        public DefaultGremlinConnection(
            ScheduledExecutorService executor, Cluster cluster, Client client, String address, int port, String ANALYTIC_TRAVERSAL_SOURCE) {
            this.executor = executor;
            this.cluster = cluster;
            this.client = client;
            this.address = address;
            this.port = port;
            this.ANALYTIC_TRAVERSAL_SOURCE = ANALYTIC_TRAVERSAL_SOURCE;

            // Both timers start at construction, so a connection that gets no request and no
            // heartbeat reply reports itself closed 90 seconds later.
            pendingHeartbeat.set(scheduleConnectionHeartbeat());
            pendingTermination.set(scheduleConnectionTermination());
        }

        @Override
        public void register(CapabilityServerConnection.Listener listener) {
            if (state.get() == State.CLOSED) {
                throw new IllegalStateException("Client is closed");
            }

            synchronized (listeners) {
                listeners.put(listener, ISSET);
            }
        }

        @Override
        public CompletableFuture<Optional<Iterable<Result>>> executeAsync(RequestMessage message) {
            // Fails fast after closeAsync rather than submitting through a client that is being
            // closed.
            if (state.get() == State.CLOSED) {
                throw new IllegalStateException("Client is closed");
            }

            CompletableFuture<ResultSet> futureTinkerPopResult = client.submitAsync(message);

            // Only a side effect: the future returned by exceptionally is discarded and the
            // original still fails, so the caller sees the exception through the thenApplyAsync
            // stage below. With no hosts left the listeners hear the connection closed; a server
            // error on an analytics traversal instead hints that the analytics server may have
            // moved.
            futureTinkerPopResult.exceptionally(t -> {
                if (cluster.availableHosts().isEmpty()) {
                    terminated();
                } else if (
                    isAnalyticTraversalSourceUsed(message)
                    && t instanceof ResponseException
                    && ResponseStatusCode.SERVER_ERROR.equals(((ResponseException)t).getResponseStatusCode())
                ) {
                    analyticsGraphServerMightHaveChanged();
                }

                return null;
            });

            return futureTinkerPopResult.thenApplyAsync(r -> {
                rescheduleConnectionHeartbeat();

                // A result that arrived in full resets the idle timer at once; otherwise the
                // result is wrapped so that its callbacks can reset both timers and drop it from
                // streamingResults.
                if (r.allItemsAvailable()) {
                    rescheduleConnectionTermination();
                    return Optional.<Iterable<Result>>of(r);
                }

                StreamingResultSet result = StreamingResultSet.fromResultSet(
                    r,
                    () -> {
                        rescheduleConnectionHeartbeat();
                        rescheduleConnectionTermination();
                    },
                    streamingResults::remove
                );

                streamingResults.add(result);

                return Optional.<Iterable<Result>>of(result);
            }, executor);
        }

        /**
         * Example with the default source "a": an alias g of "mygraph.a" matches, while
         * "mygraph.g" or "mygraph.ab" does not. A request with no aliases argument or no g alias
         * is never treated as analytic.
         */
        private boolean isAnalyticTraversalSourceUsed(RequestMessage message) {
            @SuppressWarnings("unchecked")
            Map<String, Object> aliases = (Map<String, Object>)message.getArgs().get("aliases");

            if (aliases == null) {
                return false;
            }

            String traversalPath = (String)aliases.get("g");

            return traversalPath != null && traversalPath.endsWith("." + ANALYTIC_TRAVERSAL_SOURCE);
        }

        @Override
        public CompletableFuture<Void> closeAsync() {
            // Compare-and-set makes only the first call proceed; a second or concurrent call
            // throws instead of closing twice.
            if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
                throw new IllegalStateException("Client is closed");
            }

            pendingHeartbeat.get().cancel(true);
            pendingTermination.get().cancel(true);

            synchronized (listeners) {
                listeners.clear();
            }

            // need to cancel and close all streams before closing cluster
            streamingResults.forEach(StreamingResultSet::cancel);

            // Expects each cancel to have removed its stream through the removal callback given
            // when the stream was created.
            assert streamingResults.isEmpty();

            // actually close the client/cluster object
            return CompletableFuture.allOf(cluster.closeAsync(), client.closeAsync());
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public int getPort() {
            return port;
        }

        /**
         * The timer task only submits the heartbeat. A reply starts the next heartbeat, and the
         * first result item also resets the idle termination.
         */
        private ScheduledFuture scheduleConnectionHeartbeat() {
            return executor.schedule(() -> {
                client.submitAsync(HEARTBEAT_REQUEST).thenAcceptAsync(r -> {
                    rescheduleConnectionHeartbeat();

                    r.some(1).thenAcceptAsync(l -> {
                        logger.debug("Heartbeat success...");

                        rescheduleConnectionTermination();
                    }, executor);
                }, executor);
            }, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
        }

        /**
         * The new heartbeat is scheduled before the old one is cancelled; cancel(false) lets a
         * heartbeat that is already running finish.
         */
        private void rescheduleConnectionHeartbeat() {
            ScheduledFuture scheduledHeartbeat = pendingHeartbeat.getAndSet(scheduleConnectionHeartbeat());
            scheduledHeartbeat.cancel(false);
        }

        private ScheduledFuture scheduleConnectionTermination() {
            // Worked value for 90000 ms: toMinutes gives 1 and toSeconds gives 90, minus 60 for
            // the whole minute, so the log reads "1 min, 30 sec".
            logger.debug("Scheduling connection termination to {} in {}", address, String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(IDLE_TIMEOUT),
                TimeUnit.MILLISECONDS.toSeconds(IDLE_TIMEOUT) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(IDLE_TIMEOUT))
            ));

            return executor.schedule(() -> {
                logger.debug("Terminating connection to {}", address);
                terminated();
            }, IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
        }

        private void rescheduleConnectionTermination() {
            ScheduledFuture scheduledTermination = pendingTermination.getAndSet(scheduleConnectionTermination());
            // cancel(true) here, unlike the heartbeat, may interrupt a termination task that is
            // already running.
            scheduledTermination.cancel(true);
        }

        /**
         * Listeners are notified once and then cleared, so a later termination or failure notifies
         * nobody; the client and cluster are not closed here.
         */
        private void terminated() {
            synchronized (listeners) {
                listeners.keySet().forEach(CapabilityServerConnection.Listener::connectionClosed);
                listeners.clear();
            }
        }

        private void analyticsGraphServerMightHaveChanged() {
            synchronized (listeners) {
                listeners.keySet().forEach(CapabilityServerConnection.Listener::serverHostMightHaveChanged);
            }
        }
    }
}
