/*
 * History-triggering event recording the removal of one cell from a notebook. It names the cell
 * only by its id and carries no cell content. Because entityId returns the notebook id, the event
 * is attributed to the notebook.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookCellDeleted implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cellId")
  public final String cellId;

  @JsonCreator
  public NotebookCellDeleted(@JsonProperty("requestId") String requestId,
                             @JsonProperty("notebookId") String notebookId,
                             @JsonProperty("cellId") String cellId) {
    this.requestId = requestId;
    this.notebookId = notebookId;
    this.cellId = cellId;
  }

  @Override
  public String toString() {
    return String.format("NotebookCellDeleted(requestId=%s, notebookId=%s, cellId=%s)",
        requestId, notebookId, cellId);
  }

  @Override
  public String entityId() {
    // Keys the event by its notebook, not by the deleted cell.
    return notebookId;
  }
}
