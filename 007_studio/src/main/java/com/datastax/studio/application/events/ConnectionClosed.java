/*
 * Immutable event carrying a single connection id. Jackson writes the public field and rebuilds
 * the event through the annotated constructor, both under the name connectionId; toString is what
 * the bus logs if writing it fails.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ConnectionClosed implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;

  @JsonCreator
  public ConnectionClosed(@JsonProperty("connectionId") String connectionId) {
    this.connectionId = connectionId;
  }

  @Override
  public String toString() {
    return String.format("ConnectionClosed(connectionId=%s)", connectionId);
  }
}
