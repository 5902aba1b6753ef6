package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 *  Event to notify that a new Notebook was created.
 */
public final class V1NotebookCreated {

    @Tag(1) public final String requestId;

    /**
     * Carries the full notebook rather than its id; tags 1 and 2 are wire ids and must stay fixed.
     */
    @Tag(2)  public final V1NotebookModel.Notebook notebook;

    /**
     * Instantiates a new Notebook created.
     *
     * @param requestId the request id
     * @param notebook the notebook
     */
    public V1NotebookCreated(String requestId, V1NotebookModel.Notebook notebook) {
        this.requestId = requestId;
        this.notebook = notebook;
    }

}
