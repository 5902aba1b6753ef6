/*
 * Converts the save-revision event to and from its V1 message; entityId is the only field carried,
 * and null maps to null both ways.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1SaveRevision;

/**
 * Has no injected dependencies and no container annotations, so it can be built directly with new.
 */
public class V1SaveRevisionEventSerializer
    extends ProtocolBuffersJsonSerializer<SaveRevision, V1SaveRevision> {

  public V1SaveRevisionEventSerializer() {
    super(V1SaveRevision.class);
  }

  @Override
  protected SaveRevision toCurrent(V1SaveRevision serializedType) {
    if (serializedType == null) {
      return null;
    }

    // The event is rebuilt from entityId alone.
    return new SaveRevision(serializedType.entityId);
  }

  @Override
  protected V1SaveRevision toSerialized(SaveRevision event) {
    if (event == null) {
      return null;
    }
    return new V1SaveRevision(event.entityId);
  }

  @Override
  public String id() {
    return "json_save_revision_v1";
  }

  @Override
  public Class<SaveRevision> serializesType() {
    return SaveRevision.class;
  }
}
