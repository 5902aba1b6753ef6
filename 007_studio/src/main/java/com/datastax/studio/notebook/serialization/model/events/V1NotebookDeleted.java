package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/** Event sent to notify notebook deletion */
public final class V1NotebookDeleted {

    /**
     * Tags start at 10, not 1; keep them, since the numbers define the serialized fields.
     */
    @Tag(10) public final String requestId;

    @Tag(11) public final String notebookId;

    /**
     * Instantiates a new Notebook deleted.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     */
    public V1NotebookDeleted(String requestId, String notebookId) {
        this.requestId = requestId;
        this.notebookId = notebookId;
    }

}
