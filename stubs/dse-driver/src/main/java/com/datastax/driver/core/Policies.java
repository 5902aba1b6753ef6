// Stand-in for the vendor driver's Policies of a Cluster: the load-balancing policy it was built with.
package com.datastax.driver.core;

import com.datastax.driver.core.policies.LoadBalancingPolicy;

public class Policies {
    private final LoadBalancingPolicy loadBalancingPolicy;

    Policies(LoadBalancingPolicy loadBalancingPolicy) {
        this.loadBalancingPolicy = loadBalancingPolicy;
    }

    public LoadBalancingPolicy getLoadBalancingPolicy() {
        return loadBalancingPolicy;
    }
}
