/*
 * Protostuff message naming a deleted connection and the request that deleted it. Its toString
 * prints both ids under the label V1ConnectionDeleted.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public final class V1ConnectionDeletedEvent {

    @Tag(1)
    public final String requestId;


    @Tag(2)
    public final String connectionId;

    public V1ConnectionDeletedEvent(String requestId, String connectionId) {
        this.requestId = requestId;
        this.connectionId = connectionId;
    }

    @Override
    public String toString() {
        return String.format("V1ConnectionDeleted(requestId=%s, connectionId=%s)", requestId, connectionId);
    }
}
