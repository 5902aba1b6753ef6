/*
 * Holds a cluster's Cassandra and DSE version strings plus per-node descriptions as public final
 * fields, set once by the constructor.
 */
package com.datastax.studio.cassandra;

import java.util.List;

/**
 * Description of a cluster
 */
public class ClusterInfo {

    public final String cassandraVersion;
    public final String dseVersion;
    public final List<ClusterNodeInfo> clusterNodeInfoList;

    public ClusterInfo(String cassandraVersion,
                       String dseVersion,
                       List<ClusterNodeInfo> clusterNodeInfoList) {
        this.cassandraVersion = cassandraVersion;
        this.dseVersion = dseVersion;
        // Keeps the caller's list reference, so later changes to that list show through here.
        this.clusterNodeInfoList = clusterNodeInfoList;
    }
}
