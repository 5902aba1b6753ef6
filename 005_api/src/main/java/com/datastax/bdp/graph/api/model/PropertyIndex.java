package com.datastax.bdp.graph.api.model;

/**
 * An index of a vertex label over the meta-properties of one of its property keys.
 */
public interface PropertyIndex extends VertexIndex {

    PropertyKey propertyKey();
}
