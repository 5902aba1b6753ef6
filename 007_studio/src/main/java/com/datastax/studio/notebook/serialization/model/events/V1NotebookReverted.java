package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Event to notify that a Notebook was reverted.
 */
public final class V1NotebookReverted {

    @Tag(1) public final String requestId;

    /**
     * Carries a whole notebook model, named revision, rather than a revision id; tag 2 fixes its
     * serialized position.
     */
    @Tag(2) public final V1NotebookModel.Notebook revision;

    /**
     * Instantiates a new Notebook reverted.
     *
     * @param requestId the request id
     * @param revision the notebook revision
     */
    public V1NotebookReverted(String requestId, V1NotebookModel.Notebook revision) {
        this.requestId = requestId;
        this.revision = revision;
    }

}
