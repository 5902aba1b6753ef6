/*
 * Declares the operations on one shared notebook collection: reading its ids, listing notebooks
 * with favorite, connection, ordering and limit options, and creating, updating, deleting and
 * reverting notebooks, where each change carries a request id.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.common.SortOrder;

import java.util.List;
import java.util.Set;

/**
 * Interface for accessing the list of notebooks. Backed by
 * {@link com.datastax.studio.notebook.model.NotebookListAggregate}
 */
public interface NotebookList {

    /**
     * The fixed id for the one list instance, which NotebookListAggregate.getId returns.
     */
    String SINGLETON_ID = "notebook_list";

    Set<String> notebookIds();

    List<NotebookAggregate> getNotebooks(boolean favoritesFilter, List<String> connectionNamesFilter,
                                         SortOrder lastUsedOrder, Integer limit);

    void createNotebook(String requestId, NotebookAggregate notebook);

    void updateNotebook(String requestId, String notebookId, String notebookJson);

    void deleteNotebook(String requestId, String notebookId);

    void revertNotebook(String requestId, NotebookAggregate revision);
}
