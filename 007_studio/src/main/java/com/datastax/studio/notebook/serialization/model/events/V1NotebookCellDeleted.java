package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/** Event sent to notify notebook cell deletion */
public final class V1NotebookCellDeleted {

    /**
     * Carries ids only, not the removed cell; tags 1 to 3 fix the serialized layout and must stay
     * unchanged.
     */
    @Tag(1) public final String requestId;

    @Tag(2) public final String notebookId;

    @Tag(3) public final String notebookCellId;

    /**
     * Instantiates a new Notebook cell deleted.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param notebookCellId the notebook cell id
     */
    public V1NotebookCellDeleted(String requestId, String notebookId, String notebookCellId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.notebookCellId = notebookCellId;
    }


}
