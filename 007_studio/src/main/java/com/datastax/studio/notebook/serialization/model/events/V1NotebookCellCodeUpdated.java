package com.datastax.studio.notebook.serialization.model.events;

/**
 * Identifies the changed cell only; the new code itself is not carried by this event.
 */
public class V1NotebookCellCodeUpdated extends V1NotebookCellFieldUpdate {

    /**
     * Instantiates a new Notebook cell code updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellCodeUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
