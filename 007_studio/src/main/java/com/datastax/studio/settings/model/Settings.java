/*
 * Contract for reading and changing CQL execution configurations. The add method returns the id of
 * the new configuration, all returns the configurations by id, and find resolves one id to an
 * optional configuration.
 */
package com.datastax.studio.settings.model;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;

import java.util.Map;
import java.util.Optional;

public interface Settings {

  /**
   * A fixed id string declared as a constant on the interface.
   */
  public static final String SINGLETON_ID = "settings";

  String addCqlExecutionConfiguration(
      String name,
      ConsistencyLevel consistencyLevel,
      int timeoutMs,
      int fetchSize,
      boolean trace);

  void updateCqlExecutionConfiguration(
      String id,
      String name,
      ConsistencyLevel consistencyLevel,
      int timeoutMs,
      int fetchSize,
      boolean trace);

  void deleteCqlExecutionConfiguration(String id);

  Map<String, CQLExecutionConfiguration> all();

  Optional<CQLExecutionConfiguration> find(String selectedCqlExecutionConfiguration);
}
