package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Named;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Schema model of an edge label: cardinality, ttl, property keys and the vertex labels it connects
 * (each connection an out label mapped to an in label).
 */
public interface EdgeLabel extends Named {

    PropertyKey.Cardinality cardinality();

    /** Seconds, or null when the edges never expire. */
    Integer ttl();

    Collection<? extends PropertyKey> propertyKeys();

    List<Map.Entry<String, String>> connections();

    void addPropertyKeys(List<String> names);

    void dropPropertyKeys(List<String> names);

    void addConnection(String outVertexLabel, String inVertexLabel);

    void drop();

    interface Builder {
        Builder cardinality(PropertyKey.Cardinality cardinality);

        Builder ttl(int seconds);

        Builder properties(List<String> names);

        Builder connection(String outVertexLabel, String inVertexLabel);

        Builder ifNotExists();

        EdgeLabel add();
    }
}
