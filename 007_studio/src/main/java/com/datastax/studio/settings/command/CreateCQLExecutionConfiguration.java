/*
 * Request body for creating a CQL execution configuration. Jackson binds it through the annotated
 * constructor, and the Bean Validation annotations limit its values once a validator is run on it.
 */
package com.datastax.studio.settings.command;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public final class CreateCQLExecutionConfiguration {
  @NotNull @NotEmpty @JsonProperty("name")
  public final String name;

  @NotNull
  @JsonProperty("consistencyLevel")
  public final ConsistencyLevel consistencyLevel;

  @Min(1)
  @Max(Integer.MAX_VALUE)
  @JsonProperty("timeoutMs")
  public final int timeoutMs;

  @Min(1)
  @Max(Integer.MAX_VALUE)
  @JsonProperty("maxResults")
  public final int fetchSize;

  @JsonProperty("cqlTracing")
  public final boolean trace;

  /**
   * The constructor stores every argument as given; the field constraints are enforced only when a
   * validator checks the built object.
   */
  @JsonCreator
  public CreateCQLExecutionConfiguration(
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
