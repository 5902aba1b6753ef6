package com.datastax.studio.notebook.serialization.model.events;

/**
 * Identifies the cell only; the event type itself says its view settings changed, without their
 * values.
 */
public class V1NotebookCellViewSettingsUpdated extends V1NotebookCellFieldUpdate {

    /**
     * Instantiates a new Notebook cell view settings updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellViewSettingsUpdated(String requestId, String notebookId, String cellId) {
        super(requestId, notebookId, cellId);
    }

}
