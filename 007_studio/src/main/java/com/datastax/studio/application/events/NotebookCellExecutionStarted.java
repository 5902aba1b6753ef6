/*
 * Immutable event naming a notebook and one of its cells. It implements plain Event, not
 * EntityEvent, so it has no entityId(). Jackson rebuilds it through the @JsonCreator constructor
 * under the names notebookId and cellId.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookCellExecutionStarted implements Event {
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cellId")
  public final String cellId;

  @JsonCreator
  public NotebookCellExecutionStarted(@JsonProperty("notebookId") String notebookId,
            @JsonProperty("cellId") String cellId) {
    this.notebookId = notebookId;
    this.cellId = cellId;
  }

  @Override
  public String toString() {
    return String.format("NotebookCellExecutionStarted(notebookId=%s, cellId=%s)", notebookId, cellId);
  }
}
