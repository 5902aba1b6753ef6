package com.datastax.studio.client.cql;

import com.datastax.driver.core.Host;
import com.datastax.studio.client.ClusterStateContext;

import java.util.concurrent.CompletableFuture;

/**
 * The CQL side of a cluster connection's state, with the callbacks for the cluster's hosts.
 */
public interface CQLState extends StatelessCQLClient {

    CompletableFuture<Void> closeAsync(ClusterStateContext ctx);

    void hostUp(ClusterStateContext ctx, Host host);

    void hostDown(ClusterStateContext ctx, Host host);

    void hostFound(ClusterStateContext ctx, Host host);

    void hostLost(ClusterStateContext ctx, Host host);
}
