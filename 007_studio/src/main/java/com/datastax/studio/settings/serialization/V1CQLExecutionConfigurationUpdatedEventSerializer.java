/*
 * Converts CQLExecutionConfigurationUpdated events to and from
 * V1CQLExecutionConfigurationCreatedOrUpdatedEvent, the same schema class the Created serializer
 * uses. The id() key and serializesType() are what separate the two. toCurrent builds an Updated
 * event, and toSerialized reads one.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationUpdated;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationCreatedOrUpdatedEvent;

public class V1CQLExecutionConfigurationUpdatedEventSerializer
    extends ProtocolBuffersJsonSerializer<
        CQLExecutionConfigurationUpdated, V1CQLExecutionConfigurationCreatedOrUpdatedEvent> {

  @Override
  public String id() {
    return "v1_cql_execution_configuration_updated_event";
  }

  @Override
  public Class<CQLExecutionConfigurationUpdated> serializesType() {
    return CQLExecutionConfigurationUpdated.class;
  }

  /**
   * The shared created-or-updated schema class goes to the base serializer.
   */
  public V1CQLExecutionConfigurationUpdatedEventSerializer() {
    super(V1CQLExecutionConfigurationCreatedOrUpdatedEvent.class);
  }

  @Override
  protected CQLExecutionConfigurationUpdated toCurrent(
      V1CQLExecutionConfigurationCreatedOrUpdatedEvent serializedType) {
    // Enum values are mapped by constant name, so valueOf throws IllegalArgumentException when the
    // driver enum lacks the schema's constant.
    return new CQLExecutionConfigurationUpdated(
        serializedType.id,
        serializedType.name,
        ConsistencyLevel.valueOf(serializedType.consistencyLevel.name()),
        serializedType.timeoutMs,
        serializedType.fetchSize,
        serializedType.trace);
  }

  @Override
  protected V1CQLExecutionConfigurationCreatedOrUpdatedEvent toSerialized(
      CQLExecutionConfigurationUpdated domainModelType) {
    // The id and the other fields are copied unchanged, so a round trip yields an event with the
    // same values.
    return new V1CQLExecutionConfigurationCreatedOrUpdatedEvent(
        domainModelType.id,
        domainModelType.name,
        V1CQLExecutionConfiguration.ConsistencyLevel.valueOf(
            domainModelType.consistencyLevel.name()),
        domainModelType.timeoutMs,
        domainModelType.fetchSize,
        domainModelType.trace);
  }
}
