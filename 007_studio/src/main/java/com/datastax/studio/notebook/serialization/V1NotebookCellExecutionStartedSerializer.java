/*
 * Converts the notebook-cell execution-started event to and from its V1 message by copying the
 * notebook id and cell id across. The constructor gives the V1 message class to the base
 * serializer.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionStarted;

/**
 * Converters between NotebookCellExecutionStarted event and its message adapter.
 * 
 */
public class V1NotebookCellExecutionStartedSerializer
        extends
        ProtocolBuffersJsonSerializer<NotebookCellExecutionStarted, V1NotebookCellExecutionStarted> {

    public V1NotebookCellExecutionStartedSerializer() {
        super(V1NotebookCellExecutionStarted.class);
    }

    @Override
    protected NotebookCellExecutionStarted toCurrent(
            V1NotebookCellExecutionStarted serializedType) {
        // Only notebookId and cellId are read from the message, so no other message fields reach
        // the event.
        return new NotebookCellExecutionStarted(serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellExecutionStarted toSerialized(NotebookCellExecutionStarted event) {
        // The message's last two constructor arguments are always passed as null, so only the two
        // ids survive a round trip.
        return new V1NotebookCellExecutionStarted(event.notebookId, event.cellId, null, null);
    }

    @Override
    public String id() {
        // This id uses the v1_..._event pattern rather than the json_..._v1 form used by most
        // sibling serializers.
        return "v1_notebook_cell_execution_started_event";
    }

    @Override
    public Class<NotebookCellExecutionStarted> serializesType() {
        return NotebookCellExecutionStarted.class;
    }
}
