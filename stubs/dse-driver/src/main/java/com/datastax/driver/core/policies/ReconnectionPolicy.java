// Stand-in for the vendor driver's ReconnectionPolicy (the type Cluster.Builder.withReconnectionPolicy takes).
package com.datastax.driver.core.policies;

public interface ReconnectionPolicy {
}
