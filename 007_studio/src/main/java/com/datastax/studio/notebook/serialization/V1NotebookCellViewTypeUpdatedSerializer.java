/*
 * Converts the cell-view-type-updated event to and from its V1 message, copying requestId,
 * notebookId and cellId one to one. Null on either side maps to null. The id and serializesType
 * methods name the JSON form and the domain class this converter covers.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellViewTypeUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellViewTypeUpdatedSerializer
        extends
        ProtocolBuffersJsonSerializer<NotebookCellViewTypeUpdated, V1NotebookCellViewTypeUpdated> {

    public V1NotebookCellViewTypeUpdatedSerializer() {
        super(V1NotebookCellViewTypeUpdated.class);
    }

    @Override
    protected NotebookCellViewTypeUpdated toCurrent(V1NotebookCellViewTypeUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        // Only the three ids are read from the message; the view type itself is not part of this
        // conversion.
        return new NotebookCellViewTypeUpdated(serializedType.requestId, serializedType.notebookId,
                serializedType.cellId);
    }

    @Override
    protected V1NotebookCellViewTypeUpdated toSerialized(NotebookCellViewTypeUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        // Uses the same argument order as toCurrent, so serializing then deserializing returns an
        // event with the same three ids.
        return new V1NotebookCellViewTypeUpdated(cellUpdated.requestId, cellUpdated.notebookId,
                cellUpdated.cellId);
    }

    @Override
    public String id() {
        return "json_notebook_cell_view_type_updated_v1";
    }

    @Override
    public Class<NotebookCellViewTypeUpdated> serializesType() {
        return NotebookCellViewTypeUpdated.class;
    }
}
