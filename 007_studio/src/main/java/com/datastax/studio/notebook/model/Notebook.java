package com.datastax.studio.notebook.model;

import com.datastax.studio.common.model.DefaultSettings;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

/**
 * Contract for a notebook and its cells. In the cell methods an empty indexOption keeps an updated
 * cell in its current position. For an added cell it means appending at the end, as the method
 * docs state.
 */
public interface Notebook {
    /**
     * Reset the cells of this notebook that are in 'running' state.
     */
    void resetRunningCells();

    /**
     * Update the specified cell
     */
    void updateNotebookCell(NotebookCell cell);

    /**
     * Update the specified cell, optionally moving it to the specified index in the list of cells
     *
     * @param parentId
     * @param cell
     * @param indexOption
     */
    void updateNotebookCell(String parentId, NotebookCell cell, Optional<Integer> indexOption);

    /**
     * Add a new cell, either at the end or at a specified position
     *
     * @param parentId
     * @param cell
     * @param indexOption
     */
    void addNotebookCell(String parentId, NotebookCell cell, Optional<Integer> indexOption);

    /**
     * Delete a cell
     *
     * @param parentId
     * @param cellId
     */
    void deleteNotebookCell(String parentId, String cellId);

    /**
     * Return all the cells for this notebook
     */
    List<NotebookCell> getCells();

    /**
     * Return a specific cell in this notebook
     *
     * @param cellId
     */
    Optional<NotebookCell> getNotebookCell(String cellId);

    /**
     * Return the id of the connection bound to this notebook
     */
    Optional<String> getConnectionId();

    /**
     * Return the name of this notebook
     */
    String getName();

    /**
     * Empty when no graph name is set, unlike getName, which returns a plain String.
     */
    Optional<String> getGraphName();

    /**
     * When this instance was created
     */
    Instant getCreated();

    /**
     * The last time this nb was used
     */
    Instant getLastUsed();

    /**
     * Whether this notebook is part of the favorites
     */
    boolean isFavorite();

    /**
     * The default settings of this notebook
     */
    DefaultSettings getDefaultSettings();

    NotebookAggregate getNotebookState();
}
