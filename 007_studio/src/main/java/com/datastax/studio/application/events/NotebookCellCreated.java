/*
 * History-triggering event recording a cell added to a notebook. It carries the full cell and an
 * optional position. Because entityId returns the notebook id, the event is keyed to the notebook
 * rather than to the cell.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.NotebookCell;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

public final class NotebookCellCreated implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cell")
  public final NotebookCell cell;
  /**
   * Held as an Optional, so a position may be present or absent.
   */
  @JsonProperty("position")
  public final Optional<Integer> position;

  public NotebookCellCreated(@JsonProperty("requestId") String requestId,
                             @JsonProperty("notebookId") String notebookId,
                             @JsonProperty("cell") NotebookCell cell,
                             @JsonProperty("position") Optional<Integer> position) {
    this.requestId = requestId;
    this.notebookId = notebookId;
    this.cell = cell;
    this.position = position;
  }

  @Override
  public String toString() {
    // The position prints in Optional's own form, such as Optional[3] or Optional.empty.
    return "NotebookCellCreated{" +
        "requestId='" + requestId + '\'' +
        ", notebookId='" + notebookId + '\'' +
        ", cell=" + cell +
        ", position=" + position +
        '}';
  }

  @Override
  public String entityId() {
    return notebookId;
  }
}
