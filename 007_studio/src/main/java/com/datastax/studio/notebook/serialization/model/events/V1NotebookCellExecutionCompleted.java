package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Event sent to notify completion of a notebook cell execution.
 *
 */
public class V1NotebookCellExecutionCompleted {

    /**
     * Same fields and tag numbers as the started and cancelled events; result and error are stored
     * exactly as passed, null included.
     */
    @Tag(1) public final String notebookId;

    @Tag(2) public final String cellId;

    @Tag(3) public final V1NotebookModel.Notebook.NotebookCell.Result result;

    @Tag(4) public final String error;

    /**
     * Instantiates a new Notebook cell execution completed.
     *
     * @param notebookId the notebook id
     * @param cellId the cell id
     * @param result the result
     * @param error the error
     */
    public V1NotebookCellExecutionCompleted(String notebookId, String cellId, V1NotebookModel.Notebook.NotebookCell.Result result, String error) {
        this.notebookId = notebookId;
        this.cellId = cellId;
        this.result = result;
        this.error = error;
    }

}
