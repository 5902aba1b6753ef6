/*
 * Immutable JSON form of a CQL execution configuration, read and written by Jackson through the
 * annotated constructor and fields. It uses the driver's own consistency level type.
 */
package com.datastax.studio.settings.struct;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class CQLExecutionConfiguration {
  @JsonProperty("name")
  public final String name;

  @JsonProperty("consistencyLevel")
  public final ConsistencyLevel consistencyLevel;

  @JsonProperty("timeoutMs")
  public final int timeoutMs;

  /**
   * The JSON names differ from the field names here: fetchSize is sent as maxResults and trace as
   * cqlTracing.
   */
  @JsonProperty("maxResults")
  public final int fetchSize;

  @JsonProperty("cqlTracing")
  public final boolean trace;

  @JsonCreator
  public CQLExecutionConfiguration(
      @JsonProperty("name") String name,
      @JsonProperty("consistencyLevel") ConsistencyLevel consistencyLevel,
      @JsonProperty("timeoutMs") int timeoutMs,
      @JsonProperty("maxResults") int fetchSize,
      @JsonProperty("cqlTracing") boolean trace) {
    this.name = name;
    this.consistencyLevel = consistencyLevel;
    this.timeoutMs = timeoutMs;
    this.fetchSize = fetchSize;
    this.trace = trace;
  }
}
