/*
 * Marks a change to a cell's view type, carrying only the base-class identifiers.
 */
package com.datastax.studio.application.events;

public class NotebookCellViewTypeUpdated extends NotebookCellFieldUpdated{

  public NotebookCellViewTypeUpdated(String requestId, String notebookId, String cellId) {
    super(requestId, notebookId, cellId);
  }
}
