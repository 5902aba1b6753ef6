/*
 * Wire model for revision metadata; the protostuff Tag numbers fix each field's serialized number,
 * whatever the order of declaration or of constructor arguments.
 */
package com.datastax.studio.history.serialization;

import io.protostuff.Tag;

import java.time.Instant;
import java.util.Set;

public class V1HistoryMetadata {

    @Tag(1) public final Instant createdTime;
    @Tag(2) public final Long revisionNumber;
    @Tag(3) public final String revisionName;
    @Tag(4) public final String revisionDescription;
    @Tag(5) public final Set<Integer> revisionTriggerCodes;

    /**
     * Arguments come in a different order from the tags, with revision number before created time.
     */
    public V1HistoryMetadata(Long revisionNumber, Instant createdTime, String revisionName, String revisionDescription,
        Set<Integer> revisionTriggerCodes) {
        this.revisionNumber = revisionNumber;
        this.createdTime = createdTime;
        this.revisionName = revisionName;
        this.revisionDescription = revisionDescription;
        this.revisionTriggerCodes = revisionTriggerCodes;
    }
}
