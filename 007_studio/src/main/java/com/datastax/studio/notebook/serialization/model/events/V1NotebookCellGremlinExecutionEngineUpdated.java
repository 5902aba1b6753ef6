package com.datastax.studio.notebook.serialization.model.events;

/**
 * Identifies the cell only; the event type itself says the Gremlin execution engine changed.
 */
public class V1NotebookCellGremlinExecutionEngineUpdated extends V1NotebookCellFieldUpdate {

    /**
     * Instantiates a new Notebook cell Gremlin execution engine updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellGremlinExecutionEngineUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
