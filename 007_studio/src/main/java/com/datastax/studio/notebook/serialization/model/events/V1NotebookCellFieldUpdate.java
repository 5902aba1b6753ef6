package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Base for events that name only which cell field changed; subclasses add no fields and differ
 * only by type.
 */
public abstract class V1NotebookCellFieldUpdate {

    /**
     * Tags 1 to 3 are inherited by every subclass.
     */
    @Tag(1)
    public final String requestId;

    @Tag(2)
    public final String notebookId;

    @Tag(3)
    public final String cellId;

    /**
     * Instantiates a new Notebook cell field update.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cellId the cell id
     */
    public V1NotebookCellFieldUpdate(String requestId, String notebookId, String cellId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cellId = cellId;
    }

}
