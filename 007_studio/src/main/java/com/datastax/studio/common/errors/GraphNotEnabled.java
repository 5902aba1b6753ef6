/*
 * HTTP 400 with code GraphNotEnabled, and a message naming the connection whose cluster lacks
 * graph.
 */
package com.datastax.studio.common.errors;

public class GraphNotEnabled extends StudioError {
    public GraphNotEnabled(String connectionName) {
        super(400, ErrorCodes.GraphNotEnabled(), String.format("Graph is not enabled on the cluster of connection %s", connectionName));
    }
}
