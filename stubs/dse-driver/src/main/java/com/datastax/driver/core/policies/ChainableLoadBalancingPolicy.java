// Stand-in for the vendor driver's ChainableLoadBalancingPolicy: a policy that wraps another.
package com.datastax.driver.core.policies;

public interface ChainableLoadBalancingPolicy extends LoadBalancingPolicy {
    LoadBalancingPolicy getChildPolicy();
}
