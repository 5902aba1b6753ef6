package com.datastax.studio.history;

import java.time.Instant;
import java.util.Set;

/**
 * Store for saving historical revision data in Studio. This can be used to track
 * historical changes to Studio entities, including Notebooks. Each entity
 * consists of a list of revisions over time indexed by some version number (e.g. 1, 2, 3, ...)
 */
public interface HistoryStore extends HistoryView {

    /**
     * revisionTriggerCode holds HistoryRevisionTriggerType codes, so one revision can record
     * several triggers, for example {100, 106}.
     */
    void addHistory(String entityId, long version, Object resource, Instant createdTime, Set<Integer> revisionTriggerCode);

    void editRevisionMetadata(String entityId, long revisionNumber, String name, String description);

    void deleteHistoryRevision(String entityId, Long revisionNumber);

}
