/*
 * Converts CQLExecutionConfigurationCreated events to and from the
 * V1CQLExecutionConfigurationCreatedOrUpdatedEvent schema. The schema class goes to the
 * ProtocolBuffersJsonSerializer base through the constructor. id() returns this serializer's
 * string key, and serializesType() returns the domain class it covers. The Updated serializer uses
 * the same schema class and the same field mapping.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.event.CQLExecutionConfigurationCreated;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfigurationCreatedOrUpdatedEvent;

public class V1CQLExecutionConfigurationCreatedEventSerializer
    extends ProtocolBuffersJsonSerializer<
        CQLExecutionConfigurationCreated, V1CQLExecutionConfigurationCreatedOrUpdatedEvent> {

  @Override
  public String id() {
    return "v1_cql_execution_configuration_created_event";
  }

  @Override
  public Class<CQLExecutionConfigurationCreated> serializesType() {
    return CQLExecutionConfigurationCreated.class;
  }

  /**
   * The schema class is passed to the base serializer here.
   */
  public V1CQLExecutionConfigurationCreatedEventSerializer() {
    super(V1CQLExecutionConfigurationCreatedOrUpdatedEvent.class);
  }

  @Override
  protected CQLExecutionConfigurationCreated toCurrent(
      V1CQLExecutionConfigurationCreatedOrUpdatedEvent serializedType) {
    // The consistency level crosses from the schema enum to the driver enum by constant name.
    // valueOf throws IllegalArgumentException if the driver enum has no constant with that name.
    return new CQLExecutionConfigurationCreated(
        serializedType.id,
        serializedType.name,
        ConsistencyLevel.valueOf(serializedType.consistencyLevel.name()),
        serializedType.timeoutMs,
        serializedType.fetchSize,
        serializedType.trace);
  }

  @Override
  protected V1CQLExecutionConfigurationCreatedOrUpdatedEvent toSerialized(
      CQLExecutionConfigurationCreated domainModelType) {
    // This is a field-for-field copy in the other direction. The id is kept, so toCurrent rebuilds
    // an event with the same id and values.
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
