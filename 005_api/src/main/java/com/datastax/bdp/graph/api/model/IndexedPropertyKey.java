package com.datastax.bdp.graph.api.model;

/**
 * A property key as one index holds it, with the option it is indexed by (null for the default).
 */
public interface IndexedPropertyKey {

    PropertyKey propertyKey();

    VertexIndex.IndexOption indexOption();
}
