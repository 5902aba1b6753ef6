/*
 * Converts the notebook-deleted event to and from its V1 message by copying requestId and
 * notebookId, mapping null to null both ways.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookDeleted;

public class V1NotebookDeletedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookDeleted, V1NotebookDeleted> {

    public V1NotebookDeletedEventSerializer() {
        super(V1NotebookDeleted.class);
    }

    @Override
    protected NotebookDeleted toCurrent(V1NotebookDeleted serializedType) {
        if (serializedType == null) {
            return null;
        }
        return new NotebookDeleted(serializedType.requestId, serializedType.notebookId);
    }

    @Override
    protected V1NotebookDeleted toSerialized(NotebookDeleted deleted) {
        if (deleted == null) {
            return null;
        }
        // Only the two ids are written, so a deleted event keeps no notebook content.
        return new V1NotebookDeleted(deleted.requestId, deleted.notebookId);
    }

    @Override
    public String id() {
        return "json_notebook_deleted_v1";
    }

    @Override
    public Class<NotebookDeleted> serializesType() {
        return NotebookDeleted.class;
    }
}
