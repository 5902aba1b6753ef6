package com.datastax.studio.notebook.serialization.model.events;

/**
 * Identifies the cell whose schema changed; no schema content is included in this event.
 */
public class V1NotebookCellSchemaUpdated extends V1NotebookCellFieldUpdate {


    /**
     * Instantiates a new Notebook cell schema updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellSchemaUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
