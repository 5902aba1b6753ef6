// Stand-in for the vendor driver's LoadBalancingPolicy: rates hosts and gives the hosts to try for a statement.
// A Cluster hands it on to the Apache driver through PolicyBridge.
package com.datastax.driver.core.policies;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;

import java.util.Collection;
import java.util.Iterator;

public interface LoadBalancingPolicy {
    void init(Cluster cluster, Collection<Host> hosts);

    HostDistance distance(Host host);

    /** The statement is null for the requests the driver makes itself. */
    Iterator<Host> newQueryPlan(String loggedKeyspace, Statement statement);

    void onAdd(Host host);

    void onUp(Host host);

    void onDown(Host host);

    void onRemove(Host host);

    void close();
}
