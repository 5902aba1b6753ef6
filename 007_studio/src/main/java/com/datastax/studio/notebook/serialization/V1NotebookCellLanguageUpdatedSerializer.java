/*
 * Translates the cell-language-updated event into its V1 message and back by copying requestId,
 * notebookId and cellId, mapping null to null in both directions. Apart from the message types and
 * the id string, it behaves like the other id-only cell event serializers.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellLanguageUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellLanguageUpdatedSerializer
        extends
        ProtocolBuffersJsonSerializer<NotebookCellLanguageUpdated, V1NotebookCellLanguageUpdated> {

    public V1NotebookCellLanguageUpdatedSerializer() {
        super(V1NotebookCellLanguageUpdated.class);
    }

    @Override
    protected NotebookCellLanguageUpdated toCurrent(V1NotebookCellLanguageUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        // No language value is carried, because both constructors take only the three identifiers.
        return new NotebookCellLanguageUpdated(serializedType.requestId, serializedType.notebookId,
                serializedType.cellId);
    }

    @Override
    protected V1NotebookCellLanguageUpdated toSerialized(NotebookCellLanguageUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellLanguageUpdated(cellUpdated.requestId, cellUpdated.notebookId,
                cellUpdated.cellId);
    }

    @Override
    public String id() {
        // Versioned identifier for this JSON form; its _v1 suffix matches the V1 message class
        // handed to the base constructor.
        return "json_notebook_cell_language_updated_v1";
    }

    @Override
    public Class<NotebookCellLanguageUpdated> serializesType() {
        return NotebookCellLanguageUpdated.class;
    }
}
