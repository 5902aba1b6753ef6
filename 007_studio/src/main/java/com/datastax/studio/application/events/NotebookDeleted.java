/*
 * An immutable event carrying a request id and a notebook id. Jackson builds it through the
 * annotated constructor and writes both fields under the same JSON names, so the event round-trips
 * through JSON.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NotebookDeleted implements Event {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebookId")
  public final String notebookId;

  @JsonCreator
  public NotebookDeleted(@JsonProperty("requestId") String requestId,
            @JsonProperty("notebookId") String notebookId) {
    this.requestId = requestId;
    this.notebookId = notebookId;
  }

  @Override
  public String toString() {
    // Both ids appear as given, and a null id prints as "null".
    return String.format("NotebookDeleted(requestId=%s, notebookId=%s)", requestId, notebookId);
  }
}
