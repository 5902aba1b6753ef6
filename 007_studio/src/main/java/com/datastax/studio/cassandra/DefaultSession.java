/*
 * Wraps a driver Cluster and its default driver session so that CQL requests can be run, hosts
 * reported, connection settings checked and cluster events passed on. Statement batches run on an
 * injected executor. Every statement but the last runs in order and its result is dropped. The
 * last then runs alongside an optional details query, and both result sets come back together.
 * Statements flagged as syntax errors that name a keyspace use per-keyspace driver sessions from a
 * bounded, idle-expiring cache that closes what it evicts. An atomic OPEN/CLOSED state gates
 * register and execution, and the nested Provider builds, connects and version-checks a Cluster
 * before creating an instance.
 */
package com.datastax.studio.cassandra;

import com.datastax.driver.core.AggregateMetadata;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.driver.core.FunctionMetadata;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.MaterializedViewMetadata;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.PagingState;
import com.datastax.driver.core.PoolingOptions;
import com.datastax.driver.core.ProtocolOptions;
import com.datastax.driver.core.RemoteEndpointAwareJdkSSLOptions;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.ResultSetFuture;
import com.datastax.driver.core.SSLOptions;
import com.datastax.driver.core.SchemaChangeListener;
import com.datastax.driver.core.SocketOptions;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.UserType;
import com.datastax.driver.core.VersionNumber;
import com.datastax.driver.core.exceptions.NoHostAvailableException;
import com.datastax.driver.core.exceptions.TraceRetrievalException;
import com.datastax.driver.core.policies.ConstantReconnectionPolicy;
import com.datastax.driver.core.policies.DCAwareRoundRobinPolicy;
import com.datastax.driver.dse.auth.DsePlainTextAuthProvider;
import com.datastax.studio.common.errors.ErrorCodes;
import com.datastax.studio.common.errors.ExecutionExceptionWithLineNumber;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

public final class DefaultSession implements Session {
    private static final Logger logger = LoggerFactory.getLogger(DefaultSession.class);
    /**
     * The only transition is OPEN to CLOSED, made once by the compareAndSet in closeAsync. Nothing
     * sets it back, so a closed instance stays closed.
     */
    private static enum State {
        OPEN, CLOSED;
    }

