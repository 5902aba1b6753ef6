/*
 * History-triggering event reporting that running one notebook cell failed, keyed to the notebook
 * via entityId. It carries the failure in two forms, a plain text message and a StudioError
 * object, both set by the JSON creator and written under their own names.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.common.errors.StudioError;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookCellExecutionFailed implements HistoryTriggeringEvent {
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cellId")
  public final String cellId;
  /**
   * Plain-text form of the failure, kept alongside the structured studioError below.
   */
  @JsonProperty("error")
  public final String error;
  @JsonProperty("studioError")
  public final StudioError studioError;

  @JsonCreator
  public NotebookCellExecutionFailed(@JsonProperty("notebookId") String notebookId,
                                     @JsonProperty("cellId") String cellId,
                                     @JsonProperty("error") String error,
                                     @JsonProperty("studioError") StudioError studioError) {
    this.notebookId = notebookId;
    this.cellId = cellId;
    this.error = error;
    this.studioError = studioError;
  }

  @Override
  public String toString() {
    return String.format(
        "NotebookCellExecutionFailed(notebookId=%s, cellId=%s, error=%s, studioError=%s)",
        notebookId, cellId, error, studioError);
  }

  @Override
  public String entityId() {
    return notebookId;
  }
}
