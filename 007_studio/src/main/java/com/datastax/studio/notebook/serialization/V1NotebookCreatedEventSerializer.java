/*
 * Serializes the notebook-created event, which wraps a full notebook. The notebook itself is
 * delegated to the injected V1NotebookSerializer, and only the requestId is copied directly. The
 * message therefore embeds the same V1NotebookModel.Notebook shape that the list serializer
 * produces for each entry.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCreated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCreatedEventSerializer
        extends ProtocolBuffersJsonSerializer<NotebookCreated, V1NotebookCreated> {

    /**
     * Set by field injection, so it is null until the container wires this component; both
     * conversions below depend on it.
     */
    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookCreatedEventSerializer() {
        super(V1NotebookCreated.class);
    }

    @Override
    protected NotebookCreated toCurrent(V1NotebookCreated serializedType) {
        if (serializedType == null) {
            return null;
        }
        return new NotebookCreated(serializedType.requestId,
                notebookSerializer.toCurrent(serializedType.notebook));
    }

    @Override
    protected V1NotebookCreated toSerialized(NotebookCreated event) {
        if (event == null) {
            return null;
        }
        // The notebook is converted before the message is built, so if that conversion throws, no
        // message is created.
        V1NotebookModel.Notebook notebook = notebookSerializer.toSerialized(event.notebook);
        return new V1NotebookCreated(event.requestId, notebook);
    }

    @Override
    public String id() {
        return "json_notebook_created_v1";
    }

    @Override
    public Class<NotebookCreated> serializesType() {
        return NotebookCreated.class;
    }
}
