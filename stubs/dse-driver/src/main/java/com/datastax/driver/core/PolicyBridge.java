// Part of the stand-in for the vendor's driver (see Cluster): the Apache driver's load-balancing policy of every
// session a Cluster opens, built by that driver from its configuration by class name. It hands the work on to
// the LoadBalancingPolicy given to Cluster.Builder: node distances, query plans (for the statement the request
// was made from) and, from the cluster's first session only, init and the node events.
package com.datastax.driver.core;

import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.context.DriverContext;
import com.datastax.oss.driver.api.core.metadata.Node;
import com.datastax.oss.driver.api.core.session.Request;
import com.datastax.oss.driver.api.core.session.Session;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PolicyBridge implements com.datastax.oss.driver.api.core.loadbalancing.LoadBalancingPolicy {
    private final Cluster cluster;
    private final LoadBalancingPolicy policy;
    /** This session's own nodes, by the hosts the policy knows. */
    private final Map<Host, Node> nodes = new ConcurrentHashMap<>();
    private DistanceReporter reporter;
    private boolean first;

    public PolicyBridge(DriverContext context, String profileName) {
        this.cluster = Cluster.BY_SESSION_NAME.get(context.getSessionName());
        this.policy = cluster.loadBalancingPolicy();
    }

    @Override
    public void init(Map<UUID, Node> nodes, DistanceReporter reporter) {
        this.reporter = reporter;
        List<Host> hosts = new ArrayList<>();
        nodes.values().forEach(node -> hosts.add(add(node)));
        // contact points first, as the policy may take the local datacenter from the first host
        hosts.sort(Comparator.comparing(host -> !cluster.contactPoints.contains(host.getSocketAddress())));
        first = cluster.policyInitialised.compareAndSet(false, true);
        if (first)
            policy.init(cluster, hosts);
        hosts.forEach(this::report);
    }

    private Host add(Node node) {
        Host host = new Host(node);
        nodes.put(host, node);
        return host;
    }

    private void report(Host host) {
        reporter.setDistance(nodes.get(host), cluster.distance(host));
    }

    @Override
    public Queue<Node> newQueryPlan(Request request, Session session) {
        Statement statement = request == null ? null : cluster.statements.get(request);
        String keyspace = session == null ? null : session.getKeyspace().map(CqlIdentifier::asInternal).orElse(null);
        Queue<Node> plan = new ConcurrentLinkedQueue<>();
        policy.newQueryPlan(keyspace, statement).forEachRemaining(host -> {
            Node node = nodes.get(host);
            if (node != null)
                plan.add(node);
        });
        return plan;
    }

    @Override
    public void onAdd(Node node) {
        Host host = add(node);
        if (first)
            policy.onAdd(host);
        report(host);
    }

    @Override
    public void onUp(Node node) {
        if (first)
            policy.onUp(new Host(node));
    }

    @Override
    public void onDown(Node node) {
        if (first)
            policy.onDown(new Host(node));
    }

    @Override
    public void onRemove(Node node) {
        Host host = new Host(node);
        nodes.remove(host);
        if (first)
            policy.onRemove(host);
    }

    @Override
    public void close() {
        if (first)
            policy.close();
    }
}
