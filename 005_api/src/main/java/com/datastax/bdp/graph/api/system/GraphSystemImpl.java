package com.datastax.bdp.graph.api.system;

import java.util.stream.Collectors;

/**
 * Lists the graphs of the model system and hands out a builder per graph.
 */
public class GraphSystemImpl {
    private final com.datastax.bdp.graph.api.model.system.GraphSystem system;

    public GraphSystemImpl(com.datastax.bdp.graph.api.model.system.GraphSystem system) {
        this.system = system;
    }

    Iterable<String> graphs() {
        return system.getGraphs();
    }

    GraphBuilder graph(String name) {
        return new GraphBuilder(system, name);
    }

    /**
     * The statements that create every graph, in name order.
     */
    String describe() {
        return system.getGraphs().stream().sorted().map(GraphBuilderImpl::describe)
            .collect(Collectors.joining(com.datastax.bdp.graph.api.schema.SchemaImpl.NL));
    }
}
