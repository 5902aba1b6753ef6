/*
 * HTTP 404 with code GraphNotFound, and a message naming the graph.
 */
package com.datastax.studio.common.errors;

public class GraphNotFound extends StudioError {
    public GraphNotFound(String graphName) {
        super(404, ErrorCodes.GraphNotFound(), String.format("Graph %s not found", graphName));
    }
}
