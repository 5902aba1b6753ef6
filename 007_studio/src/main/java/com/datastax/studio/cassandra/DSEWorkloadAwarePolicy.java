package com.datastax.studio.cassandra;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.HostDistance;
import com.datastax.driver.core.Statement;
import com.datastax.driver.core.policies.ChainableLoadBalancingPolicy;
import com.datastax.driver.core.policies.LoadBalancingPolicy;
import com.datastax.studio.common.errors.WorkloadNotAvailable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Policy providing DSE workload awareness to the LoadBalancingPolicy.  To use, create a chained instance of this policy
 * which will provide the query plan (set of hosts) for the DSE workloads/types being executed.
 * <p>
 * Example:
 * <pre>
 * {@code new DSEWorkloadAwarePolicy(DCAwareRoundRobinPolicy.builder().build()) }
 * </pre>
 * If the statement is a {@link DSEWorkloadAwareStatement}, the updated query plan
 * is returned.  If no matching hosts are found, a {@link WorkloadNotAvailable} is thrown.  Otherwise,
 * requests are forwarded to the child policy.
 */
public class DSEWorkloadAwarePolicy implements ChainableLoadBalancingPolicy {

    private final LoadBalancingPolicy childPolicy;
    /**
     * This is set only in init. Hosts reported later through onAdd or onUp do not change it.
     */
    private boolean hasWorkloadsDefined; // if true, at least one host advertises DSE workloads

    public DSEWorkloadAwarePolicy(LoadBalancingPolicy childPolicy) {
        this.childPolicy = childPolicy;
    }

    @Override
    public void init(Cluster cluster, Collection<Host> hosts) {
        // When no host advertises any workload, workload filtering is skipped for every statement
        // and the child's plan is used unchanged.
        hasWorkloadsDefined = hosts.stream().anyMatch(host -> !host.getDseWorkloads().isEmpty());
        childPolicy.init(cluster, hosts);
    }

    @Override
    public Iterator<Host> newQueryPlan(String currentKeyspace, Statement statement) {
        // the DSE statement specifies a specific workload to be executed, so find matching host(s)
        List<Host> childPolicyHosts = Lists.newArrayList(childPolicy.newQueryPlan(currentKeyspace, statement));
        // The child's plan was copied into a list because a plan iterator can be walked only once,
        // and this list must be both tested for emptiness and filtered. An empty child plan skips
        // filtering, so WorkloadNotAvailable is never thrown for it.
        if (hasWorkloadsDefined && statement instanceof DSEWorkloadAwareStatement && !childPolicyHosts.isEmpty()) {
            DSEWorkloads.DSEWorkload statementDSEWorkload = ((DSEWorkloadAwareStatement) statement).getDseWorkload();
            // The filter keeps the child's host order and only drops hosts.
            Iterator<Host> hostsMatchingWorkload = childPolicyHosts.stream()
                .filter(host -> {
                    // A host whose workload set is empty never passes this filter, because
                    // canAcceptWorkload on an empty set is false, even for CASSANDRA statements.
                    DSEWorkloads hostDSEWorkloads = DSEWorkloads.createFrom(host.getDseWorkloads());
                    return hostDSEWorkloads.canAcceptWorkload(statementDSEWorkload);
                })
                .iterator();
            // Hosts exist but none accept the workload. For example, a SEARCH statement on a
            // cluster with only CASSANDRA and ANALYTICS hosts throws here.
            if (hostsMatchingWorkload.hasNext())
                return hostsMatchingWorkload;
            else
                throw new WorkloadNotAvailable(statementDSEWorkload.toString());
        }
        // return the default query planning
        return childPolicyHosts.iterator();
    }

    @Override
    public HostDistance distance(Host host) {
        return childPolicy.distance(host);
    }

    @Override
    public void onUp(Host host) {
        childPolicy.onUp(host);
    }

    @Override
    public void onDown(Host host) {
        childPolicy.onDown(host);
    }

    @Override
    public void onAdd(Host host) {
        childPolicy.onAdd(host);
    }

    @Override
    public void onRemove(Host host) {
        childPolicy.onRemove(host);
    }

    @Override
    public void close() {
        childPolicy.close();
    }

    public LoadBalancingPolicy getChildPolicy() {
        return childPolicy;
    }

}
