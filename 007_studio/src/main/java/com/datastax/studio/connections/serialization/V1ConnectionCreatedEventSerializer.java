/*
 * Serializes ConnectionCreated events as V1ConnectionCreatedOrUpdateEvent JSON, pairing the
 * request id with a nested connection configuration. A private V1ConnectionConfigurationSerializer
 * converts the configuration, so its null handling and field mapping apply here unchanged. The
 * updated-event serializer shares this wire model and differs only in id and event type.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionCreated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionCreatedOrUpdateEvent;

public class V1ConnectionCreatedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionCreated,V1ConnectionCreatedOrUpdateEvent> {

    /**
     * Used only for its toCurrent and toSerialized conversions, not for its own id or type.
     */
    private V1ConnectionConfigurationSerializer configurationSerializer = new V1ConnectionConfigurationSerializer();

    public V1ConnectionCreatedEventSerializer() {
        super(V1ConnectionCreatedOrUpdateEvent.class);
    }

    @Override
    protected ConnectionCreated toCurrent(V1ConnectionCreatedOrUpdateEvent _event) {
        return new ConnectionCreated(_event.requestId, configurationSerializer.toCurrent(_event
                .connectionConfiguration));
    }

    @Override protected V1ConnectionCreatedOrUpdateEvent toSerialized(ConnectionCreated event) {
        return new V1ConnectionCreatedOrUpdateEvent(event.requestId, configurationSerializer.toSerialized(event.connection));
    }

    @Override
    public String id() {
        return "v1_connection_created_event";
    }

    @Override
    public Class<ConnectionCreated> serializesType() {
        return ConnectionCreated.class;
    }
}
