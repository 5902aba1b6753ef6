/*
 * Immutable event pairing a request id with the id of a connection. Jackson writes both public
 * fields and rebuilds the event through the @JsonCreator constructor, since the final fields have
 * no setters.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ConnectionDeleted implements Event {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("connectionId")
  public final String connectionId;

  @JsonCreator
  public ConnectionDeleted(@JsonProperty("requestId") String requestId,
            @JsonProperty("connectionId") String connectionId) {
    this.requestId = requestId;
    this.connectionId = connectionId;
  }

  @Override
  public String toString() {
    return String.format("ConnectionDeleted(requestId=%s, connectionId=%s)", requestId, connectionId);
  }
}
