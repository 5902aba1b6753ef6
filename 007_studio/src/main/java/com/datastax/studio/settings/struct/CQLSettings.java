/*
 * Builds the CQL part of the settings served as JSON. It contains the built-in execution
 * configurations from SystemSettings, the default configuration's name and a read-only map of
 * custom configurations supplied by the caller.
 */
package com.datastax.studio.settings.struct;

import com.datastax.driver.core.ConsistencyLevel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class CQLSettings {

  /**
   * All four built-ins share a 10,000 ms timeout and a fetch size of 5000 and differ only in
   * consistency level, except that CL.ONE.TRACE alone enables tracing.
   */
  public enum SystemSettings {
    CL_ONE(new CQLExecutionConfiguration("CL.ONE", ConsistencyLevel.ONE, 10_000, 5000, false)),
    CL_QUORUM(
        new CQLExecutionConfiguration("CL.QUORUM", ConsistencyLevel.QUORUM, 10_000, 5000, false)),
    CL_ALL(new CQLExecutionConfiguration("CL.ALL", ConsistencyLevel.ALL, 10_000, 5000, false)),
    CL_ONE_TRACE(
        new CQLExecutionConfiguration("CL.ONE.TRACE", ConsistencyLevel.ONE, 10_000, 5000, true));

    public final CQLExecutionConfiguration configuration;

    /**
     * Scans the built-ins in declaration order and returns the first whose name equals the
     * argument; an unknown or null name gives an empty Optional.
     */
    public static Optional<CQLExecutionConfiguration> find(String name) {
      return Arrays.stream(SystemSettings.values())
          .map(v -> v.configuration)
          .filter(c -> c.name.equals(name))
          .findFirst();
    }

    SystemSettings(CQLExecutionConfiguration configuration) {
      this.configuration = configuration;
    }
  }

  public static String DEFAULT_CONFIGURATION = SystemSettings.CL_ONE.configuration.name;

  @JsonProperty("systemExecutionConfigurations")
  public final List<CQLExecutionConfiguration> systemExecutionConfigurations =
      Collections.unmodifiableList(
          Arrays.stream(SystemSettings.values())
              .map(c -> c.configuration)
              .collect(Collectors.toList()));

  @JsonProperty("defaultExecutionConfiguration")
  public final String defaultExecutionConfiguration = DEFAULT_CONFIGURATION;

  @JsonProperty("customExecutionConfigurations")
  public final Map<String, CQLExecutionConfiguration> customExecutionConfigurations;

  /**
   * Wraps the caller's map as a read-only view, so later changes to that map still show through; a
   * null map throws NullPointerException.
   */
  public CQLSettings(Map<String, CQLExecutionConfiguration> customExecutionConfigurations) {
    this.customExecutionConfigurations = Collections.unmodifiableMap(customExecutionConfigurations);
  }
}
