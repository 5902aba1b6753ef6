/*
 * Implements the client's cluster lifecycle as state objects that share one interface covering
 * CQL, graph and Spark SQL operations plus host and connection events. The closed state rejects
 * every operation with IllegalStateException and ignores every event. The connected state sends
 * CQL to the cluster session, Gremlin to the graph capability and Spark SQL to the Spark SQL
 * capability. It also assembles schema and node information from driver metadata and system
 * queries. Host and server events in the connected state restart or queue the capability lookups.
 * Closing moves the context to CLOSED through ctx.transition before any resource is released.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.ClusterNodeInfo;
import com.datastax.studio.cassandra.MetadataUtil;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.cql.CQLSchemaBuilder;
import com.datastax.studio.client.cql.CQLState;
import com.datastax.studio.client.gremlin.GraphCapabilityAccess;
import com.datastax.studio.client.gremlin.GraphState;
import com.datastax.studio.client.sparksql.SparkSqlCapabilityAccess;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.client.sparksql.SparkSqlState;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.UserOrRole;
import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.tuple.Triple;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combines the CQL, graph and Spark SQL operation sets with enter and leave, which receive the
 * owning ClusterStateContext.
 */
public abstract interface ClusterState extends CQLState, GraphState, SparkSqlState
{
    /**
     * One shared instance, which works because ClusterClosed has no fields.
     */
    public static ClusterState CLOSED = new ClusterClosed();

    public abstract void enter(ClusterStateContext ctx);

    public abstract void leave(ClusterStateContext ctx);

    /**
     * Every operation throws and every event is ignored, so events that arrive after closing have
     * no effect.
     */
    static class ClusterClosed implements ClusterState
    {
        public String toString()
        {
            return "ClusterClosed";
        }

        @Override
        public CompletableFuture<Void> validateClusterConfig()
        {
            throw new IllegalStateException("Client is closed");
        }

       public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(RequestMessage message) {
           throw new IllegalStateException("Client is closed");
       }

       public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest) {
           throw new IllegalStateException("Client is closed");
       }

       public CompletableFuture<Schema> getCQLSchema() {
           throw new IllegalStateException("Client is closed");
       }

       @Override
       public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(
           SparkSqlExecutionRequest sparkSqlExecutionRequest) {
           throw new IllegalStateException("Client is closed");
       }

       @Override
       public CompletableFuture<Schema> getSparkSqlSchema() {
           throw new IllegalStateException("Client is closed");
       }

       @Override
        public CompletableFuture<Void> closeAsync(ClusterStateContext ctx) {
            // Closing a client that is already closed throws instead of completing quietly.
            throw new IllegalStateException("Client is closed");
        }

        @Override
        public void enter(ClusterStateContext clusterStateContext) {
        }

        @Override
        public void leave(ClusterStateContext ctx) {
        }

        @Override
        public void hostUp(ClusterStateContext ctx, Host host) {
        }

        @Override
        public void hostDown(ClusterStateContext ctx, Host host) {
        }

        @Override
        public void hostFound(ClusterStateContext ctx, Host host) {
        }

        @Override
        public void hostLost(ClusterStateContext ctx, Host host) {
        }

        @Override
        public final void gremlinConnectionClosed() {
        }

        @Override
        public void analyticsGraphServerMightHaveChanged() {
        }

        @Override
        public void sparkSqlConnectionClosed() {
        }

        @Override
        public void sparkSqlMasterMightHaveChanged() {
        }

