package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Named;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * Schema model of a vertex label: its partition and clustering keys, other property keys, ttl,
 * indexes and caches.
 */
public interface VertexLabel extends Named {

    List<? extends PropertyKey> partitionKeys();

    List<? extends PropertyKey> clusteringKeys();

    Collection<? extends PropertyKey> propertyKeys();

    /** Seconds, or null when the vertices never expire. */
    Integer ttl();

    void addPropertyKeys(List<String> names);

    void dropPropertyKeys(List<String> names);

    Collection<? extends VertexIndex> indexes();

    VertexIndex index(String name);

    VertexIndex.Builder buildVertexIndex(String name);

    VertexIndex.Builder buildEdgeIndex(String name, String edgeLabel, Direction direction);

    VertexIndex.Builder buildPropertyIndex(String name, String propertyKey);

    /** Seconds the properties stay cached, or null when they are not cached. */
    Integer propertyCacheTtl();

    /** Seconds the edges of each cached label stay cached. */
    Map<String, Integer> edgeCaches();

    /** A null ttl stops caching the properties. */
    void cacheProperties(Integer ttl);

    /** A null ttl stops caching the label's edges. */
    void cacheEdges(String edgeLabel, Integer ttl);

    void drop();

    interface Builder {
        Builder partitionKey(List<String> names);

        Builder clusteringKey(List<String> names);

        Builder properties(List<String> names);

        Builder ttl(int seconds);

        Builder ifNotExists();

        VertexLabel add();
    }
}
