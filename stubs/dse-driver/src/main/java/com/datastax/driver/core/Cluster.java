// Stand-in for the vendor driver's Cluster: keeps the options of Cluster.Builder and hands them on to the Apache
// Cassandra Java driver 4. Each session it opens (the first by connectAsync, others by connect(keyspace)) is a
// CqlSession of that driver built with these options; the first one gives the metadata and the host and schema
// events, and the load-balancing policy given here chooses the nodes of every session (see PolicyBridge).
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.NoHostAvailableException;
import com.datastax.driver.core.policies.ConstantReconnectionPolicy;
import com.datastax.driver.core.policies.DCAwareRoundRobinPolicy;
import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.datastax.driver.core.policies.ReconnectionPolicy;
import com.datastax.oss.driver.api.core.AllNodesFailedException;
import com.datastax.oss.driver.api.core.CqlSession;
import com.datastax.oss.driver.api.core.CqlSessionBuilder;
import com.datastax.oss.driver.api.core.auth.AuthProvider;
import com.datastax.oss.driver.api.core.config.DefaultDriverOption;
import com.datastax.oss.driver.api.core.config.DriverConfigLoader;
import com.datastax.oss.driver.api.core.config.ProgrammaticDriverConfigLoaderBuilder;
import com.datastax.oss.driver.api.core.context.DriverContext;
import com.datastax.oss.driver.api.core.loadbalancing.NodeDistance;
import com.datastax.oss.driver.api.core.metadata.Node;
import com.datastax.oss.driver.api.core.metadata.NodeStateListenerBase;
import com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.TableMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata;
import com.datastax.oss.driver.api.core.session.ProgrammaticArguments;
import com.datastax.oss.driver.api.core.session.Request;
import com.datastax.oss.driver.api.core.type.UserDefinedType;
import com.datastax.oss.driver.internal.core.context.DefaultDriverContext;
import com.datastax.oss.driver.internal.core.session.BuiltInRequestProcessors;
import com.datastax.oss.driver.internal.core.session.RequestProcessor;
import com.datastax.oss.driver.internal.core.session.RequestProcessorRegistry;
import com.google.common.collect.MapMaker;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.Closeable;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class Cluster implements Closeable {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /** The clusters by the session name their driver sessions carry, for PolicyBridge. */
    static final Map<String, Cluster> BY_SESSION_NAME = new ConcurrentHashMap<>();

    private final String name = "cluster" + COUNT.incrementAndGet();
    private final Builder options;
    final List<InetSocketAddress> contactPoints = new ArrayList<>();
    private final Configuration configuration;
    private final List<CqlSession> sessions = new CopyOnWriteArrayList<>();
    private volatile CqlSession primary;
    /** Set by the first session's PolicyBridge, which alone initialises the policy and tells it of node events. */
    final AtomicBoolean policyInitialised = new AtomicBoolean();
    /** The statement each request handed on was made from (weak, by identity), for the load-balancing policy. */
    final Map<Request, Statement> statements = new MapMaker().weakKeys().makeMap();
    private final List<Host.StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<SchemaChangeListener> schemaListeners = new CopyOnWriteArrayList<>();

    private Cluster(Builder options) {
        this.options = options;
        this.configuration = new Configuration(new Policies(options.loadBalancingPolicy));
        for (String host : options.contactPoints)
            contactPoints.add(new InetSocketAddress(host, options.port));
    }

    public static Builder builder() {
        return new Builder();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Metadata getMetadata() {
        // Each call wraps the cluster in a new Metadata, where the real driver hands back the one
        // Metadata object that the cluster keeps.
        return new Metadata(this);
    }

    CqlSession primarySession() {
        if (primary == null)
            throw new IllegalStateException("The cluster is not connected");
        return primary;
    }

    public Cluster register(Host.StateListener listener) {
        stateListeners.add(listener);
        listener.onRegister(this);
        return this;
    }

    public Cluster register(SchemaChangeListener listener) {
        schemaListeners.add(listener);
        listener.onRegister(this);
        return this;
    }

    /**
     * The session is opened before this returns, so that a cluster that cannot be reached throws
     * NoHostAvailableException here.
     */
    public ListenableFuture<Session> connectAsync() {
        return Futures.immediateFuture(new Session(this, open(null)));
    }

    public Session connect(String keyspace) {
        // Every connect opens a CqlSession of its own, with its own connections and node pools,
        // where the real driver's sessions share the cluster's control connection and host list. A
        // connect(keyspace) made before connectAsync becomes the first session, the one that
        // carries the host and schema events.
        return new Session(this, open(keyspace));
    }

    private synchronized CqlSession open(String keyspace) {
        boolean first = primary == null;
        BY_SESSION_NAME.put(name, this);
        CqlSessionBuilder builder = new CqlOnlySessionBuilder().withConfigLoader(config()).addContactPoints(contactPoints);
        if (keyspace != null)
            builder.withKeyspace(keyspace);
        if (options.authProvider != null)
            builder.withAuthProvider(options.authProvider);
        // Only RemoteEndpointAwareJdkSSLOptions is handed on; any other SSLOptions kind fails here
        // with a ClassCastException, where the real cluster accepts any.
        if (options.sslOptions != null)
            builder.withSslContext(((RemoteEndpointAwareJdkSSLOptions) options.sslOptions).context);
        if (first)
            builder.withNodeStateListener(new HostEvents()).withSchemaChangeListener(new SchemaEvents());
        try {
            CqlSession session = builder.build();
            sessions.add(session);
            if (first)
                primary = session;
            return session;
        } catch (RuntimeException e) {
            throw translate(e);
        }
    }

    private DriverConfigLoader config() {
        ProgrammaticDriverConfigLoaderBuilder config = DriverConfigLoader.programmaticBuilder()
                .withString(DefaultDriverOption.SESSION_NAME, name)
                .withClass(DefaultDriverOption.LOAD_BALANCING_POLICY_CLASS, PolicyBridge.class)
                .withString(DefaultDriverOption.PROTOCOL_COMPRESSION, options.compression.name().toLowerCase())
                // the metadata of every keyspace, system ones too (this driver's default leaves those out)
                .withStringList(DefaultDriverOption.METADATA_SCHEMA_REFRESHED_KEYSPACES, List.of());
        ReconnectionPolicy reconnection = options.reconnectionPolicy;
        // Only a ConstantReconnectionPolicy is handed on; any other kind, an exponential one
        // included, is ignored, and the Apache driver's own default reconnection applies instead.
        if (reconnection instanceof ConstantReconnectionPolicy)
            config.withString(DefaultDriverOption.RECONNECTION_POLICY_CLASS, "ConstantReconnectionPolicy")
                    .withDuration(DefaultDriverOption.RECONNECTION_BASE_DELAY,
                            Duration.ofMillis(((ConstantReconnectionPolicy) reconnection).getConstantDelayMs()));
        // Of the pooling options only the connection count per distance is handed on; core sizes,
        // request limits and the other pool settings are ignored. A remote count of 0 is not set
        // here but makes remote hosts ignored (see distance).
        if (options.poolingOptions != null) {
            Integer local = options.poolingOptions.maxConnections.get(HostDistance.LOCAL);
            Integer remote = options.poolingOptions.maxConnections.get(HostDistance.REMOTE);
            if (local != null)
                config.withInt(DefaultDriverOption.CONNECTION_POOL_LOCAL_SIZE, local);
            if (remote != null && remote > 0)
                config.withInt(DefaultDriverOption.CONNECTION_POOL_REMOTE_SIZE, remote);
        }
        if (options.socketOptions != null) {
            if (options.socketOptions.connectTimeoutMillis > 0)
                config.withDuration(DefaultDriverOption.CONNECTION_CONNECT_TIMEOUT,
                        Duration.ofMillis(options.socketOptions.connectTimeoutMillis));
            // The read timeout becomes the Apache driver's timeout for the whole request, not a
            // per-socket read limit. A timeout of 0, which turns the limit off in the real driver,
            // here leaves the Apache driver's default timeout in place.
            if (options.socketOptions.readTimeoutMillis > 0)
                config.withDuration(DefaultDriverOption.REQUEST_TIMEOUT,
                        Duration.ofMillis(options.socketOptions.readTimeoutMillis));
        }
        return config.build();
    }

    /**
     * The Apache driver's session builder without its graph request processors: it turns them on when it finds
     * TinkerPop on the classpath, but they need TinkerPop 3.5 while the notebook server brings 3.3 for its own
     * graph client. CQL requests are all that go through here.
     */
    private static final class CqlOnlySessionBuilder extends CqlSessionBuilder {
        @Override
        protected DriverContext buildContext(DriverConfigLoader configLoader, ProgrammaticArguments programmaticArguments) {
            return new DefaultDriverContext(configLoader, programmaticArguments) {
                @Override
                protected RequestProcessorRegistry buildRequestProcessorRegistry() {
                    List<RequestProcessor<?, ?>> processors = new ArrayList<>();
                    BuiltInRequestProcessors.addBasicProcessors(processors, this);
                    return new RequestProcessorRegistry(getSessionName(), processors.toArray(new RequestProcessor<?, ?>[0]));
                }
            };
        }
    }

    /** The distance of a host as the policy rates it; a remote host gets no connection when the pool allows none. */
    NodeDistance distance(Host host) {
        if (options.loadBalancingPolicy.distance(host) == HostDistance.LOCAL)
            return NodeDistance.LOCAL;
        Integer remote = options.poolingOptions == null ? null : options.poolingOptions.maxConnections.get(HostDistance.REMOTE);
        return remote != null && remote == 0 ? NodeDistance.IGNORED : NodeDistance.REMOTE;
    }

    LoadBalancingPolicy loadBalancingPolicy() {
        return options.loadBalancingPolicy;
    }

    /** Closes every session the cluster opened. */
    public ListenableFuture<Void> closeAsync() {
        BY_SESSION_NAME.remove(name);
        return listenable(CompletableFuture.allOf(sessions.stream()
                .map(session -> session.closeAsync().toCompletableFuture()).toArray(CompletableFuture[]::new)));
    }

    @Override
    public void close() {
        Futures.getUnchecked(closeAsync());
    }

    static ListenableFuture<Void> listenable(CompletionStage<Void> stage) {
        SettableFuture<Void> future = SettableFuture.create();
        stage.whenComplete((none, error) -> {
            if (error != null)
                future.setException(error);
            else
                future.set(null);
        });
        return future;
    }

    /** The Apache driver's failure as this driver reports it: no node reached is a NoHostAvailableException. */
    static RuntimeException translate(Throwable error) {
        if (error instanceof CompletionException && error.getCause() != null)
            error = error.getCause();
        if (error instanceof AllNodesFailedException)
            return new NoHostAvailableException(error.getMessage(), error);
        return error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
    }

    private void toHosts(Node node, java.util.function.BiConsumer<Host.StateListener, Host> event) {
        Host host = new Host(node);
        stateListeners.forEach(listener -> event.accept(listener, host));
    }

    private void toSchema(Consumer<SchemaChangeListener> event) {
        schemaListeners.forEach(event);
    }

    /** Node events of the first session, handed on to the registered Host.StateListeners. */
    private class HostEvents extends NodeStateListenerBase {
        @Override
        public void onAdd(Node node) {
            toHosts(node, Host.StateListener::onAdd);
        }

        @Override
        public void onUp(Node node) {
            toHosts(node, Host.StateListener::onUp);
        }

        @Override
        public void onDown(Node node) {
            toHosts(node, Host.StateListener::onDown);
        }

        @Override
        public void onRemove(Node node) {
            toHosts(node, Host.StateListener::onRemove);
        }
    }

    /** Schema events of the first session, handed on to the registered SchemaChangeListeners. */
    private class SchemaEvents implements com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListener {
        @Override
        public void onKeyspaceCreated(KeyspaceMetadata keyspace) {
            toSchema(l -> l.onKeyspaceAdded(new com.datastax.driver.core.KeyspaceMetadata(keyspace)));
        }

        @Override
        public void onKeyspaceDropped(KeyspaceMetadata keyspace) {
            toSchema(l -> l.onKeyspaceRemoved(new com.datastax.driver.core.KeyspaceMetadata(keyspace)));
        }

        @Override
        public void onKeyspaceUpdated(KeyspaceMetadata current, KeyspaceMetadata previous) {
            toSchema(l -> l.onKeyspaceChanged(new com.datastax.driver.core.KeyspaceMetadata(current),
                    new com.datastax.driver.core.KeyspaceMetadata(previous)));
        }

        @Override
        public void onTableCreated(TableMetadata table) {
            toSchema(l -> l.onTableAdded(new com.datastax.driver.core.TableMetadata(table)));
        }

        @Override
        public void onTableDropped(TableMetadata table) {
            toSchema(l -> l.onTableRemoved(new com.datastax.driver.core.TableMetadata(table)));
        }

        @Override
        public void onTableUpdated(TableMetadata current, TableMetadata previous) {
            toSchema(l -> l.onTableChanged(new com.datastax.driver.core.TableMetadata(current),
                    new com.datastax.driver.core.TableMetadata(previous)));
        }

        @Override
        public void onUserDefinedTypeCreated(UserDefinedType type) {
            toSchema(l -> l.onUserTypeAdded((UserType) DataType.of(type)));
        }

        @Override
        public void onUserDefinedTypeDropped(UserDefinedType type) {
            toSchema(l -> l.onUserTypeRemoved((UserType) DataType.of(type)));
        }

        @Override
        public void onUserDefinedTypeUpdated(UserDefinedType current, UserDefinedType previous) {
            toSchema(l -> l.onUserTypeChanged((UserType) DataType.of(current), (UserType) DataType.of(previous)));
        }

        @Override
        public void onFunctionCreated(FunctionMetadata function) {
            toSchema(l -> l.onFunctionAdded(new com.datastax.driver.core.FunctionMetadata(function)));
        }

        @Override
        public void onFunctionDropped(FunctionMetadata function) {
            toSchema(l -> l.onFunctionRemoved(new com.datastax.driver.core.FunctionMetadata(function)));
        }

        @Override
        public void onFunctionUpdated(FunctionMetadata current, FunctionMetadata previous) {
            toSchema(l -> l.onFunctionChanged(new com.datastax.driver.core.FunctionMetadata(current),
                    new com.datastax.driver.core.FunctionMetadata(previous)));
        }

        @Override
        public void onAggregateCreated(AggregateMetadata aggregate) {
            toSchema(l -> l.onAggregateAdded(new com.datastax.driver.core.AggregateMetadata(aggregate)));
        }

        @Override
        public void onAggregateDropped(AggregateMetadata aggregate) {
            toSchema(l -> l.onAggregateRemoved(new com.datastax.driver.core.AggregateMetadata(aggregate)));
        }

        @Override
        public void onAggregateUpdated(AggregateMetadata current, AggregateMetadata previous) {
            toSchema(l -> l.onAggregateChanged(new com.datastax.driver.core.AggregateMetadata(current),
                    new com.datastax.driver.core.AggregateMetadata(previous)));
        }

        @Override
        public void onViewCreated(ViewMetadata view) {
            toSchema(l -> l.onMaterializedViewAdded(new MaterializedViewMetadata(view)));
        }

        @Override
        public void onViewDropped(ViewMetadata view) {
            toSchema(l -> l.onMaterializedViewRemoved(new MaterializedViewMetadata(view)));
        }

        @Override
        public void onViewUpdated(ViewMetadata current, ViewMetadata previous) {
            toSchema(l -> l.onMaterializedViewChanged(new MaterializedViewMetadata(current),
                    new MaterializedViewMetadata(previous)));
        }

        @Override
        public void close() {
        }
    }

    public static class Builder {
        private int port = 9042;
        private final List<String> contactPoints = new ArrayList<>();
        /**
         * The real builder's default wraps DCAwareRoundRobinPolicy in a TokenAwarePolicy; this
         * default does without the token-aware step.
         */
        private LoadBalancingPolicy loadBalancingPolicy = DCAwareRoundRobinPolicy.builder().build();
        private ReconnectionPolicy reconnectionPolicy;
        private PoolingOptions poolingOptions;
        private SocketOptions socketOptions;
        private AuthProvider authProvider;
        private SSLOptions sslOptions;
        private ProtocolOptions.Compression compression = ProtocolOptions.Compression.NONE;

        public Builder withPort(int port) {
            this.port = port;
            return this;
        }

        public Builder addContactPoints(String... addresses) {
            // Addresses are kept as strings and only turned into socket addresses in the
            // constructor, whereas the real builder resolves each name at once and throws
            // IllegalArgumentException for a host it cannot resolve.
            contactPoints.addAll(Arrays.asList(addresses));
            return this;
        }

        public Builder withLoadBalancingPolicy(LoadBalancingPolicy policy) {
            this.loadBalancingPolicy = policy;
            return this;
        }

        public Builder withReconnectionPolicy(ReconnectionPolicy policy) {
            this.reconnectionPolicy = policy;
            return this;
        }

        public Builder withPoolingOptions(PoolingOptions options) {
            this.poolingOptions = options;
            return this;
        }

        public Builder withSocketOptions(SocketOptions options) {
            this.socketOptions = options;
            return this;
        }

        /** An Apache driver AuthProvider, such as DsePlainTextAuthProvider. */
        public Builder withAuthProvider(AuthProvider authProvider) {
            this.authProvider = authProvider;
            return this;
        }

        public Builder withSSL(SSLOptions sslOptions) {
            this.sslOptions = sslOptions;
            return this;
        }

        public Builder withCompression(ProtocolOptions.Compression compression) {
            this.compression = compression;
            return this;
        }

        public Cluster build() {
            // No check is made here, whereas the real driver refuses to build a cluster that has
            // no contact points.
            return new Cluster(this);
        }
    }
}
