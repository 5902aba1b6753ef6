/*
 * Base class for events that record a change to one cell field. It holds only the request,
 * notebook and cell ids, not the new value, and entityId returns the notebook id.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;

public abstract class NotebookCellFieldUpdated implements HistoryTriggeringEvent {
  public final String requestId;
  public final String notebookId;
  public final String cellId;

  public NotebookCellFieldUpdated(String requestId, String notebookId, String cellId) {
    this.requestId = requestId;
    this.notebookId = notebookId;
    this.cellId = cellId;
  }

  @Override
  public String entityId() {
    return notebookId;
  }
}
