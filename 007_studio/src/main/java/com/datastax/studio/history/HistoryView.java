package com.datastax.studio.history;

import com.datastax.studio.common.http.PaginatedResponse;

import java.util.Optional;

/**
 * Queryable view for revision history of Studio entities. This can be used to track
 * historical changes to Studio entities, including Notebooks. Each entity
 * consists of a list of revisions over time indexed by some version number (e.g. 1, 2, 3, ...)
 */
public interface HistoryView {

    /**
     * Empty when the entity has no revisions. includeContent false returns metadata without the
     * stored resource.
     */
    Optional<HistoryMetadata> latestHistory(String entityId, boolean includeContent);

    HistoryMetadata getHistoryRevision(String entityId, Long revisionNumber, boolean includeContent);

    /**
     * from and size select one page of revisions.
     */
    PaginatedResponse<HistoryMetadata> getHistory(String entityId, int from, int size, boolean includeContent);

    boolean historyRevisionExists(String entityId, Long revisionNumber);
}
