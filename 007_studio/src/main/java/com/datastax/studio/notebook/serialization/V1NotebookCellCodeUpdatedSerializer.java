/*
 * Converts cell-code-updated events to and from their V1 stored form by copying the request id,
 * notebook id and cell id field for field. A null input in either direction gives null.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellCodeUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellCodeUpdatedSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellCodeUpdated, V1NotebookCellCodeUpdated> {

  /**
   * Passes the V1 model class to the base serializer as the serialized form it works with.
   */
  public V1NotebookCellCodeUpdatedSerializer() {
    super(V1NotebookCellCodeUpdated.class);
  }

  @Override
  protected NotebookCellCodeUpdated toCurrent(V1NotebookCellCodeUpdated serializedType) {
    if (serializedType == null)
      return null;
    return new NotebookCellCodeUpdated(serializedType.requestId, serializedType.notebookId, serializedType.cellId);
  }

  @Override
  protected V1NotebookCellCodeUpdated toSerialized(NotebookCellCodeUpdated cellUpdated) {
    if (cellUpdated == null)
      return null;
    return new V1NotebookCellCodeUpdated(cellUpdated.requestId, cellUpdated.notebookId, cellUpdated.cellId);
  }

  /**
   * Fixed identifier of this V1 format, kept apart from the event class that serializesType
   * returns.
   */
  @Override
  public String id() {
    return "json_notebook_cell_code_updated_v1";
  }

  @Override
  public Class<NotebookCellCodeUpdated> serializesType() {
    return NotebookCellCodeUpdated.class;
  }
}
