/*
 * Maps ConnectionStarted events to and from the shared V1ConnectionStateEvent JSON model, carrying
 * only the connection id. The opened and closed serializers produce the same payload shape, so
 * this serializer is told apart only by its id() string and serializesType().
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionStarted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionStartedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionStarted, V1ConnectionStateEvent>{

    public V1ConnectionStartedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionStarted toCurrent(V1ConnectionStateEvent _event) {
        // Connection id only; the state model has no other field to restore.
        return new ConnectionStarted(_event.connectionId);
    }

    @Override protected V1ConnectionStateEvent toSerialized(ConnectionStarted event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_started_event";
    }

    @Override
    public Class<ConnectionStarted> serializesType() {
        return ConnectionStarted.class;
    }
}
