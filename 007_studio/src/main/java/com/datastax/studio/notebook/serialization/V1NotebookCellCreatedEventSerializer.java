/*
 * Converts cell-created events to and from their V1 form. The request id, notebook id and position
 * are copied directly, while the nested cell goes through the injected V1 notebook serializer in
 * each direction. A null input gives null.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellCreated;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellCreatedEventSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellCreated, V1NotebookCellCreated> {

  /**
   * Converts the cell in both directions, so this serializer works only after injection has set
   * it.
   */
  @Inject
  private V1NotebookSerializer notebookSerializer;

  public V1NotebookCellCreatedEventSerializer() {
    super(V1NotebookCellCreated.class);
  }

  @Override
  protected NotebookCellCreated toCurrent(V1NotebookCellCreated serializedType) {
    if (serializedType == null)
      return null;
    // Only the cell goes through the notebook serializer; the other three values pass through
    // unchanged.
    return new NotebookCellCreated(serializedType.requestId, serializedType.notebookId,
      notebookSerializer.toCurrentCell(serializedType.cell), serializedType.position);
  }

  @Override
  protected V1NotebookCellCreated toSerialized(NotebookCellCreated cellUpdated) {
    if (cellUpdated == null)
      return null;
    return new V1NotebookCellCreated(cellUpdated.requestId, cellUpdated.notebookId,
      notebookSerializer.toSerializedCell(cellUpdated.cell), cellUpdated.position);
  }

  @Override
  public String id() {
    return "json_notebook_cell_created_v1";
  }

  @Override
  public Class<NotebookCellCreated> serializesType() {
    return NotebookCellCreated.class;
  }
}
