/*
 * Converts ConnectionDeleted events to and from V1ConnectionDeletedEvent JSON, copying the request
 * id and the connection id in both directions. Unlike the state events, this wire model keeps the
 * request id, so it survives a round trip.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionDeletedEvent;

public class V1ConnectionDeletedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionDeleted, V1ConnectionDeletedEvent> {
    public V1ConnectionDeletedEventSerializer() {
        super(V1ConnectionDeletedEvent.class);
    }

    @Override
    protected ConnectionDeleted toCurrent(V1ConnectionDeletedEvent _event) {
        // Both constructors take the request id first. If the two fields share a type, swapping
        // them would still compile but would quietly exchange the values.
        return new ConnectionDeleted(_event.requestId, _event.connectionId);
    }

    @Override protected V1ConnectionDeletedEvent toSerialized(ConnectionDeleted event) {
        return new V1ConnectionDeletedEvent(event.requestId, event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_deleted_event";
    }

    @Override
    public Class<ConnectionDeleted> serializesType() {
        return ConnectionDeleted.class;
    }
}
