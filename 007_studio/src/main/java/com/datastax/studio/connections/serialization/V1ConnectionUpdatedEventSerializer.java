/*
 * Serializes ConnectionUpdated events as V1ConnectionCreatedOrUpdateEvent JSON, pairing the
 * request id with a nested connection configuration. The configuration goes through a private
 * V1ConnectionConfigurationSerializer, so a null configuration in the payload becomes a null
 * configuration on the event. The created-event serializer uses the same model with a different id
 * and type.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionCreatedOrUpdateEvent;

public class V1ConnectionUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<ConnectionUpdated,V1ConnectionCreatedOrUpdateEvent>{

    /**
     * Holds its own configuration serializer instance and uses it only for the two conversion
     * methods.
     */
    private V1ConnectionConfigurationSerializer serializer = new V1ConnectionConfigurationSerializer();

    public V1ConnectionUpdatedEventSerializer() {
        super(V1ConnectionCreatedOrUpdateEvent.class);
    }

    @Override
    protected ConnectionUpdated toCurrent(V1ConnectionCreatedOrUpdateEvent _event) {
        return new ConnectionUpdated(_event.requestId, serializer.toCurrent(_event.connectionConfiguration));
    }

    @Override protected V1ConnectionCreatedOrUpdateEvent toSerialized(ConnectionUpdated event) {
        return new V1ConnectionCreatedOrUpdateEvent(event.requestId, serializer.toSerialized(event.connection));
    }

    @Override
    public String id() {
        return "v1_connection_updated_event";
    }

    @Override
    public Class<ConnectionUpdated> serializesType() {
        return ConnectionUpdated.class;
    }
}
