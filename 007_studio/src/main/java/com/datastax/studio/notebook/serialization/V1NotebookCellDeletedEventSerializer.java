/*
 * Converts cell-deleted events to and from their V1 form by copying the request id, notebook id
 * and cell id. A null event in either direction yields null.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellDeleted;

public class V1NotebookCellDeletedEventSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellDeleted, V1NotebookCellDeleted> {

  public V1NotebookCellDeletedEventSerializer() {
    super(V1NotebookCellDeleted.class);
  }

  @Override
  protected NotebookCellDeleted toCurrent(V1NotebookCellDeleted serializedType) {
    if (serializedType == null)
      return null;
    // The V1 model names the cell id field notebookCellId, while the current event calls it
    // cellId; both directions map between these two names.
    return new NotebookCellDeleted(serializedType.requestId, serializedType.notebookId,
      serializedType.notebookCellId);
  }

  @Override
  protected V1NotebookCellDeleted toSerialized(NotebookCellDeleted deleted) {
    if (deleted == null)
      return null;
    return new V1NotebookCellDeleted(deleted.requestId, deleted.notebookId, deleted.cellId);
  }

  @Override
  public String id() {
    return "json_notebook_cell_deleted_v1";
  }

  @Override
  public Class<NotebookCellDeleted> serializesType() {
    return NotebookCellDeleted.class;
  }
}
