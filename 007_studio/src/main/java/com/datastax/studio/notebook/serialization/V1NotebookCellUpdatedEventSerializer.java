/*
 * Serializes the cell-updated event, which carries a whole cell and its position instead of just
 * ids. The cell is converted in both directions by the injected notebook serializer. requestId,
 * notebookId and position are copied unchanged.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellUpdated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookCellUpdated, V1NotebookCellUpdated> {

    /**
     * Because this is field injection, the reference stays null until the container injects it. An
     * instance built with new therefore cannot convert events.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCellUpdatedEventSerializer() {
        super(V1NotebookCellUpdated.class);
    }

    @Override
    protected NotebookCellUpdated toCurrent(V1NotebookCellUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        // The nested cell goes through toCurrentCell, so how a stored cell is read is decided in
        // V1NotebookSerializer, not here; position is passed through untouched.
        return new NotebookCellUpdated(serializedType.requestId, serializedType.notebookId,
                notebookSerializer.toCurrentCell(serializedType.cell), serializedType.position);
    }

    @Override
    protected V1NotebookCellUpdated toSerialized(NotebookCellUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        // Uses toSerializedCell, the counterpart of toCurrentCell above, so both directions share
        // one cell mapping.
        return new V1NotebookCellUpdated(cellUpdated.requestId, cellUpdated.notebookId,
                notebookSerializer.toSerializedCell(cellUpdated.cell), cellUpdated.position);
    }

    @Override
    public String id() {
        return "json_notebook_cell_updated_v1";
    }

    @Override
    public Class<NotebookCellUpdated> serializesType() {
        return NotebookCellUpdated.class;
    }
}
