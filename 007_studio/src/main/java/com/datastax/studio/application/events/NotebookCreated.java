/*
 * Event carrying a whole notebook aggregate together with a request id. It implements plain Event,
 * so unlike the history-triggering events it exposes no entityId. Both fields are bound through
 * the JSON creator.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NotebookCreated implements Event {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebook")
  public final NotebookAggregate notebook;

  @JsonCreator
  public NotebookCreated(@JsonProperty("requestId") String requestId,
                         @JsonProperty("notebook") NotebookAggregate notebook) {
    this.requestId = requestId;
    this.notebook = notebook;
  }

  @Override
  public String toString() {
    return String.format("NotebookCreated(requestId=%s, notebook=%s)", requestId, notebook);
  }
}
