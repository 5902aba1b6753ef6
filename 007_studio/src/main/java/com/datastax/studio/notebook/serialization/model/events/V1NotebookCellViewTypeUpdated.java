package com.datastax.studio.notebook.serialization.model.events;

/**
 * Only the class tells receivers that the view type changed; no new value is carried.
 */
public class V1NotebookCellViewTypeUpdated extends V1NotebookCellFieldUpdate {

    /**
     * Instantiates a new Notebook cell view type updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellViewTypeUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
