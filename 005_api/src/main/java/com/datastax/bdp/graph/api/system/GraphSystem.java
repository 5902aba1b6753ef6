package com.datastax.bdp.graph.api.system;

/**
 * API to access a multi-graph system and manage individual graphs.
 */
public class GraphSystem {
    /**
     * Every public call forwards to this delegate, and this class adds no logic of its own.
     */
    private final GraphSystemImpl delegate;

    /**
     * Builds its own implementation around the model-level system. The other constructor takes a
     * prepared implementation instead.
     */
    public GraphSystem(com.datastax.bdp.graph.api.model.system.GraphSystem graphSystem) {
        this.delegate = new GraphSystemImpl(graphSystem);
    }

    public GraphSystem(GraphSystemImpl impl) {
        this.delegate = impl;
    }

    /**
     * Returns a list of all existing graph instances.
     */
    public Iterable<String> graphs() {
        return delegate.graphs();
    }

    /**
     * Returns the builder object for a single graph instance.
     */
    public GraphBuilder graph(String name) {
        return delegate.graph(name);
    }

    /**
     * Statelessly describe all graph instances.
     */
    public String describe() {
        return delegate.describe();
    }
}
