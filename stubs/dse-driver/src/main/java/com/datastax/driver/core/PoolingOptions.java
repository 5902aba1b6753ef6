// Stand-in for the vendor driver's PoolingOptions: connections per host distance, handed on as the Apache
// driver's connection pool sizes (which have one size per distance: the maximum is taken).
package com.datastax.driver.core;

import java.util.EnumMap;
import java.util.Map;

public class PoolingOptions {
    final Map<HostDistance, Integer> maxConnections = new EnumMap<>(HostDistance.class);

    public PoolingOptions setConnectionsPerHost(HostDistance distance, int core, int max) {
        maxConnections.put(distance, Math.max(core, max));
        return this;
    }
}
