/*
 * Converts CQLSchemaChanged events to and from the V1CQLSchemaChanged model through the binary
 * protocol-buffers base class. Only the connection id is written, so after a round trip the
 * event's second constructor argument comes back as null.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.connections.serialization.model.V1CQLSchemaChanged;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class V1CQLSchemaChangedEventSerializer
        extends ProtocolBuffersBinarySerializer<CQLSchemaChanged, V1CQLSchemaChanged> {

    private static final Logger logger = LoggerFactory.getLogger(V1CQLSchemaChangedEventSerializer.class);

    public V1CQLSchemaChangedEventSerializer() {
        super(V1CQLSchemaChanged.class);
    }

    @Override
    protected CQLSchemaChanged toCurrent(V1CQLSchemaChanged _event) {
        // The V1 model holds nothing but connectionId, so the second argument is always null here.
        return new CQLSchemaChanged(_event.connectionId, null);
    }

    @Override protected V1CQLSchemaChanged toSerialized(CQLSchemaChanged event) {
        return new V1CQLSchemaChanged(event.connectionId);
    }

    @Override
    public String id() {
        // Fixed format id for this serializer; it is paired with serializesType below.
        return "v1_cql_schema_changed_event";
    }

    @Override
    public Class<CQLSchemaChanged> serializesType() {
        return CQLSchemaChanged.class;
    }
}
