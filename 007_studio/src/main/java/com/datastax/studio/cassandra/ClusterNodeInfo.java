/*
 * Describes one cluster node (name, address, datacenter, rack, workload names and state) as public
 * final fields set once by the constructor.
 */
package com.datastax.studio.cassandra;

import java.util.Set;

/**
 *  Information on a node in the cluster
 */
public class ClusterNodeInfo {

    public final String hostname;
    public final String address;
    public final String datacenter;
    public final String rack;
    public final Set<String> workloads;
    public final String state;

    public ClusterNodeInfo(String hostname, String address, String datacenter, String rack, Set<String> workloads, String state) {
        this.hostname = hostname;
        this.address = address;
        this.datacenter = datacenter;
        this.rack = rack;
        // Stores the workloads set by reference, so later changes to the caller's set show through
        // here.
        this.workloads = workloads;
        this.state = state;
    }
}
