package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

public class V1NotebookCellExecutionFailed {

    @Tag(1) public final String notebookId;

    @Tag(2) public final String cellId;

    @Tag(3) public final V1NotebookModel.Notebook.NotebookCell.Result result;

    @Tag(4) public final String error;

    // Always null; the error is carried by the studioError* fields below.
    @Tag(5) @Deprecated public final StudioError studioError = null;

    @Tag(6) public final Integer studioErrorCode;
    @Tag(7) public final Integer studioErrorStatus;
    @Tag(8) public final String studioErrorMessage;

    /**
     * Instantiates a new Notebook cell execution failed.
     *
     * @param notebookId the notebook id
     * @param cellId the cell id
     * @param result the result
     * @param error the error
     * @param studioError the studio error
     */
    public V1NotebookCellExecutionFailed(String notebookId, String cellId, V1NotebookModel.Notebook.NotebookCell.Result result, String error, StudioError studioError) {
        this.notebookId = notebookId;
        this.cellId = cellId;
        this.result = result;
        this.error = error;
        // A null studioError leaves all three studioError fields null; otherwise code, status and
        // message are copied flat, so no StudioError object is ever serialized.
        if (studioError != null) {
            this.studioErrorCode = studioError.code;
            this.studioErrorStatus = studioError.status;
            this.studioErrorMessage = studioError.getMessage();
        } else {
            this.studioErrorCode = null;
            this.studioErrorMessage = null;
            this.studioErrorStatus = null;
        }
    }
}
