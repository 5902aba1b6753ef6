package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Event sent to notify resetting a notebook cell.
 *
 */
public class V1NotebookCellExecutionReset {

    /**
     * Unlike the other execution events this one has no result or error, only notebook and cell
     * ids.
     */
    @Tag(1) public final String notebookId;

    @Tag(2) public final String cellId;

    /**
     * Instantiates a new Notebook cell execution reset.
     *
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellExecutionReset(String notebookId, String cellId) {
        this.notebookId = notebookId;
        this.cellId = cellId;
    }


}
