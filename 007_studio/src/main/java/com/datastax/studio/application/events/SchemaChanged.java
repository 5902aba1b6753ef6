/*
 * Event carrying a TinkerPop Graph as the schema of one named graph on a connection. All three
 * fields are bound through the JSON creator.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.tinkerpop.gremlin.structure.Graph;

public final class SchemaChanged implements Event {
  @JsonProperty("connectionId")
  public final String connectionId;
  @JsonProperty("graphName")
  public final String graphName;
  @JsonProperty("schema")
  public final Graph schema;

  @JsonCreator
  public SchemaChanged(@JsonProperty("connectionId") String connectionId,
                       @JsonProperty("graphName") String graphName,
                       @JsonProperty("schema") Graph schema) {
      this.connectionId = connectionId;
      this.graphName = graphName;
      this.schema = schema;
  }

  @Override
  public String toString() {
    // The schema graph is left out of this text, so only the connection id and graph name are
    // logged.
    return String.format("SchemaChanged(connectionId=%s, graphName=%s)", connectionId, graphName);
  }
}
