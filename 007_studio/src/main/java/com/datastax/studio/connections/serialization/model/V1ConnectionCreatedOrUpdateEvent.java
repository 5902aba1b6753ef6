/*
 * Protostuff message that pairs a created or updated connection's configuration (tag 1) with the
 * id of the request behind it (tag 2). Note that the constructor takes the request id first.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public class V1ConnectionCreatedOrUpdateEvent {

    @Tag(1)
    public final V1ConnectionConfiguration.ConnectionConfiguration connectionConfiguration;


    @Tag(2)
    public final String requestId;

    public V1ConnectionCreatedOrUpdateEvent(String requestId,
            V1ConnectionConfiguration.ConnectionConfiguration connectionConfiguration) {
        this.connectionConfiguration = connectionConfiguration;
        this.requestId = requestId;
    }
}
