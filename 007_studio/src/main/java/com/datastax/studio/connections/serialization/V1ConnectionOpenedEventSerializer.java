/*
 * Maps ConnectionOpened events to and from the shared V1ConnectionStateEvent JSON model, carrying
 * only the connection id. Because the same model also backs the closed and started events, the
 * payload alone does not show which event it was; the id() string and serializesType() do.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1ConnectionOpenedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionOpened, V1ConnectionStateEvent>{

    public V1ConnectionOpenedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected ConnectionOpened toCurrent(V1ConnectionStateEvent _event) {
        // Rebuilds the event from the connection id alone, the only field the state model holds.
        return new ConnectionOpened(_event.connectionId);
    }

    @Override protected V1ConnectionStateEvent toSerialized(ConnectionOpened event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_connection_opened_event";
    }

    @Override
    public Class<ConnectionOpened> serializesType() {
        return ConnectionOpened.class;
    }
}
