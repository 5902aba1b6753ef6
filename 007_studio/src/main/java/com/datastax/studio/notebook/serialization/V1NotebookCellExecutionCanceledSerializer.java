/*
 * Converts cell-execution-cancelled events to and from their V1 form, carrying only the notebook
 * id and cell id.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionCancelled;

public class V1NotebookCellExecutionCanceledSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellExecutionCancelled, V1NotebookCellExecutionCancelled> {

  public V1NotebookCellExecutionCanceledSerializer() {
    super(V1NotebookCellExecutionCancelled.class);
  }

  @Override
  protected NotebookCellExecutionCancelled toCurrent(V1NotebookCellExecutionCancelled serializedType) {
    // Reads only the notebook and cell ids from the V1 model; any other fields it holds are not
    // carried into the current event.
    return new NotebookCellExecutionCancelled(serializedType.notebookId, serializedType.cellId);
  }

  @Override
  protected V1NotebookCellExecutionCancelled toSerialized(NotebookCellExecutionCancelled event) {
    // The last two V1 constructor arguments are always written as null, because the current event
    // supplies only two values.
    return new V1NotebookCellExecutionCancelled(event.notebookId, event.cellId, null, null);
  }

  @Override
  public String id() {
    return "v1_notebook_cell_execution_canceled_event";
  }

  @Override
  public Class<NotebookCellExecutionCancelled> serializesType() {
    return NotebookCellExecutionCancelled.class;
  }
}
