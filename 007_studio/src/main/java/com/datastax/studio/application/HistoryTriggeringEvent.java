package com.datastax.studio.application;

import com.datastax.studio.history.HistoryRevisionTriggerType;

/**
 * An entity event that may start a history revision of its entity.
 */
public interface HistoryTriggeringEvent extends EntityEvent {

  /**
   * The trigger type associated with this event's class, UNKNOWN when none is.
   */
  default HistoryRevisionTriggerType historyTriggerType() {
    return HistoryRevisionTriggerType.getRevisionTriggerType(getClass())
        .orElse(HistoryRevisionTriggerType.UNKNOWN);
  }
}
