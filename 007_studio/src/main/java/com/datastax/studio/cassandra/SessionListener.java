package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;

/**
 * Registered through Session.register. A new host is reported by hostFound; hostUp fires only for
 * a host already known to the cluster.
 */
public interface SessionListener {

    /**
     * A host has been discovered in the DB cluster
     */
    void hostFound(Host host);

    /**
     * A host has been determined to be lost in the DB cluster (no longer visible)
     */
    void hostLost(Host host);

    /**
     * A host has been brought up in the DB cluster (only gets fired if the host already existed in the cluster)
     */
    void hostUp(Host host);

    /**
     * A host has been brought down in the DB cluster
     */
    void hostDown(Host host);

    /**
     * Server schema has been changed, that should be visible through the schema layer.
     */
    void cassandraSchemaChanged();
}
