/*
 * Immutable event announcing a new CQL schema for one connection, with both fields written to and
 * read from JSON under the names given in their annotations.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.schema.Schema;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class CQLSchemaChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;
  @JsonProperty("schema")
  public final Schema schema;

  @JsonCreator
  public CQLSchemaChanged(
      @JsonProperty("connectionId") String connectionId,
      @JsonProperty("schema") Schema schema) {
      this.connectionId = connectionId;
      this.schema = schema;
  }

  @Override
  public String toString() {
    // A null schema prints as NULL instead of failing on the toString call.
    return String.format("CQLSchemaChanged(connectionId=%s, schema=%s)",
        connectionId, schema != null ? schema.toString() : "NULL");
  }
}
