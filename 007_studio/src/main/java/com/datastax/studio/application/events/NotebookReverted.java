/*
 * History-triggering event carrying a full notebook aggregate as the revision, together with a
 * request id, both bound through the JSON creator.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.HistoryTriggeringEvent;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NotebookReverted implements HistoryTriggeringEvent {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("revision")
  public final NotebookAggregate revision;

  @JsonCreator
  public NotebookReverted(@JsonProperty("requestId") String requestId,
                          @JsonProperty("revision") NotebookAggregate revision) {
    this.requestId = requestId;
    this.revision = revision;
  }

  @Override
  public String toString() {
    return "NotebookReverted{" +
        "requestId='" + requestId + '\'' +
        ", revision=" + revision +
        '}';
  }

  @Override
  public String entityId() {
    // There is no separate notebookId field, so unlike the cell events the entity id is read from
    // the carried aggregate.
    return revision.getId();
  }
}
