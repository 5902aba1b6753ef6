/*
 * Marks a change to a cell's schema field, carrying only the base-class identifiers.
 */
package com.datastax.studio.application.events;

public class NotebookCellSchemaUpdated extends NotebookCellFieldUpdated{
  public NotebookCellSchemaUpdated(String requestId, String notebookId, String cellId) {
    super(requestId, notebookId, cellId);
  }
}
