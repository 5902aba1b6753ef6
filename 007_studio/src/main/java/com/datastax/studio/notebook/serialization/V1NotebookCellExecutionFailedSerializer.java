/*
 * Converts cell-execution-failed events to and from their V1 form, keeping the notebook id, cell
 * id, error and a StudioError.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionFailed;

public class V1NotebookCellExecutionFailedSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellExecutionFailed, V1NotebookCellExecutionFailed> {

  public V1NotebookCellExecutionFailedSerializer() {
    super(V1NotebookCellExecutionFailed.class);
  }

  @Override
  protected NotebookCellExecutionFailed toCurrent(V1NotebookCellExecutionFailed serializedType) {
    if (serializedType == null)
      return null;
    // Starts from the nested StudioError. If the V1 record also carries a separate error message,
    // a new StudioError built from the separate status, code and message replaces it.
    StudioError error = serializedType.studioError;

    if (serializedType.studioErrorMessage != null)
      error = new StudioError(serializedType.studioErrorStatus, serializedType.studioErrorCode,
        serializedType.studioErrorMessage);
    return new NotebookCellExecutionFailed(serializedType.notebookId, serializedType.cellId,
      serializedType.error, error);
  }

  @Override
  protected V1NotebookCellExecutionFailed toSerialized(NotebookCellExecutionFailed event) {
    // Writes null as the third V1 argument and passes the StudioError object whole, with no
    // separate status or code values.
    return new V1NotebookCellExecutionFailed(event.notebookId, event.cellId, null, event.error,
      event.studioError);
  }

  @Override
  public String id() {
    return "v1_notebook_cell_execution_failed_event";
  }

  @Override
  public Class<NotebookCellExecutionFailed> serializesType() {
    return NotebookCellExecutionFailed.class;
  }
}
