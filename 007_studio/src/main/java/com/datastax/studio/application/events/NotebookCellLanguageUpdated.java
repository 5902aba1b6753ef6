/*
 * Marks a change to a cell's language, carrying only the base-class identifiers.
 */
package com.datastax.studio.application.events;

public class NotebookCellLanguageUpdated extends NotebookCellFieldUpdated{
  public NotebookCellLanguageUpdated(String requestId, String notebookId, String cellId) {
    super(requestId, notebookId, cellId);
  }
}
