/*
 * Moves the cell-view-settings-updated event to and from its V1 message by copying requestId,
 * notebookId and cellId; neither constructor call takes any settings values. Null input returns
 * null in both directions, and the constructor gives the V1 message class to the base serializer.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellViewSettingsUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Annotated as a singleton Spring component, like most of the event serializers beside it.
 */
@Singleton
@Component
public class V1NotebookCellViewSettingsUpdatedSerializer
        extends
        ProtocolBuffersJsonSerializer<NotebookCellViewSettingsUpdated, V1NotebookCellViewSettingsUpdated> {

    public V1NotebookCellViewSettingsUpdatedSerializer() {
        super(V1NotebookCellViewSettingsUpdated.class);
    }

    @Override
    protected NotebookCellViewSettingsUpdated toCurrent(
            V1NotebookCellViewSettingsUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        return new NotebookCellViewSettingsUpdated(serializedType.requestId,
                serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellViewSettingsUpdated toSerialized(
            NotebookCellViewSettingsUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        return new V1NotebookCellViewSettingsUpdated(cellUpdated.requestId, cellUpdated.notebookId,
                cellUpdated.cellId);
    }

    @Override
    public String id() {
        // Must stay distinct from the view-type id, which differs from this one only in the
        // settings/type word.
        return "json_notebook_cell_view_settings_updated_v1";
    }

    @Override
    public Class<NotebookCellViewSettingsUpdated> serializesType() {
        return NotebookCellViewSettingsUpdated.class;
    }
}
