/*
 * Immutable event carrying a new configuration's id and values. SettingsAggregate publishes it
 * from addCqlExecutionConfiguration, and its Created apply overload stores these values in the map
 * under the id.
 */
package com.datastax.studio.settings.event;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.application.Event;

public final class CQLExecutionConfigurationCreated implements Event {
  /**
   * This is the UUID string generated in addCqlExecutionConfiguration, and it becomes the map key.
   */
  public final String id;
  public final String name;
  public final ConsistencyLevel consistencyLevel;
  public final int timeoutMs;
  public final int fetchSize;
  public final boolean trace;

  public CQLExecutionConfigurationCreated(
      String id,
      String name,
      ConsistencyLevel consistencyLevel,
      int timeoutMs,
      int fetchSize,
      boolean trace) {
    this.id = id;
    this.name = name;
    this.consistencyLevel = consistencyLevel;
    this.timeoutMs = timeoutMs;
    this.fetchSize = fetchSize;
    this.trace = trace;
  }
}
