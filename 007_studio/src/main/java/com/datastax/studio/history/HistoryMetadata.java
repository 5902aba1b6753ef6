/*
 * Immutable description of one stored revision: its number, creation time, optional name and
 * description, trigger codes, and the deserialized content when that was loaded. Jackson builds it
 * from JSON through the annotated constructor.
 */
package com.datastax.studio.history;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class HistoryMetadata {
  public final Instant createdTime;
  public final Long revisionNumber;
  public final Object revision;
  public final Optional<String> revisionName;
  public final Optional<String> revisionDescription;
  public final Set<Integer> revisionTriggerCodes;

  @JsonCreator
  public HistoryMetadata(
      @JsonProperty("revisionNumber") Long revisionNumber,
      @JsonProperty("createdTime") Instant createdTime,
      @JsonProperty("revision") Object revision,
      @JsonProperty("revisionName") Optional<String> revisionName,
      @JsonProperty("revisionDescription") Optional<String> revisionDescription,
      @JsonProperty("revisionTriggerCodes") Set<Integer> revisionTriggerCodes
      ) {
    this.revisionNumber = revisionNumber;
    this.createdTime = createdTime;
    this.revision = revision;
    this.revisionName = revisionName;
    this.revisionDescription = revisionDescription;
    this.revisionTriggerCodes = revisionTriggerCodes;
  }

  @Override
  public int hashCode() {
    // Equality and hashing use only the creation time and revision number. Copies of one revision
    // loaded with or without content, or carrying a different name or description, are therefore
    // equal.
    return Objects.hash(createdTime, revisionNumber);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    HistoryMetadata that = (HistoryMetadata) o;
    return Objects.equals(createdTime, that.createdTime) && Objects.equals(revisionNumber, that.revisionNumber);
  }
}
