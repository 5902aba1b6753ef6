/*
 * Wire model for a history-created event; protostuff Tags 1 to 4 give entity id, revision number,
 * created time and trigger codes their serialized field numbers.
 */
package com.datastax.studio.history.serialization.model.events;

import io.protostuff.Tag;

import java.time.Instant;
import java.util.Set;

public class V1HistoryCreatedEvent {

    @Tag(1) public final String entityId;
    @Tag(2) public final Long revisionNumber;
    @Tag(3) public final Instant createdTime;
    @Tag(4) public final Set<Integer> historyRevisionTriggerCodes;

    /**
     * The given set is stored as it is, without copying.
     */
    public V1HistoryCreatedEvent(String entityId, Long revisionNumber, Instant createdTime,
        Set<Integer> historyRevisionTriggerCodes) {
        this.entityId = entityId;
        this.revisionNumber = revisionNumber;
        this.createdTime = createdTime;
        this.historyRevisionTriggerCodes = historyRevisionTriggerCodes;
    }
}
