package com.datastax.studio.notebook.serialization.model.events;

/**
 * Only the class tells receivers that the language changed; it carries just the inherited ids.
 */
public class V1NotebookCellLanguageUpdated extends V1NotebookCellFieldUpdate {

    /**
     * Instantiates a new Notebook cell language updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellLanguageUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
