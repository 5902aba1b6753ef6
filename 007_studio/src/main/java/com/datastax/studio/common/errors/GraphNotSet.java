/*
 * HTTP 400 with code GraphNotSet and a fixed message.
 */
package com.datastax.studio.common.errors;

public class GraphNotSet extends StudioError {
    public GraphNotSet() {
        super(400, ErrorCodes.GraphNotSet(), "No graph is set for the notebook");
    }
}
