package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

import java.util.Optional;

/**
 *  Event to notify that a new Notebook cell was created.
 */
public final class V1NotebookCellCreated {

    /**
     * Tag numbers are protostuff field ids on the wire; renumbering them breaks decoding of events
     * already serialized.
     */
    @Tag(1) public final String requestId;

    @Tag(2) public final String notebookId;

    @Tag(3) public final V1NotebookModel.Notebook.NotebookCell cell;

    /**
     * Optional, so the event may omit a position; a null passed in is stored as null, not as
     * empty.
     */
    @Tag(4) public final Optional<Integer> position;

    /**
     * Instantiates a new Notebook cell created.
     *
     * @param requestId the request id
     * @param notebookId the notebook id
     * @param cell the cell
     * @param position the position
     */
    public V1NotebookCellCreated(String requestId, String notebookId, V1NotebookModel.Notebook.NotebookCell cell, Optional<Integer> position) {
        this.requestId = requestId;
        this.notebookId = notebookId;
        this.cell = cell;
        this.position = position;
    }

}