    private final Cluster cluster;
    /**
     * Driver sessions keyed by keyspace name, created lazily by getKeyspaceSpecificSession and
     * closed by the removal listener when evicted or expired.
     */
    private final Cache<String, com.datastax.driver.core.Session> keyspaceSessions;
    /**
     * Used for every statement that does not get a keyspace-specific session, and always for the
     * details query.
     */
    private final com.datastax.driver.core.Session defaultSession;
    private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);

    /**
     * Runs the body of executeCQLAsync. The Provider passes in the same executor it uses to build
     * connections.
     */
    private final ExecutorService executorService;

    public DefaultSession(Cluster cluster, com.datastax.driver.core.Session session,
            ExecutorService executor, int maxKeyspaceSessionPerConnection,
            int idleTimeoutInSeconds) {
        super();
        this.cluster = cluster;
        this.defaultSession = session;
        this.executorService = executor;
        // Size and idle limits bound how many extra driver sessions stay open. With the Provider
        // defaults of 5 and 3600, opening a sixth keyspace session evicts another one, and an
        // entry not read for an hour expires. Guava applies expiry lazily during cache activity,
        // which is why executeCQLAsync calls cleanUp after every request so that idle sessions get
        // closed.
        this.keyspaceSessions = CacheBuilder.newBuilder()
                .maximumSize(maxKeyspaceSessionPerConnection)
                .expireAfterAccess(idleTimeoutInSeconds, TimeUnit.SECONDS)
                .removalListener(removalNotification -> {
                    logger.debug(String.format(
                            "Keyspace session entry %s has been removed.  Cause: %s",
                            removalNotification.getKey(), removalNotification.getCause()));
                    com.datastax.driver.core.Session keyspaceSession = (com.datastax.driver.core.Session) removalNotification.getValue();
                    if (keyspaceSession != null) {
                        try {
                            // Closing is asynchronous so the thread that triggered eviction is not
                            // held up. The callback only logs the outcome.
                            Futures.addCallback(keyspaceSession.closeAsync(),
                                    new FutureCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void none) {
                                            logger.trace(String.format(
                                                    "Closed session associated with keyspace %s",
                                                    removalNotification.getKey()));
                                        }

                                        @Override
                                        public void onFailure(Throwable ex) {
                                            logger.error(String.format(
                                                    "Error closing session associated with keyspace %s",
                                                    removalNotification.getKey()), ex);
                                        }
                                    });
                        } catch (Exception ex) {
                            // A failure thrown synchronously by closeAsync is logged the same way
                            // as one reported through the future.
                            logger.error(
                                    String.format("Error closing Session associated with keyspace %s",
                                            removalNotification.getKey()),
                                    ex);
                        }
                    }
                }).build();
    }


    @Override
    public void register(SessionListener listener) {
        // Registration after close is refused with an exception, while execution after close
        // reports the same condition through its future.
        if (state.get() == State.CLOSED)
            throw new IllegalStateException("Session closed");


        // One adapter serves both listener roles. The casts select the driver's two register
        // overloads.
        ListenerAdapter listenerAdapter = new ListenerAdapter(listener);
        cluster.register((Host.StateListener)listenerAdapter);
        cluster.register((SchemaChangeListener)listenerAdapter);
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(String query) {
        return executeCQLAsync(Collections.singletonList(query));
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(List<String> queries) {
        // Each raw string becomes one statement in list order, so the last string is the one whose
        // results are returned.
        List<SerializedCQLStatement> serializedCQLStatements = queries.stream() //
                .map(SerializedCQLStatement::new) //
                .collect(Collectors.toList());
        CQLExecutionRequest cqlExecutionRequest = new CQLExecutionRequest(serializedCQLStatements);
        return executeCQLAsync(cqlExecutionRequest);
    }

    @Override
    public CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(
            CQLExecutionRequest executionRequest) {
        CompletableFuture<Optional<CQLExecutionResults>> future = new CompletableFuture<>();

        // The state is checked only before scheduling. Work already scheduled keeps running even
        // if the session is closed afterwards.
        if (state.get() == State.CLOSED) {
            future.completeExceptionally(new IllegalStateException("Session closed"));
            return future;
        }

        // Run the statements on the session's executor
        CompletableFuture.runAsync(() -> {
            try {
                // Earlier statements run only when the request asks for all of them and has more
                // than one. Otherwise only the last statement runs. For example, with three
                // statements and executeAll set, statements 0 and 1 each run and are awaited in
                // turn, and then statement 2 goes through executeLastStatement.
                if (executionRequest.executeAllStatements() && executionRequest.hasMultipleStatements()) {

                    // Execute all but the last statement.
                    for (int stmtIndex = 0; stmtIndex < executionRequest.getStatements().size()
                            - 1; stmtIndex++) {
                        // Execute the CQL statement against the cluster
                        SerializedCQLStatement serializedCQLStatement =
                                executionRequest.getStatements().get(stmtIndex);
                        DSEWorkloadAwareStatement stmt =DSEWorkloadAwareStatement.createFrom(
                                        serializedCQLStatement,
                                        executionRequest.getConsistencyLevel(),
                                        executionRequest.getFetchSize(),
                                        executionRequest.getTimeoutMs());
                        // we discard earlier statements' results and don't need pagination for them
                        stmt.setFetchSize(1);
                        try {
                            com.datastax.driver.core.Session sessionForExecution = getSessionForExecution(serializedCQLStatement);
                            ResultSetFuture executionFuture = sessionForExecution.executeAsync(stmt);
                            // Each earlier statement is awaited before the next is submitted,
                            // which keeps them in order. The timeout applies per statement, so
                            // three statements with a 10000 ms limit can take about 30 seconds in
                            // total.
                            executionFuture.get(executionRequest.getOverallQueryTimeoutMs(),
                                    TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            logger.debug(
                                    String.format("Exception executing statement: %s", stmt), e);
                            // Attaching the failing statement's line number lets the caller point
                            // at it. The throw also skips every later statement, including the
                            // last.
                            throw new ExecutionExceptionWithLineNumber(e,
                                    executionRequest.getStatements().get(stmtIndex).getLineNumber());
                        } catch (java.util.concurrent.TimeoutException te) {
                            // This throws a RuntimeException, which the outer catch turns into an
                            // exceptional completion of the future.
                            throwQueryTimeoutError(executionRequest);
                        }
                    }
                }

                Optional<CQLExecutionResults> cqlExecutionResults =
                        executeLastStatement(executionRequest);
                future.complete(cqlExecutionResults);
            } catch (Exception e) {
                // Every failure, whether line-numbered, timeout or session creation, reaches the
                // caller through the future and never through a thrown exception.
                future.completeExceptionally(e);
            } finally {
                // close expired sessions
                keyspaceSessions.cleanUp();
            }
        }, executorService);

        return future;
    }

    private com.datastax.driver.core.Session getSessionForExecution(
            SerializedCQLStatement serializedCQLStatement) {
        // Falls back to the default session when the statement is not flagged, has no keyspace, or
        // a keyspace session could not be created.
        com.datastax.driver.core.Session sessionForExecution = this.defaultSession;
        // statements flagged with a syntax error are run in a session bound to their keyspace,
        // when one is known and can be created.
        if (serializedCQLStatement.isSyntaxError()) {
            if (!org.apache.commons.lang.StringUtils
                    .isEmpty(serializedCQLStatement.getKeyspace())) {
                com.datastax.driver.core.Session keyspaceSpecificSession =
                        getKeyspaceSpecificSession(serializedCQLStatement.getKeyspace());
                if (keyspaceSpecificSession != null) {
                    sessionForExecution = keyspaceSpecificSession;
                }
            }
        }
        return sessionForExecution;
    }

    private com.datastax.driver.core.Session getKeyspaceSpecificSession(String keyspace) {
        try {
            // Cache.get runs the loader only when the keyspace has no entry, and cluster.connect
            // blocks until that session is ready. A failing load is not cached, so a later call
            // tries again.
            return keyspaceSessions.get(keyspace, () -> cluster.connect(keyspace));
        } catch (ExecutionException e) {
            // A null result makes getSessionForExecution use the default session instead of
            // failing the statement.
            logger.error(
                    String.format("Error creating session associated with keyspace %s", keyspace));
        }
        return null;
    }

    private Optional<CQLExecutionResults> executeLastStatement(CQLExecutionRequest request)
            throws Exception {
        // Stays empty when the last statement is a describe command, so the caller gets an empty
        // Optional rather than results.
        Optional<CQLExecutionResults> results = Optional.empty();

        // If the command to be executed is a "DESC", there is no cassandra query to execute
        if (!request.getLastStatement().isDescribe()) {
            // The last statement is executed as specified.
            SerializedCQLStatement serializedCQLStatement = request.getLastStatement();
            DSEWorkloadAwareStatement lastStatement =
                    DSEWorkloadAwareStatement.createFrom(serializedCQLStatement,
                            request.getConsistencyLevel(),
                            request.getFetchSize(),
                            request.getTimeoutMs());
            if (request.isTracingEnabled()) {
                lastStatement.enableTracing();
            }
            // Clears any paging state first, so the query starts at the first page unless the
            // request carries a paging state string to resume from.
            lastStatement.setPagingState(null);
            if (request.getPagingState() != null) {
                lastStatement.setPagingState(PagingState.fromString(request.getPagingState()));
            }
            ResultSetFuture lastStatementResultSetFuture;
            try {
                com.datastax.driver.core.Session sessionForExecution = getSessionForExecution(serializedCQLStatement);
                // The last statement is submitted but not yet awaited, so the details query below
                // can run at the same time.
                lastStatementResultSetFuture = sessionForExecution.executeAsync(lastStatement);
            } catch (Exception e) {
                logger.debug(
                        String.format("Exception submitting last statement: %s", lastStatement), e);
                throw e;
            }

            // meanwhile kick off the details query, in case it is needed
            ResultSetFuture detailsResultSetFuture = null;
            // The details query always uses consistency ONE and the default session. A null
            // statement means there is no details query, and the details result stays null.
            DSEWorkloadAwareStatement detailsStatement = DSEWorkloadAwareStatement.createFrom(request.getDetailsSelectStatement(),
                    ConsistencyLevel.ONE,
                    request.getFetchSize(),
                    request.getTimeoutMs());
            if (detailsStatement != null) {
                detailsStatement.setPagingState(null);
                if (request.getDetailsPagingState() != null) {
                    detailsStatement.setPagingState(PagingState.fromString(request.getDetailsPagingState()));
                }
                try {
                    // A failure to submit the details query is only logged. The main result is
                    // still returned, with null details.
                    detailsResultSetFuture = defaultSession.executeAsync(detailsStatement);
                } catch (Exception e) {
                    logger.debug(String.format("Exception submitting details query: %s",
                            detailsStatement), e);
                }
            }

            ResultSet resultSet;
            try {
                // The wait uses the same overall timeout as the earlier statements. An
                // ExecutionException here is tagged with the last statement's line number.
                resultSet = lastStatementResultSetFuture.get(
                        request.getOverallQueryTimeoutMs(), TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                logger.debug(String.format("Exception executing last statement: %s", lastStatement),
                        e);
                throw new ExecutionExceptionWithLineNumber(e,
                        request.getLastStatement().getLineNumber());
            } catch (java.util.concurrent.TimeoutException te) {
                // throwQueryTimeoutError always throws. Writing it as a return tells the compiler
                // that resultSet is assigned on every path that continues.
                return throwQueryTimeoutError(request);
            }

            // Retrieve the events from the query trace
            if (request.isTracingEnabled()) {
                getQueryTraceEvents(resultSet);
            }

            ResultSet detailsResultSet = null;
            if (detailsResultSetFuture != null) {
                try {
                    // Any failure or timeout of the details query leaves detailsResultSet null
                    // instead of failing the whole request.
                    detailsResultSet = detailsResultSetFuture.get(
                            request.getOverallQueryTimeoutMs(), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    logger.debug(String.format("Exception executing details query: %s",
                            detailsStatement), e);
                }
            }
            results = Optional.of(new CQLExecutionResults(resultSet, detailsResultSet));
        }
        return results;
    }

    /**
     * Always throws. The Optional return type exists only so callers can use it in a return
     * statement. With a 30000 ms limit the message ends in "timeout of 30000".
     */
    private Optional<CQLExecutionResults> throwQueryTimeoutError(CQLExecutionRequest request) {
        throw new RuntimeException(
                String.format("Query execution exceeded configured execution timeout of %d",
                        request.getOverallQueryTimeoutMs()));
    }

    private void getQueryTraceEvents(ResultSet resultSet) {
        try {
            // Trace retrieval errors are logged at debug level and do not affect the returned
            // results.
            resultSet.getExecutionInfo().getQueryTrace().getEvents();
        } catch (TraceRetrievalException tre) {
            logger.debug("Exception retrieving query trace events", tre);
        }
    }

    @Override
    public CompletableFuture<Void> closeAsync() {
        CompletableFuture<Void> future = new CompletableFuture<>();

        // Only the first caller closes the cluster. Every later call gets a future already
        // completed with IllegalStateException.
        if (!state.compareAndSet(State.OPEN, State.CLOSED)) {
            future.completeExceptionally(new IllegalStateException("Session closed"));
            return future;
        }

        // The returned future completes when the cluster close finishes, or fails with the
        // driver's error.
        Futures.addCallback(cluster.closeAsync(), new FutureCallback<Void>() {

            @Override
            public void onSuccess(Void none) {
                future.complete(null);
            }

            @Override
            public void onFailure(Throwable t) {
                future.completeExceptionally(t);
            }
        });

        return future;
    }

    @Override
    public List<String> allHosts() {
        // Lists only hosts that are up and that the load-balancing policy rates LOCAL, reported as
        // IP address strings.
        return localRunningHosts().map(this::addressOfHost).collect(Collectors.toList());
    }

    @Override
    public List<String> graphHosts() {
        return localRunningHostsWithGraphEnabled().map(this::addressOfHost)
                .collect(Collectors.toList());
    }

    private String addressOfHost(Host host) {
        return host.getAddress().getHostAddress();
    }

    private Stream<Host> localRunningHostsWithGraphEnabled() {
        return localRunningHosts().filter(this::isGraphEnabled);
    }

    /**
     * A host without a DSE version is never treated as graph-enabled.
     */
    private boolean isGraphEnabled(Host host) {
        if (host.getDseVersion() == null) {
            return false;
        }
        // The "-0" pre-release suffix puts the cut-off just below a plain 5.1.0. A 5.0.x host uses
        // the graph flag, while 5.1.0 and later hosts are checked for a "graph" workload, compared
        // without regard to case.
        if (host.getDseVersion().compareTo(VersionNumber.parse("5.1.0-0")) < 0) {
            return host.isDseGraphEnabled();
        }
        // From 5.1 on, look for the graph workload
        return host.getDseWorkloads().stream().anyMatch(workload -> "graph".equalsIgnoreCase(workload));
    }

    private Stream<Host> localRunningHosts() {
        // LOCAL is decided by whatever load-balancing policy the cluster was built with, so the
        // pooling options, which open connections only to LOCAL hosts, and this filter agree.
        return cluster.getMetadata()
            .getAllHosts()
            .stream()
            .filter(Host::isUp)
            .filter(this::isLocal);
    }

    @Override
    public Optional<String> matchingServerHost(String serverAddress) {

        return localRunningHosts()
                .filter(h -> h.getBroadcastAddress().getHostAddress().equals(serverAddress)
                        || h.getAddress().getHostAddress().equals(serverAddress))
                .map(this::addressOfHost)
                .findFirst();
    }

    private boolean isLocal(Host host) {
         HostDistance hostDistance = cluster.getConfiguration()
            .getPolicies()
            .getLoadBalancingPolicy()
            .distance(host);
        return (hostDistance == HostDistance.LOCAL);
    }

    @Override
    public boolean isHostUp(String address) {
        // Unlike the other host queries, this searches every known host, local or not, and matches
        // only the connect address. An unknown address gives false.
        Optional<Host> host = cluster.getMetadata()//
                .getAllHosts().stream() //
                .filter(h -> h.getAddress().getHostAddress().equals(address))
                .findFirst();
        return host.isPresent() && host.get().isUp();
    }

    @Override
    public boolean isDseCluster()  {
        // Treats the cluster as DSE exactly when MetadataUtil finds a DSE version.
        return MetadataUtil.getRealDSEVersion(cluster.getMetadata()) != null;
    }


    @Override
    public CompletableFuture<Void> validateHostConfig(ConnectionConfiguration config) {
        // Runs on CompletableFuture's default async pool, not on executorService. The thrown
        // StudioError reaches the caller as the future's failure.
        return CompletableFuture.runAsync(() -> {
            List<String> hostsNotInCluster = new ArrayList<>();
            Map<String, List<String>> datacenterHostMap = new HashMap<>();
            Map<String, Host> clusterHosts = cluster.getMetadata().getAllHosts().stream()
                    .collect(Collectors.toMap(host -> host.getAddress().getHostAddress(), Function.identity()));

            // check host config
            for (String configHost : config.getConnectionHosts()) {
                String configHostInetAddress = configHost;
                try {
                    // Resolving the configured name lets a hostname match the IP-keyed cluster
                    // map. If resolution fails, the original text is used, and it matches only if
                    // it is already one of those IP strings.
                    configHostInetAddress = InetAddress.getByName(configHost).getHostAddress();
                } catch (UnknownHostException e) {
                    // ignore and use user-specified host config
                }
                // check that host exists in cluster
                Host clusterHost = clusterHosts.get(configHostInetAddress);
                if (clusterHost != null) {
                    // get view of cluster by datacenter for user display
                    String hostDC = clusterHost.getDatacenter();
                    // Hosts with no reported datacenter are left out of the same-datacenter check.
                    if (hostDC != null) {
                        // Hosts are grouped under their datacenter using the text the user
                        // configured, so the error message shows the user's own entries.
                        datacenterHostMap.computeIfAbsent(hostDC, k -> new ArrayList<>()).add(configHost);
                    }
                } else {
                    hostsNotInCluster.add(configHost);
                }
            }

            String wrapperMessage = "We identified a potential misconfiguration for this connection to the cluster.";

            // check hosts not in cluster
            if (!hostsNotInCluster.isEmpty()) {
                String message = String.format("%s\nSome hosts don't exist in cluster \"%s\": %s", wrapperMessage, cluster.getMetadata().getClusterName(), String.join(",", hostsNotInCluster));
                throw StudioError.serverError(message);
            }

            // Check if the hosts are in different datacenters
            if (datacenterHostMap.keySet().size() > 1) {
                StringBuilder sb = new StringBuilder(wrapperMessage);
                sb.append("\n").append("All hosts must belong to the same Datacenter:");
                datacenterHostMap.entrySet().forEach(e -> sb.append("\n").append(e.getKey()).append(": ").append(String.join(",", e.getValue())));
                throw StudioError.serverError(sb.toString());
            }
        });
    }

    /**
     * Maps the four host events to the listener's host callbacks and turns every schema event into
     * a single argument-free cassandraSchemaChanged call.
     */
    private class ListenerAdapter implements Host.StateListener, SchemaChangeListener {
        private final SessionListener listener;

        ListenerAdapter(SessionListener listener) {
            this.listener = listener;
        }

        /**
         * The driver's add event becomes hostFound and its remove event becomes hostLost.
         */
        @Override
        public void onAdd(Host host) {
            listener.hostFound(host);
        }

        @Override
        public void onDown(Host host) {
            listener.hostDown(host);
        }

        @Override
        public void onRemove(Host host) {
            listener.hostLost(host);
        }

        @Override
        public void onUp(Host host) {
            listener.hostUp(host);
        }

        /**
         * Registration events of the cluster are ignored.
         */
        @Override
        public void onRegister(Cluster cluster) {
        }

        @Override
        public void onUnregister(Cluster cluster) {
        }

        @Override
        public void onKeyspaceAdded(KeyspaceMetadata keyspace) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onKeyspaceRemoved(KeyspaceMetadata keyspace) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onKeyspaceChanged(KeyspaceMetadata current, KeyspaceMetadata previous) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onTableAdded(TableMetadata table) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onTableRemoved(TableMetadata table) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onTableChanged(TableMetadata current, TableMetadata previous) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onUserTypeAdded(UserType type) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onUserTypeRemoved(UserType type) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onUserTypeChanged(UserType current, UserType previous) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onFunctionAdded(FunctionMetadata function) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onFunctionRemoved(FunctionMetadata function) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onFunctionChanged(FunctionMetadata current, FunctionMetadata previous) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onAggregateAdded(AggregateMetadata aggregate) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onAggregateRemoved(AggregateMetadata aggregate) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onAggregateChanged(AggregateMetadata current, AggregateMetadata previous) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onMaterializedViewAdded(MaterializedViewMetadata view) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onMaterializedViewRemoved(MaterializedViewMetadata view) {
            listener.cassandraSchemaChanged();
        }

        @Override
        public void onMaterializedViewChanged(MaterializedViewMetadata current,
                MaterializedViewMetadata previous) {
            listener.cassandraSchemaChanged();
        }
    }

    @Override
    public Metadata getDriverMetadata() {
        // Returns the live driver metadata, which reflects later topology and schema changes.
        return cluster.getMetadata();
    }

    /**
     * A Spring singleton that creates one DefaultSession, with its own Cluster, per connection
     * configuration.
     */
    @Singleton
    @Component
    public static class Provider implements SessionProvider {

        private final ExecutorService executor;

        /**
         * Upper bound on the keyspace-session cache, 5 when the property is absent.
         */
        @Value("${connectionManagement.maxKeyspaceSessionsPerConnection:5}")
        private int maxKeyspaceSessionPerConnection;

        /**
         * Idle expiry for cached keyspace sessions, 3600 seconds (one hour) when the property is
         * absent.
         */
        @Value("${connectionManagement.idleTimeoutInSeconds:3600}")
        private int idleTimeoutInSeconds;

        @Inject
        public Provider(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public CompletableFuture<Session> createAsync(ConnectionConfiguration config) {

            CompletableFuture<Session> future = new CompletableFuture<>();
            executor.submit(() -> {
                // Holding the cluster in an AtomicReference lets the lambda and callbacks share it
                // and lets the catch block clear it.
                AtomicReference<Cluster> cluster = new AtomicReference<>();
                try {
                    cluster.set(buildCluster(config));

                    // Only the connection attempt is asynchronous. The version check and session
                    // creation happen in the callback once the default session exists.
                    Futures.addCallback(cluster.get().connectAsync(),
                            new FutureCallback<com.datastax.driver.core.Session>() {
                                @Override
                                public void onSuccess(com.datastax.driver.core.Session session) {
                                    // When the version check fails, it has already completed the
                                    // future and started closing the cluster, so nothing more is
                                    // done here.
                                    if (isSupportedDSECluster(cluster.get(), future)) {
                                        future.complete(new DefaultSession(cluster.get(),session, executor,
                                                                           maxKeyspaceSessionPerConnection, idleTimeoutInSeconds));
                                    }

                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // A failed connect closes the cluster and passes the driver's
                                    // error through unchanged.
                                    if (cluster.get() != null)
                                        cluster.get().close();
                                    future.completeExceptionally(t);

                                }
                            });
                } catch (Throwable t) {
                    // The finally clause clears the reference even if close itself throws.
                    try {
                        if (cluster.get() != null)
                            cluster.get().close();
                    } finally {
                        cluster.set(null);
                    }
                    // Only exceptions thrown synchronously while building or starting the
                    // connection reach this block. When SSL is configured and the JCE policy is
                    // limited, the error code points to the missing unlimited-strength policy
                    // instead of a generic invalid connection. Either way the HTTP-style status is
                    // 502.
                    if (t instanceof NoHostAvailableException) {
                        int errorCode = ErrorCodes.InvalidConnection();
                        if (config.getServerSSLConfiguration().isPresent()
                                || config.getClientSSLConfiguration().isPresent()) {
                            if (!isJCEUnlimitedStrengthInstalled()) {
                                errorCode =
                                        ErrorCodes.InvalidSSLConnectionWithoutJCEUnlimitedStrength();
                            }
                        }
                        future.completeExceptionally(new StudioError(502, errorCode, t.getMessage()));

                    } else {
                        future.completeExceptionally(t);
                    }
                }
            });
            return future;
        }

        static boolean isJCEUnlimitedStrengthInstalled() {
            try {
                // The unlimited-strength JCE policy reports Integer.MAX_VALUE as the maximum AES
                // key length, while the limited one reports a fixed smaller value.
                return Cipher.getMaxAllowedKeyLength("AES/CBC/PKCS5Padding") == Integer.MAX_VALUE;
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }

        /**
         * @return true if the cluster is a supported DSE instance; false otherwise. If false is returned,
         * the passed in Future will be completed exceptionally. This is done so the "is valid" notion
         * of a DSE cluster may be defined in a single location.
         */
        private boolean isSupportedDSECluster(Cluster cluster, CompletableFuture<Session> future)  {
            VersionNumber cassVersion = MetadataUtil.getCassandraVersion(cluster.getMetadata());
            VersionNumber dseVersion = MetadataUtil.getRealDSEVersion(cluster.getMetadata());

            // A plain Cassandra node has no DSE version and a negative DSE patch, so it is
            // rejected. A DSE version or a DSE patch of zero or more passes this check.
            if (dseVersion == null && cassVersion.getDSEPatch() < 0) {
                String message = "Studio only supports DataStax Enterprise clusters. For more information "
                         + "please see the DataStax Studio License Terms. If you have any further questions, "
                         + "please contact sales@vendor.example or support@vendor.example.";
                future.completeExceptionally(
                        new StudioError(502, ErrorCodes.InvalidDSEClusterError(), message));
                // The close is not awaited, since no Session is ever built from this cluster.
                cluster.closeAsync();
                return false;
            }

            // For example, a 4.8.x version is rejected while 5.0.0 and later pass. A null DSE
            // version that passed the first check skips this one.
            if (dseVersion != null && dseVersion.compareTo(VersionNumber.parse("5.0.0")) < 0) {
                    String message = "DataStax Studio supports DataStax Enterprise 5.0 or newer.";
                future.completeExceptionally(
                        new StudioError(502, ErrorCodes.InvalidDSEVersionError(), message));
                cluster.closeAsync();
                return false;
            }

            return true;
        }

        /**
         * Reconnection is retried every 10000 ms (10 s), and the configured hosts are used only as
         * initial contact points.
         */
        private Cluster buildCluster(ConnectionConfiguration config) {

            Cluster.Builder builder = Cluster.builder();
            builder.withPort(config.getPort())
                    .withLoadBalancingPolicy(new DSEWorkloadAwarePolicy(DCAwareRoundRobinPolicy.builder().build()))
                    .withReconnectionPolicy(new ConstantReconnectionPolicy(10000))
                    .withPoolingOptions(createPoolingOptions()).withSocketOptions(createSocketOptions()) //
                    .addContactPoints(config.getConnectionHosts().toArray(new String[0]));

            // Authentication is set up only when a username is given. A null password is sent as
            // an empty string.
            if (StringUtils.isNotEmpty(config.getUsername()))
                builder.withAuthProvider(new DsePlainTextAuthProvider(config.getUsername(),
                        config.getPassword() != null ? config.getPassword() : ""));

            SSLOptions sslOptions;
            try {
                sslOptions = getSSLOptions(config.getServerSSLConfiguration(), config.getClientSSLConfiguration());
            } catch (Exception e) {
                // Keystore and SSL setup errors are wrapped unchecked so that createAsync's catch
                // delivers them through the future.
                throw new RuntimeException(e);
            }
            if (sslOptions != null)
                builder.withSSL(sslOptions);

            // There is no default branch, so any other compression value leaves the driver's
            // default compression in place.
            switch (config.getCompression()) {
                case NONE:
                    builder.withCompression(ProtocolOptions.Compression.NONE);
                    break;
                case SNAPPY:
                    builder.withCompression(ProtocolOptions.Compression.SNAPPY);
                    break;
                case LZ4:
                    builder.withCompression(ProtocolOptions.Compression.LZ4);
                    break;
            }
            return builder.build();
        }

        private SocketOptions createSocketOptions() {
            SocketOptions options = new SocketOptions();
            // The connect timeout is 5000 ms and the socket read timeout is 3000 ms.
            options.setConnectTimeoutMillis(5000);
            options.setReadTimeoutMillis(3000);
            return options;
        }

        private PoolingOptions createPoolingOptions() {
            PoolingOptions options = new PoolingOptions();
            // REMOTE hosts get zero connections and each LOCAL host exactly one, so traffic goes
            // only to hosts the policy rates LOCAL.
            options.setConnectionsPerHost(HostDistance.REMOTE, 0, 0);
            options.setConnectionsPerHost(HostDistance.LOCAL, 1, 1);
            return options;
        }

        private SSLOptions getSSLOptions(Optional<SSLConfiguration> maybeServerConfig,
                Optional<SSLConfiguration> maybeClientConfig) throws Exception {
            SSLConfiguration serverConfig = maybeServerConfig.orElse(null);
            // Without a server trust store path, SSL is off entirely, even if a client keystore is
            // configured.
            if (serverConfig == null || StringUtils.isEmpty(serverConfig.getStorePath()))
                return null;

            SSLContext context = SSLContext.getInstance("SSL");

            KeyStore ts = KeyStore.getInstance("JKS");
            try (FileInputStream tsStream = new FileInputStream(serverConfig.getStorePath())) {
                // A null password loads the store without an integrity check.
                ts.load(tsStream,
                        serverConfig.getStorePassword() == null ? null
                                : serverConfig.getStorePassword().toCharArray());
            }
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Only certificates in the given JKS trust store are trusted for server verification.
            tmf.init(ts);

            KeyManager[] keyManagers = null;
            SSLConfiguration clientConfig = maybeClientConfig.orElse(null);
            if (clientConfig != null && StringUtils.isNotEmpty(clientConfig.getStorePath())) {
                KeyStore ks = KeyStore.getInstance("JKS");

                try (FileInputStream ksStream = new FileInputStream(clientConfig.getStorePath())) {
                    ks.load(ksStream,
                            clientConfig.getStorePassword() == null ? null
                                    : clientConfig.getStorePassword().toCharArray());
                }
                KeyManagerFactory kmf =
                        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The client keys are unlocked with the store password, so key entries must share
                // that password.
                kmf.init(ks, clientConfig.getStorePassword() == null ? null
                        : clientConfig.getStorePassword().toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            // Null key managers mean no client certificate is presented. Trust always comes from
            // the server store.
            context.init(keyManagers, tmf.getTrustManagers(), new SecureRandom());
            return RemoteEndpointAwareJdkSSLOptions.builder().withSSLContext(context).build();

        }
    }

}
