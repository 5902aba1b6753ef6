/*
 * Marks a change to a cell's Gremlin execution engine setting, keeping only the identifiers from
 * its base class.
 */
package com.datastax.studio.application.events;

public class NotebookCellGremlinExecutionEngineUpdated extends NotebookCellFieldUpdated {

  public NotebookCellGremlinExecutionEngineUpdated(String requestId, String notebookId,
                                                   String cellId) {
    super(requestId, notebookId, cellId);
  }
}
