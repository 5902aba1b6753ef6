// Stand-in for the vendor driver's DCAwareRoundRobinPolicy: the hosts of the local datacenter (that of the first
// host it is given, the contact points coming first) are LOCAL, the others REMOTE; a query plan holds the local
// hosts that are not down, starting one further at each plan.
package com.datastax.driver.core.policies;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class DCAwareRoundRobinPolicy implements LoadBalancingPolicy {
    private final Set<Host> liveHosts = ConcurrentHashMap.newKeySet();
    private final AtomicInteger index = new AtomicInteger();
    private volatile String localDc;

    private DCAwareRoundRobinPolicy() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void init(Cluster cluster, Collection<Host> hosts) {
        for (Host host : hosts) {
            if (localDc == null)
                localDc = host.getDatacenter();
            liveHosts.add(host);
        }
    }

    @Override
    public HostDistance distance(Host host) {
        return localDc == null || localDc.equals(host.getDatacenter()) ? HostDistance.LOCAL : HostDistance.REMOTE;
    }

    @Override
    public Iterator<Host> newQueryPlan(String loggedKeyspace, Statement statement) {
        List<Host> local = liveHosts.stream().filter(host -> distance(host) == HostDistance.LOCAL)
                .collect(Collectors.toCollection(ArrayList::new));
        if (!local.isEmpty())
            Collections.rotate(local, -Math.floorMod(index.getAndIncrement(), local.size()));
        return local.iterator();
    }

    @Override
    public void onAdd(Host host) {
        liveHosts.add(host);
    }

    @Override
    public void onUp(Host host) {
        liveHosts.add(host);
    }

    @Override
    public void onDown(Host host) {
        liveHosts.remove(host);
    }

    @Override
    public void onRemove(Host host) {
        liveHosts.remove(host);
    }

    @Override
    public void close() {
    }

    public static class Builder {
        public DCAwareRoundRobinPolicy build() {
            return new DCAwareRoundRobinPolicy();
        }
    }
}
