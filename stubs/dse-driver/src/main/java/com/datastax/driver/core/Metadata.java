// Stand-in for the vendor driver's Metadata of a Cluster: read anew at each call from the Apache driver's metadata
// of the cluster's first session.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.CqlIdentifier;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class Metadata {
    private final Cluster cluster;

    Metadata(Cluster cluster) {
        this.cluster = cluster;
    }

    private com.datastax.oss.driver.api.core.metadata.Metadata metadata() {
        return cluster.primarySession().getMetadata();
    }

    public Set<Host> getAllHosts() {
        return metadata().getNodes().values().stream().map(Host::new).collect(Collectors.toSet());
    }

    public String getClusterName() {
        return metadata().getClusterName().orElse(null);
    }

    public List<KeyspaceMetadata> getKeyspaces() {
        return metadata().getKeyspaces().values().stream().map(KeyspaceMetadata::new).collect(Collectors.toList());
    }

    /** The partitioner's class name, or null while the token map is not known. */
    public String getPartitioner() {
        return metadata().getTokenMap().map(com.datastax.oss.driver.api.core.metadata.TokenMap::getPartitionerName)
                .orElse(null);
    }

    /**
     * The keyspace, or null when the cluster has none of that name. A name in double quotes is case-sensitive, any
     * other is taken in lower case, reserved words too (e.g. Spark SQL's database "default").
     */
    public KeyspaceMetadata getKeyspace(String keyspace) {
        String name = keyspace.startsWith("\"") ? CqlIdentifier.fromCql(keyspace).asInternal() : keyspace.toLowerCase(Locale.ROOT);
        return metadata().getKeyspace(CqlIdentifier.fromInternal(name)).map(KeyspaceMetadata::new).orElse(null);
    }
}
