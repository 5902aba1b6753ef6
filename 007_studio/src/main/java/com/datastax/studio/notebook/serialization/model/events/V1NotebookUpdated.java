package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Event sent to notify a notebook update.
 */
public final class V1NotebookUpdated {

    @Tag(1) public final String requestId;

    /**
     * Carries the full notebook, not a diff; receivers get the entire model, and tag 2 must stay
     * fixed.
     */
    @Tag(2) public final V1NotebookModel.Notebook notebook;

    /**
     * Instantiates a new Notebook updated.
     *
     * @param requestId the request id
     * @param notebook the notebook
     */
    public V1NotebookUpdated(String requestId, V1NotebookModel.Notebook notebook) {
        this.requestId = requestId;
        this.notebook = notebook;
    }

}