        @Override
       public ClusterInfo getClusterNodeInfo() {
           throw new IllegalStateException("Client is closed");
       }
    }

    /**
     * Holds the session and both capability accesses for the lifetime of the connected state.
     */
    static class ClusterConnected implements ClusterState
    {
        static final Logger logger = LoggerFactory.getLogger(ClusterConnected.class);

        protected final ConnectionConfiguration config;
        final Session clusterSession;
        private final GraphCapabilityAccess graphClusterCapability;
        private final SparkSqlCapabilityAccess sparkSqlClusterCapability;

        public ClusterConnected(ConnectionConfiguration config,
                                ScheduledExecutorService executor,
                                Session clusterSession,
                                GraphCapabilityAccess graphClusterCapability,
                                SparkSqlCapabilityAccess sparkSqlClusterCapability) {
            this.config = config;
            this.clusterSession = clusterSession;

            this.graphClusterCapability = graphClusterCapability;
            this.sparkSqlClusterCapability = sparkSqlClusterCapability;
        }

        public String toString()
        {
            return "ClusterConnected{" +
                    "config=" + config +
                    '}';
        }

        @Override
        public CompletableFuture<Void> validateClusterConfig() {
            // Delegates entirely to the session, which checks the configuration against the
            // cluster.
            return clusterSession.validateHostConfig(config);
        }

        @Override
        public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest){
            return clusterSession.executeCQLAsync(executionRequest);
        }

        @Override
        public CompletableFuture<Schema> getCQLSchema() {
            // The users query and the search index query run in parallel and feed one builder,
            // which then waits for the Spark SQL status before building. Graph support is on when
            // the session lists any graph host. Spark SQL support reflects whether a connection
            // exists at combine time. Without an executor argument, the combine steps run on the
            // common fork-join pool.
            return getUserMetadata().thenCombineAsync(getDSESearchIndexes(),
                (userMetadata, searchMetadata) -> {
                    CQLSchemaBuilder cqlSchemaBuilder = new CQLSchemaBuilder(clusterSession.getDriverMetadata());
                    cqlSchemaBuilder.setUserMetadata(userMetadata);
                    cqlSchemaBuilder.setSearchMetadata(searchMetadata);
                    cqlSchemaBuilder.setGraphEnabled(!clusterSession.graphHosts().isEmpty());
                    return cqlSchemaBuilder;
                }).thenCombineAsync(sparkSqlClusterCapability.getSparkSqlStatus(),
                (cqlSchemaBuilder, alwaysOnSqlStatus) -> {
                    cqlSchemaBuilder.setSparkSqlEnabled(sparkSqlClusterCapability.isConnected());
                    cqlSchemaBuilder.setSparkSqlStatus(alwaysOnSqlStatus);
                    return cqlSchemaBuilder.build();
                });
        }

        @Override
        public ClusterInfo getClusterNodeInfo() {
            // A version the metadata cannot supply is reported as "Unknown". One ClusterNodeInfo
            // is built per host known to the driver metadata.
            VersionNumber cassandraDriverVersion = MetadataUtil.getCassandraVersion(clusterSession.getDriverMetadata());
            VersionNumber dseDriverVersion = MetadataUtil.getRealDSEVersion(clusterSession.getDriverMetadata());
            String cassandraVersion = cassandraDriverVersion != null ? cassandraDriverVersion.toString() : "Unknown";
            String dseVersion = dseDriverVersion != null ? dseDriverVersion.toString() : "Unknown";
            List<ClusterNodeInfo> nodeInfo = Lists.newArrayList();
            clusterSession.getDriverMetadata().getAllHosts().forEach(host -> {
                InetAddress address = host.getAddress();
                // getHostName may perform a reverse DNS lookup, so this loop can block on the
                // network.
                String hostname = address.getHostName();
                String addressString = address.getHostAddress();
                Set<String> workloads = host.getDseWorkloads();
                String dataCenter = host.getDatacenter();
                String rack = host.getRack();
                String state = host.getState();
                nodeInfo.add(new ClusterNodeInfo(hostname, addressString, dataCenter, rack, workloads, state));
            });
            return new ClusterInfo(cassandraVersion, dseVersion, nodeInfo);
        }

        private CompletableFuture<List<UserOrRole>> getUserMetadata() {
            // The query runs only when the system_auth keyspace exists. handle turns a failed
            // query or an empty result into an empty list, so schema building never fails because
            // of it.
            if (clusterSession.getDriverMetadata().getKeyspace("system_auth") != null) {
                String query = "select role, is_superuser, can_login from system_auth.roles";
                return clusterSession.executeCQLAsync(query)
                    .handle((executionResults, throwable) -> {
                        List<UserOrRole> users = new ArrayList<>();
                        if (executionResults != null && executionResults.isPresent()) {
                            executionResults.get().getResultSet().forEach(row -> {
                                UserOrRole user = new UserOrRole(row.getString("role"));
                                user.setIsSuperuser(row.getBool("is_superuser"));
                                user.setCanLogin(row.getBool("can_login"));
                                users.add(user);
                            });
                        }
                        return users;
                    });
            }
            else {
                return CompletableFuture.completedFuture(new ArrayList<>());
            }
        }

        private CompletableFuture<List<Triple<String, String, String>>> getDSESearchIndexes() {
            // Runs only when the solr_admin keyspace exists. Failures yield an empty list, as with
            // user metadata.
            if (clusterSession.getDriverMetadata().getKeyspace("solr_admin") != null) {
                // Query solr_admin table
                String query =
                    "SELECT core_name, blobastext(resource_value) AS schema_xml FROM solr_admin.solr_resources WHERE resource_name='schema.xml.bak' "
                        + "ALLOW FILTERING";
                return clusterSession.executeCQLAsync(query)
                    .handle((executionResults, throwable) -> {
                        List<Triple<String, String, String>> searchMetadata = new ArrayList<>();
                        if (executionResults != null && executionResults.isPresent()) {
                            executionResults.get().getResultSet().forEach(row -> {
                                String coreName = row.getString("core_name");
                                String schemaXML = row.getString("schema_xml");

                                if (coreName != null) {
                                    // Only names that split into exactly two dot-separated parts
                                    // are kept. For example, "ks.users" becomes Triple("ks",
                                    // "users", xml), while "users" or "a.b.c" is skipped.
                                    String[] coreNameParts = coreName.split("\\.");
                                    if (coreNameParts.length == 2) {
                                        searchMetadata.add(Triple.of(coreNameParts[0], coreNameParts[1], schemaXML));
                                    }
                                }
                            });
                        }
                        return searchMetadata;
                    });
            }
            else {
                return CompletableFuture.completedFuture(new ArrayList<>());
            }
        }

        public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsync(RequestMessage message) {
            // With no graph server reachable, this throws the capability's not-available error
            // instead of returning a future.
            return graphClusterCapability.submitAsync(message);
        }

        @Override
        public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(
            SparkSqlExecutionRequest sparkSqlExecutionRequest) {
            return sparkSqlClusterCapability.submitAsync(sparkSqlExecutionRequest);
        }

        @Override
        public CompletableFuture<Schema> getSparkSqlSchema() {
            return sparkSqlClusterCapability.getSparkSqlSchema();
        }

        public CompletableFuture<Void> closeAsync(ClusterStateContext ctx)
        {
            // Only the caller that wins the transition to CLOSED closes the graph, Spark SQL and
            // session resources. allOf completes once all three have closed, and other callers get
            // a completed future.
            if (ctx.transition(this, CLOSED))
            {
                return CompletableFuture.allOf(graphClusterCapability.closeAsync(),
                        sparkSqlClusterCapability.closeAsync(), clusterSession.closeAsync());
            }
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void enter(ClusterStateContext clusterStateContext) {
            // The Spark SQL lookup is started without waiting, but the graph lookup is joined, so
            // entering this state blocks until any graph lookup it started finishes.
            sparkSqlClusterCapability.connect();
            graphClusterCapability.connect().join();
        }

        @Override
        public void leave(ClusterStateContext ctx) {
            // Reports the Gremlin side as disconnected before the cluster itself.
            ctx.gremlinDisconnected();
            ctx.clusterDisconnected();
        }

        @Override
        public final void hostUp(ClusterStateContext ctx, Host host) {
            logger.debug("Cluster topology changed: host up (address={})", host.getAddress().getHostAddress());
            // Any host appearing or changing state restarts or queues the lookups of both
            // capabilities.
            clusterTopologyChanged();
        }

        @Override
        public void hostDown(ClusterStateContext clusterStateContext, Host host) {
            logger.debug("Connected host went down: address={}", host.getAddress());

            // Each capability drops its connection only if it was connected to this host. If the
            // session then has no hosts, the context is told the cluster disconnected; the state
            // itself is not changed here.
            graphClusterCapability.connectedHostWentDown(host);
            sparkSqlClusterCapability.connectedHostWentDown(host);

            if (clusterSession.allHosts().isEmpty()) {
                logger.debug("No cluster hosts available, disconnecting");
                clusterStateContext.clusterDisconnected();
            }
        }

        @Override
        public final void hostFound(ClusterStateContext ctx, Host host) {
            logger.debug("Cluster topology changed: host found (address={})", host.getAddress().getHostAddress());
            clusterTopologyChanged();
        }

        @Override
        public final void hostLost(ClusterStateContext ctx, Host host) {
            logger.debug("Cluster topology changed: host lost (address={})", host.getAddress().getHostAddress());
            clusterTopologyChanged();
        }

        @Override
        public void gremlinConnectionClosed() {
            // Drops the graph connection and relooks it up; Spark SQL is untouched.
            graphClusterCapability.connectedHostWentDown();
        }

        @Override
        public void analyticsGraphServerMightHaveChanged() {
            // Both capabilities are relooked up, not only the graph one.
            clusterTopologyChanged();
        }

        @Override
        public void sparkSqlConnectionClosed() {
            // Drops the Spark SQL connection and relooks it up; graph is untouched.
            sparkSqlClusterCapability.connectedHostWentDown();
        }

        @Override
        public void sparkSqlMasterMightHaveChanged() {
            clusterTopologyChanged();
        }

        protected void clusterTopologyChanged() {
            // Each capability starts a lookup if idle, or queues one behind the lookup already
            // running.
            graphClusterCapability.clusterTopologyChanged();
            sparkSqlClusterCapability.clusterTopologyChanged();
        }
    }
}
