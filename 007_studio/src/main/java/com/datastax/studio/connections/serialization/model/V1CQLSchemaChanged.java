/*
 * Carries the id of a connection whose CQL schema changed as a protostuff message, with the id
 * under field tag 1.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public class V1CQLSchemaChanged {

    @Tag(1)
    public final String connectionId;

    public V1CQLSchemaChanged(String connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public String toString() {
        return String.format("V1CQLSchemaChanged(connectionId=%s)", connectionId);
    }
}
