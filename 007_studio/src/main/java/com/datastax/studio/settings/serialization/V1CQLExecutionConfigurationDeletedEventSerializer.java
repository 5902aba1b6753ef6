/*
 * Converts CQLExecutionConfigurationDeleted events to and from
 * V1CQLExecutionConfigurationDeletedEvent. It follows the same base-class pattern as the other
 * event serializers, with only the id to carry.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationDeletedEvent;

public class V1CQLExecutionConfigurationDeletedEventSerializer
    extends ProtocolBuffersJsonSerializer<
        CQLExecutionConfigurationDeleted, V1CQLExecutionConfigurationDeletedEvent> {

  @Override
  public String id() {
    // This string key is distinct from the created and updated event keys.
    return "v1_cql_execution_configuration_deleted_event";
  }

  @Override
  public Class<CQLExecutionConfigurationDeleted> serializesType() {
    return CQLExecutionConfigurationDeleted.class;
  }

  public V1CQLExecutionConfigurationDeletedEventSerializer() {
    super(V1CQLExecutionConfigurationDeletedEvent.class);
  }

  @Override
  protected CQLExecutionConfigurationDeleted toCurrent(
      V1CQLExecutionConfigurationDeletedEvent serializedType) {
    // Only the id travels, since removing an entry needs nothing else.
    return new CQLExecutionConfigurationDeleted(serializedType.id);
  }

  @Override
  protected V1CQLExecutionConfigurationDeletedEvent toSerialized(
      CQLExecutionConfigurationDeleted domainModelType) {
    // The schema object is built from the id alone.
    return new V1CQLExecutionConfigurationDeletedEvent(domainModelType.id);
  }
}
