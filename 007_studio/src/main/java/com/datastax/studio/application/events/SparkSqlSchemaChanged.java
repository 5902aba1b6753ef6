/*
 * Event carrying a new Spark SQL schema for one connection, shaped like the CQL schema event. Both
 * fields are bound through the JSON creator and written under the names connectionId and schema.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.datastax.studio.schema.Schema;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class SparkSqlSchemaChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;
  @JsonProperty("schema")
  public final Schema schema;

  @JsonCreator
  public SparkSqlSchemaChanged(
      @JsonProperty("connectionId") String connectionId,
      @JsonProperty("schema") Schema schema) {
      this.connectionId = connectionId;
      this.schema = schema;
  }

  @Override
  public String toString() {
    return String.format("SparkSqlSchemaChanged(connectionId=%s, schema=%s)",
        connectionId, schema.toString());
  }
}
