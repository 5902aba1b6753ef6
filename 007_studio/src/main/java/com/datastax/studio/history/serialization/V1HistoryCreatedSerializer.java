/*
 * Converts HistoryCreated events to and from the V1HistoryCreatedEvent wire model under the id
 * "v1_history_created". Both directions copy the same four fields one to one, so a round trip
 * keeps entity id, revision number, created time and trigger codes.
 */
package com.datastax.studio.history.serialization;

import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.history.HistoryCreated;
import com.datastax.studio.history.serialization.model.events.V1HistoryCreatedEvent;

public class V1HistoryCreatedSerializer
    extends ProtocolBuffersJsonSerializer<HistoryCreated, V1HistoryCreatedEvent> {

  public V1HistoryCreatedSerializer() {
    super(V1HistoryCreatedEvent.class);
  }

  @Override
  protected HistoryCreated toCurrent(V1HistoryCreatedEvent serializedEvent) {
    return new HistoryCreated(serializedEvent.entityId, serializedEvent.revisionNumber,
        serializedEvent.createdTime, serializedEvent.historyRevisionTriggerCodes);
  }

  @Override
  protected V1HistoryCreatedEvent toSerialized(HistoryCreated event) {
    // The trigger code set is handed over as the same reference, not copied.
    return new V1HistoryCreatedEvent(event.entityId, event.revisionNumber, event.createdTime,
        event.revisionTriggerCodes);
  }

  @Override
  public String id() {
    return "v1_history_created";
  }

  @Override
  public Class<HistoryCreated> serializesType() {
    return HistoryCreated.class;
  }
}
