/*
 * Event naming only the id of the configuration that SettingsAggregate removes from its map.
 */
package com.datastax.studio.settings.event;

import com.datastax.studio.application.Event;

public final class CQLExecutionConfigurationDeleted implements Event {
  public final String id;

  public CQLExecutionConfigurationDeleted(String id) {
    this.id = id;
  }
}
