/*
 * Event carrying a full notebook aggregate and a request id, both bound through the JSON creator.
 * It implements plain Event and so has no entityId, whereas NotebookReverted, which carries the
 * same kind of aggregate, is history-triggering.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NotebookUpdated implements Event {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("notebook")
  public final NotebookAggregate notebook;

  @JsonCreator
  public NotebookUpdated(@JsonProperty("requestId") String requestId,
                         @JsonProperty("notebook") NotebookAggregate notebook) {
    this.requestId = requestId;
    this.notebook = notebook;
  }

  @Override
  public String toString() {
    return String.format("NotebookUpdated(requestId=%s, notebook=%s)", requestId, notebook);
  }
}
