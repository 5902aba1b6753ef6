/*
 * Event announcing a newly stored revision: its entity, revision number, creation time and trigger
 * codes. The Jackson creator binds each JSON property to the final field of the same name.
 */
package com.datastax.studio.history;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.Set;

public class HistoryCreated implements Event {
  public final String entityId;
  public final Long revisionNumber;
  public final Instant createdTime;
  public final Set<Integer> revisionTriggerCodes;

  @JsonCreator
  public HistoryCreated(
      @JsonProperty("entityId") String entityId,
      @JsonProperty("revisionNumber") Long revisionNumber,
      @JsonProperty("createdTime") Instant createdTime,
      @JsonProperty("revisionTriggerCodes") Set<Integer> revisionTriggerCodes
  ) {
    this.entityId = entityId;
    this.revisionNumber = revisionNumber;
    this.createdTime = createdTime;
    this.revisionTriggerCodes = revisionTriggerCodes;
  }
}
