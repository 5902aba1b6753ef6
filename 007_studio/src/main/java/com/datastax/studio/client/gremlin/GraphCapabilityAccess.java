/*
 * Finds where the graph analytics server runs by calling a DSE procedure over CQL and mapping its
 * "host:port" answer onto a host the cluster session recognizes. It overrides the
 * ClusterCapabilityAccess hooks with graph-specific values: a display name, the lookup query and
 * default port 8182. When the lookup gives nothing, the current connection is kept if its host is
 * still up; otherwise each graph host is tried in random order until one connects. A failure in
 * every host attempt becomes a single gateway-timeout error that lists the outcome for each
 * address.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.Session;
import com.datastax.studio.client.CapabilityServerConnection;
import com.datastax.studio.client.ClusterCapabilityAccess;
import com.datastax.studio.client.ConnectionProvider;
import com.datastax.studio.client.StatelessClient;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Attempts to locate the Gremlin server by looking up
 * its address (see {@link #getResourceLocationCQLQueryString()}), falling back to
 * connecting to any of the cluster's graph hosts.
 */
public class GraphCapabilityAccess extends ClusterCapabilityAccess<RequestMessage, Iterable<Result>> {
    private static final Logger logger = LoggerFactory.getLogger(GraphCapabilityAccess.class);

    public GraphCapabilityAccess(ScheduledExecutorService executor, Session clusterSession, ConnectionProvider<?> connectionProvider, ConnectionConfiguration config) {
        super(config, executor, clusterSession, connectionProvider);
    }

    @Override
    protected String getServerTypeName() {
        return "Graph Analytics Server";
    }

    @Override
    protected String getResourceLocationCQLQueryString() {
        return "CALL DseClientTool.getAnalyticsGraphServer()";
    }

    @Override
    protected int getDefaultPort() {
        return 8182;
    }

    @Override
    protected void notifyListenersDisconnected() {
        // Only disconnection is forwarded to listeners; the connected hook does nothing.
        listeners.forEach(StatelessClient.Listener::onGremlinDisconnected);
    }

    @Override
    protected void notifyListenersConnected() {
        // not yet implemented
    }

    @Override
    protected CapabilityServerConnection<RequestMessage, Iterable<Result>> handleFeatureServerLookupFailure() {
        CapabilityServerConnection<RequestMessage, Iterable<Result>> newConnection = null;

        // Keeping the current connection avoids reconnecting when the lookup failed but the host
        // in use is still up.
        if (connection != null && clusterSession.isHostUp(connection.getAddress())) {
            logger.debug("No {} host was found and current host is still up", getServerTypeName());

            newConnection = connection;
        } else {
            // Any failure, including an empty host list, is logged and becomes null rather than
            // being thrown to the caller.
            try {
                newConnection = connectToAny(connectionProvider, clusterSession.graphHosts(), getDefaultPort());
            } catch(Throwable t) {
                logger.debug("No {} host was found and unable to connect to any hosts", getServerTypeName(), t);

                newConnection = null;
            }
        }

        return newConnection;
    }

    /**
     * Returns the first connection that succeeds and records every failure by address. The list is
     * shuffled in place, so the caller's list order changes.
     */
    private CapabilityServerConnection<RequestMessage, Iterable<Result>> connectToAny(
        ConnectionProvider<?> connectionProvider, List<String> addresses, int port
    ) {
        Map<String, Throwable> errors = new HashMap<>();

        // randomize
        Collections.shuffle(addresses);

        for (String address : addresses) {
            try {
                return connectionProvider.connect(address, port, config);
            } catch (Throwable t) {
                errors.put(address, t);
            }
        }

        // no hosts were specified
        if (errors.isEmpty()) {
            throw serverNotAvailable();
        }

        StringBuilder builder = new StringBuilder("Unable to connect to gremlin server on the following ip addresses and ports:\n");

        for (Map.Entry<String, Throwable> entry : errors.entrySet()) {
            // A StudioError is reported as a timeout because connect throws a gateway-timeout
            // StudioError when the host stays unavailable after init. The entries come from a
            // HashMap, so their order in the message is not fixed.
            if (entry.getValue() instanceof StudioError) {
                builder.append(String.format("  (%s:%d) - Connection timeout\n", entry.getKey(), port));
            } else {
                builder.append(String.format("  (%s:%d) - %s\n", entry.getKey(), port, entry.getValue().getMessage()));
            }
        }

        builder.append("Connection timeouts are likely a result of the server not listening for connections on attempted addresses and ports.\n");
        builder.append("To mitigate this issue:\n");
        builder.append("    Make sure servers are running DSE graph (have a 'graph' workload).\n");
        builder.append("    Try setting the rpc_address to 0.0.0.0 in dse.yaml.");

        throw StudioError.gatewayTimeout(builder.toString());
    }


    @Override
    protected StudioError serverNotAvailable() {
        return StudioError.gatewayTimeout(String.join(
            "\n",
            "All DSE gremlin server hosts are currently down or don't have the 'graph' workload set.",
            "Please make sure that hosts are available and have the 'graph' workload, and then try again."
        ));
    }

    /**
     * Reads only the first row's "result" map and expects its "location" entry as host:port; for
     * example "node1:8182" yields host "node1", mapped through the session, and port 8182. No row,
     * a null or empty map, an empty location, or an unrecognized host each yield an empty
     * Optional.
     */
    @Override
    protected Optional<Pair<String, Integer>> getServerLocationAddress(
        Session clusterSession, CQLExecutionResults executionResults
    ) {
        ResultSet rows = executionResults.getResultSet();

        Row row = rows.one();

        if (row == null) {
            logger.warn(getServerTypeName() + " lookup RPC call returned no results");

            return Optional.empty();
        }

        Map<String, String> result = row.getMap("result", String.class, String.class);

        if (result == null || result.isEmpty() || StringUtils.isEmpty(result.get("location"))) {
            logger.debug(getServerTypeName() + " hasn't been configured");

            return Optional.empty();
        }

        String[] locationParts = (result.get("location")).split(":");
        Optional<String> maybeMatchingHost = clusterSession.matchingServerHost(locationParts[0]);
        Integer serverPort = Integer.parseInt(locationParts[1]);

        if (!maybeMatchingHost.isPresent()) {
            logger.warn(String.format(getServerTypeName() + " host not recognized: %s", locationParts[0]));

            return Optional.empty();
        }

        return Optional.of(Pair.of(maybeMatchingHost.get(), serverPort));
    }
}
