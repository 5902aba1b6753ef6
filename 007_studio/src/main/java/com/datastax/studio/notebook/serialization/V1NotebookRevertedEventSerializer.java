/*
 * Serializes the notebook-reverted event, whose payload is a notebook revision, by delegating that
 * revision to V1NotebookSerializer and copying the requestId. In the message, the revision takes
 * the V1NotebookModel.Notebook shape also used by the created and updated event serializers.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookReverted;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookRevertedEventSerializer
    extends ProtocolBuffersJsonSerializer<NotebookReverted, V1NotebookReverted> {
  /**
   * Supplied through constructor injection and final, so, unlike in the field-injected siblings,
   * it is set before any conversion can run.
   */
  private final V1NotebookSerializer notebookSerializer;

  @Inject
  public V1NotebookRevertedEventSerializer(final V1NotebookSerializer notebookSerializer) {
    super(V1NotebookReverted.class);
    this.notebookSerializer = notebookSerializer;
  }

  @Override
  protected NotebookReverted toCurrent(final V1NotebookReverted serializedType) {
    if (serializedType == null) {
      return null;
    }
    return new NotebookReverted(serializedType.requestId,
        notebookSerializer.toCurrent(serializedType.revision));
  }

  @Override
  protected V1NotebookReverted toSerialized(final NotebookReverted event) {
    if (event == null) {
      return null;
    }
    // The revision is converted first, so an error there stops the message from being built.
    final V1NotebookModel.Notebook notebook = notebookSerializer.toSerialized(event.revision);
    return new V1NotebookReverted(event.requestId, notebook);
  }

  @Override
  public String id() {
    return "json_notebook_reverted_v1";
  }

  @Override
  public Class<NotebookReverted> serializesType() {
    return NotebookReverted.class;
  }
}
