/*
 * Entity event carrying only an entity id, which entityId returns unchanged. It has no JSON
 * annotations.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.application.EntityEvent;

public class SaveRevision implements EntityEvent {
  public final String entityId;

  public SaveRevision(String entityId) {
    this.entityId = entityId;
  }

  @Override
  public String entityId() {
    return this.entityId;
  }
}
