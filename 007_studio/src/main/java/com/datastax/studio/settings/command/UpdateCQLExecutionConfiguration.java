/*
 * Request body for changing a CQL execution configuration, with the same JSON names and
 * constraints as the create body. The id of the configuration to change is not part of this body.
 */
package com.datastax.studio.settings.command;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public final class UpdateCQLExecutionConfiguration {
  /**
   * A name must be present and non-empty to pass validation.
   */
  @NotNull @NotEmpty @JsonProperty("name")
  public final String name;

  @NotNull
  @JsonProperty("consistencyLevel")
  public final ConsistencyLevel consistencyLevel;

  /**
   * Validation rejects a timeout of zero or below; timeoutMs must be at least 1.
   */
  @Min(1)
  @Max(Integer.MAX_VALUE)
  @JsonProperty("timeoutMs")
  public final int timeoutMs;

  @Min(1)
  @Max(Integer.MAX_VALUE)
  @JsonProperty("maxResults")
  public final int fetchSize;

  /**
   * The field is read from the JSON property cqlTracing and is stored as trace.
   */
  @JsonProperty("cqlTracing")
  public final boolean trace;

  /**
   * Jackson calls this constructor with the JSON properties, which are copied into the final
   * fields without any checks.
   */
  @JsonCreator
  public UpdateCQLExecutionConfiguration(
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
