/*
 * Marks a change to a cell's code, holding only its parent's identifiers.
 */
package com.datastax.studio.application.events;

public class NotebookCellCodeUpdated extends NotebookCellFieldUpdated{
  public NotebookCellCodeUpdated(String requestId, String notebookId, String cellId) {
    super(requestId, notebookId, cellId);
  }
}
