/*
 * Converts cell-execution-completed events to and from their V1 form, handing the cell result to
 * the injected V1 notebook serializer in both directions. Reading a V1 event does not fail because
 * of its result: a conversion error is turned into an error carried on the event instead.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellExecutionCompleted;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellExecutionCompletedSerializer
  extends ProtocolBuffersJsonSerializer<NotebookCellExecutionCompleted, V1NotebookCellExecutionCompleted> {
  final static Logger logger = LoggerFactory.getLogger(V1NotebookCellExecutionCompletedSerializer.class);

  /**
   * Converts results both ways and must be injected before either conversion runs.
   */
  @Inject
  private V1NotebookSerializer notebookSerializer;

  public V1NotebookCellExecutionCompletedSerializer() {
    super(V1NotebookCellExecutionCompleted.class);
  }

  @Override
  protected NotebookCellExecutionCompleted toCurrent(V1NotebookCellExecutionCompleted serializedType) {
    Result currentResult = null;
    StudioError deserializationError = null;
    // Any exception while converting the result is caught, so one unreadable result does not stop
    // the whole event from loading.
    try {
      currentResult = notebookSerializer.toCurrentResult(serializedType.result);
    } catch (Exception ex) {
      logger.error("Error de-serializing cell result: ", ex);
      // Builds a server error whose text includes the exception message. currentResult stays null,
      // so the event then carries no result, only this error.
      deserializationError =
        StudioError.serverError(String.format(
          "Studio encountered an error when attempting to handle the result: %s", ex.getMessage()));
    }
    return new NotebookCellExecutionCompleted(serializedType.notebookId, serializedType.cellId,
      currentResult, deserializationError);
  }

  @Override
  protected V1NotebookCellExecutionCompleted toSerialized(NotebookCellExecutionCompleted event) {
    // The fourth V1 argument is written as null; only the ids and the converted result are stored.
    return new V1NotebookCellExecutionCompleted(event.notebookId, event.cellId,
      notebookSerializer.toSerializedResult(event.result), null);
  }

  @Override
  public String id() {
    return "v1_notebook_cell_execution_completed_event";
  }

  @Override
  public Class<NotebookCellExecutionCompleted> serializesType() {
    return NotebookCellExecutionCompleted.class;
  }
}
