/*
 * Protostuff message that carries only a connection id, under field tag 1.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public class V1ConnectionStateEvent {

    @Tag(1)
    public final String connectionId;

    public V1ConnectionStateEvent(String connectionId) {
        this.connectionId = connectionId;
    }

}
