/*
 * Converts the schema-changed event to and from its V1 message through the binary protocol-buffer
 * base, not the JSON base used by the other serializers here. connectionId and graphName are
 * copied as they are, and the schema graph is converted by the injected V1NotebookSerializer's
 * graph methods.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.notebook.serialization.model.events.V1SchemaChanged;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1SchemaChangedEventSerializer extends ProtocolBuffersBinarySerializer<SchemaChanged, V1SchemaChanged> {
    @Inject
    private V1NotebookSerializer serializer;

    public V1SchemaChangedEventSerializer() {
        super(V1SchemaChanged.class);
    }

    @Override
    protected SchemaChanged toCurrent(V1SchemaChanged serializedType) {
        // The schema goes through toCurrentGraph, so how a graph is read is decided in
        // V1NotebookSerializer.
        return new SchemaChanged(serializedType.connectionId, serializedType.graphName, serializer.toCurrentGraph(serializedType.schema));
    }

    @Override
    protected V1SchemaChanged toSerialized(SchemaChanged event) {
        return new V1SchemaChanged(event.connectionId, event.graphName, serializer.toSerializedGraph(event.schema));
    }

    @Override
    public String id() {
        // The id follows the v1_..._event pattern, shared only with the execution-started
        // serializer.
        return "v1_schema_changed_event";
    }

    @Override
    public Class<SchemaChanged> serializesType() {
        return SchemaChanged.class;
    }
}
