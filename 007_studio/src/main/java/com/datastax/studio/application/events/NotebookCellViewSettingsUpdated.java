/*
 * Marks a change to a cell's view settings, carrying only the base-class identifiers.
 */
package com.datastax.studio.application.events;

public class NotebookCellViewSettingsUpdated extends NotebookCellFieldUpdated {

  public NotebookCellViewSettingsUpdated(String requestId, String notebookId, String cellId) {
    super(requestId, notebookId, cellId);
  }
}
