/*
 * History-triggering event recording an updated notebook cell. It carries the whole new cell
 * rather than a single field, plus an optional position, and entityId returns the notebook id. All
 * four values are read through the annotated JSON creator.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.NotebookCell;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

public final class NotebookCellUpdated implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebookId")
  public final String notebookId;
  @JsonProperty("cell")
  public final NotebookCell cell;
  /**
   * The optional position is printed by toString in Optional's own form, such as Optional[2].
   */
  @JsonProperty("position")
  public final Optional<Integer> position;

  @JsonCreator
  public NotebookCellUpdated(@JsonProperty("requestId") String requestId,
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
    return "NotebookCellUpdated{" +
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
