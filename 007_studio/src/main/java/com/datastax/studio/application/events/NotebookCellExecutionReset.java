/*
 * Event identifying one notebook cell by notebook id and cell id, with no other data. Unlike the
 * other cell events here, it implements only Event, not HistoryTriggeringEvent, so it has no
 * entityId.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookCellExecutionReset implements Event {
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cellId")
  public final String cellId;

  @JsonCreator
  public NotebookCellExecutionReset(@JsonProperty("notebookId") String notebookId,
                                        @JsonProperty("cellId") String cellId) {
    this.notebookId = notebookId;
    this.cellId = cellId;
  }

  @Override
  public String toString() {
    return String.format("NotebookCellExecutionReset(notebookId=%s, cellId=%s)",
        notebookId, cellId);
  }
}
