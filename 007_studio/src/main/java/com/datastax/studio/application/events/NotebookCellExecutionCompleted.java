/*
 * History-triggering event carrying the result of running one notebook cell, keyed to its notebook
 * through entityId. It has two constructors: the three-argument one always leaves
 * deserializationError null, while the four-argument one is the JSON creator and also restores a
 * stored error.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookCellExecutionCompleted implements HistoryTriggeringEvent {
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cellId")
  public final String cellId;
  @JsonProperty("result")
  public final Result result;
  /**
   * Null unless it was supplied through the four-argument constructor.
   */
  @JsonProperty("deserializationError")
  public final StudioError deserializationError;

  public NotebookCellExecutionCompleted(@JsonProperty("notebookId") String notebookId,
                                        @JsonProperty("cellId") String cellId,
                                        @JsonProperty("result") Result result) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.result = result;
    // Assigned explicitly because every constructor must set each final field.
    this.deserializationError = null;
  }

  @JsonCreator
  public NotebookCellExecutionCompleted(@JsonProperty("notebookId") String notebookId,
                                        @JsonProperty("cellId") String cellId,
                                        @JsonProperty("result") Result result,
                                        @JsonProperty("deserializationError") StudioError
                                            deserializationError) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.result = result;
    this.deserializationError = deserializationError;
  }

  @Override
  public String toString() {
    // In this text the error appears under the shorter label deserError, not under its JSON name.
    return String.format("NotebookCellExecutionCompleted(notebookId=%s, cellId=%s, result=%s, " +
        "deserError=%s)", notebookId, cellId, result, deserializationError);
  }

  @Override
  public String entityId() {
    return notebookId;
  }
}
