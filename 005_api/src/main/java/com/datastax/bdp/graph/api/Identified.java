package com.datastax.bdp.graph.api;

/**
 * A schema element that the graph identifies by its own id.
 */
public interface Identified {
}
