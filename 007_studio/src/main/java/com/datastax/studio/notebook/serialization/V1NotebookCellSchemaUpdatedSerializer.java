/*
 * Converts the cell-schema-updated event to and from its V1 message by copying requestId,
 * notebookId and cellId, mapping null to null either way. As with the sibling cell serializers,
 * the V1 message class goes to the base in the constructor, and serializesType reports the domain
 * class.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellSchemaUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellSchemaUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellSchemaUpdatedSerializer
        extends ProtocolBuffersJsonSerializer<NotebookCellSchemaUpdated, V1NotebookCellSchemaUpdated> {

    public V1NotebookCellSchemaUpdatedSerializer() {
        super(V1NotebookCellSchemaUpdated.class);
    }

    @Override
    protected NotebookCellSchemaUpdated toCurrent(V1NotebookCellSchemaUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        return new NotebookCellSchemaUpdated(serializedType.requestId, serializedType.notebookId,
                serializedType.cellId);
    }

    @Override
    protected V1NotebookCellSchemaUpdated toSerialized(NotebookCellSchemaUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        // Only the identifiers are written, so no schema content travels with this event, unlike
        // the schema-changed serializer, which converts a whole graph.
        return new V1NotebookCellSchemaUpdated(cellUpdated.requestId, cellUpdated.notebookId,
                cellUpdated.cellId);
    }

    @Override
    public String id() {
        return "json_notebook_cell_schema_updated_v1";
    }

    @Override
    public Class<NotebookCellSchemaUpdated> serializesType() {
        return NotebookCellSchemaUpdated.class;
    }
}
