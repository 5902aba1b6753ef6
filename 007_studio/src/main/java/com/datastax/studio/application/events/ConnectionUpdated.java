/*
 * Immutable event pairing a request id with a whole connection configuration. Jackson writes both
 * public fields and rebuilds the event through the @JsonCreator constructor, which it needs
 * because the final fields have no setters. toString is what the bus logs if persisting fails.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ConnectionUpdated implements Event {
  @JsonProperty("requestId")
  public final String requestId;
  @JsonProperty("connection")
  public final ConnectionConfiguration connection;

  @JsonCreator
  public ConnectionUpdated(@JsonProperty("requestId") String requestId,
            @JsonProperty("connection") ConnectionConfiguration connection) {
    this.requestId = requestId;
    this.connection = connection;
  }

  @Override
  public String toString() {
    return String.format("ConnectionUpdated(requestId=%s, connection=%s)", requestId, connection);
  }
}
