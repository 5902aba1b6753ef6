package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

import java.util.Optional;

/** Event sent to notify notebook cell update */
public final class V1NotebookCellUpdated {

    @Tag(1) public final String requestId;

    @Tag(2) public final String notebookId;

    /**
     * Carries the whole cell, unlike the per-field update events; tags 1 to 4 match the created
     * event's layout.
     */
    @Tag(3) public final V1NotebookModel.Notebook.NotebookCell cell;

    @Tag(4) public final Optional<Integer> position;


    /**
     * Instantiates a new Notebook cell updated.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cell the cell
     * @param position the position
     */
    public V1NotebookCellUpdated(String requestId, String notebookId, V1NotebookModel.Notebook.NotebookCell cell, Optional<Integer> position) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cell = cell;
        this.position = position;
    }

}
