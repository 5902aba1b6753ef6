/*
 * Converts cell-execution-reset events to and from their V1 form. Both forms carry just a notebook
 * id and a cell id, copied unchanged each way.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellExecutionReset;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionReset;

public class V1NotebookCellExecutionResetSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellExecutionReset, V1NotebookCellExecutionReset> {

  public V1NotebookCellExecutionResetSerializer() {
    super(V1NotebookCellExecutionReset.class);
  }

  @Override
  protected NotebookCellExecutionReset toCurrent(V1NotebookCellExecutionReset serializedType) {
    // Each direction builds a new object from the two ids, so the result never shares an instance
    // with its input.
    return new NotebookCellExecutionReset(serializedType.notebookId, serializedType.cellId);
  }

  @Override
  protected V1NotebookCellExecutionReset toSerialized(NotebookCellExecutionReset event) {
    return new V1NotebookCellExecutionReset(event.notebookId, event.cellId);
  }

  @Override
  public String id() {
    // Identifier for this V1 format, distinct from the event class that serializesType returns.
    return "v1_notebook_cell_execution_reset_event";
  }

  @Override
  public Class<NotebookCellExecutionReset> serializesType() {
    return NotebookCellExecutionReset.class;
  }
}
