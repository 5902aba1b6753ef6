package com.datastax.bdp.graph.api.model.system;

/**
 * Collects the options of a graph to create; build() creates it.
 */
public interface GraphBuilder {

    GraphBuilder set(String option, Object value);

    GraphBuilder ifNotExists();

    void build();
}
