// Stand-in for the vendor driver's Configuration of a Cluster: its policies.
package com.datastax.driver.core;

public class Configuration {
    private final Policies policies;

    Configuration(Policies policies) {
        this.policies = policies;
    }

    public Policies getPolicies() {
        return policies;
    }
}
