package com.datastax.bdp.graph.api.model;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * An index of a vertex label over the properties of its incident edges of one label.
 */
public interface EdgeIndex extends VertexIndex {

    EdgeLabel edgeLabel();

    Direction direction();
}
