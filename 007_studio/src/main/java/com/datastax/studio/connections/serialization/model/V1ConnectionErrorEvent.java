/*
 * Protostuff message that carries an error text for a connection; the constructor's reason
 * argument is stored in error.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public class V1ConnectionErrorEvent {
    @Tag(1)
    public final String connectionId;
    @Tag(2)
    public final String error;

    public V1ConnectionErrorEvent(String connectionId, String reason) {
        this.connectionId = connectionId;
        this.error = reason;
    }
}
