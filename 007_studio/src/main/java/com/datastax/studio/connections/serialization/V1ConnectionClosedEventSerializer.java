/*
 * Maps ConnectionClosed events to and from V1ConnectionStateEvent for the JSON protocol-buffers
 * base class, copying only the connection id each way. The opened, started and Spark SQL closed
 * and opened serializers use the same wire model, so only id() and serializesType() tell them
 * apart.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionClosedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionClosed, V1ConnectionStateEvent>{

    public V1ConnectionClosedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionClosed toCurrent(V1ConnectionStateEvent _event) {
        // Single-field copy: the connection id is passed straight through.
        return new ConnectionClosed(_event.connectionId);
    }

    @Override protected V1ConnectionStateEvent toSerialized(ConnectionClosed event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_closed_event";
    }

    @Override
    public Class<ConnectionClosed> serializesType() {
        return ConnectionClosed.class;
    }
}
