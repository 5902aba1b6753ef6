/*
 * Converts ConnectionError events to and from V1ConnectionErrorEvent JSON, passing the connection
 * id and the error value unchanged in both directions. The two fields go to both constructors in
 * the same order, so the mapping is symmetric and a round trip keeps both values.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionError;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionErrorEvent;

public class V1ConnectionErrorEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionError, V1ConnectionErrorEvent>{

    public V1ConnectionErrorEventSerializer() {
        super(V1ConnectionErrorEvent.class);
    }

    @Override
    protected ConnectionError toCurrent(V1ConnectionErrorEvent _event) {
        // The error value is carried over as it is, with no conversion or default.
        return new ConnectionError(_event.connectionId, _event.error);
    }

    @Override protected V1ConnectionErrorEvent toSerialized(ConnectionError event) {
        return new V1ConnectionErrorEvent(event.connectionId, event.error);
    }
    @Override
    public String id() {
        return "v1_connection_error_event";
    }

    @Override
    public Class<ConnectionError> serializesType() {
        return ConnectionError.class;
    }
}
