/*
 * Converts the notebook-updated event to and from its V1 message. The embedded notebook goes
 * through the injected V1NotebookSerializer, and the requestId is copied unchanged. Null input
 * returns null in either direction.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookUpdated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookUpdatedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookUpdated, V1NotebookUpdated> {

    /**
     * Field-injected, so it is null until the container fills it; calling a conversion on an
     * instance made with new would fail when this field is used.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookUpdatedEventSerializer() {
        super(V1NotebookUpdated.class);
    }

    @Override
    protected NotebookUpdated toCurrent(V1NotebookUpdated serializedType) {
        if (serializedType == null) {
            return null;
        }
        return new NotebookUpdated(serializedType.requestId,
                notebookSerializer.toCurrent(serializedType.notebook));
    }

    @Override
    protected V1NotebookUpdated toSerialized(NotebookUpdated event) {
        if (event == null) {
            return null;
        }
        // Serializes the notebook inline while building the message, mirroring toCurrent above.
        return new V1NotebookUpdated(event.requestId, notebookSerializer.toSerialized(event.notebook));
    }

    @Override
    public String id() {
        return "json_notebook_updated_v1";
    }

    @Override
    public Class<NotebookUpdated> serializesType() {
        return NotebookUpdated.class;
    }
}
