/*
 * Holds user-defined CQL execution configurations keyed by id and changes them through events. The
 * add, update and delete methods check preconditions and publish a Created, Updated or Deleted
 * event on the injected bus, but they do not touch the map themselves. The map changes only in the
 * constructors, in the three apply overloads and in restore. Reads come from that map, and find
 * falls back to CQLSettings.SystemSettings for ids not in it. snapshot and restore convert the map
 * to and from the V1Settings schema, translating each consistency level by its enum constant name.
 */
package com.datastax.studio.settings.aggregate;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.settings.event.CQLExecutionConfigurationCreated;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.event.CQLExecutionConfigurationUpdated;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.serialization.schema.V1CQLExecutionConfiguration;
import com.datastax.studio.settings.serialization.schema.V1Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;
import com.datastax.studio.settings.struct.CQLSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The annotation names Settings and the same three event classes that the apply overloads take.
 * Prototype scope makes the Spring context hand out a new instance on each lookup.
 */
@AggregateConfig(
    provides = Settings.class,
    events = {
      CQLExecutionConfigurationCreated.class,
      CQLExecutionConfigurationUpdated.class,
      CQLExecutionConfigurationDeleted.class
    })
@Component
@Scope("prototype")
public class SettingsAggregate implements Settings {
  // Holds only custom configurations, keyed by the UUID string from addCqlExecutionConfiguration
  // or by ids from a snapshot. The system configurations that find falls back to are never stored
  // here.
  private final Map<String, CQLExecutionConfiguration> customCqlExecutionConfigurations;

  // This is set by field injection, not by either constructor, so an instance built with new has
  // no bus. Only the add, update and delete methods use it.
  @Inject private EventBus eventBus;

  // Creates empty settings; the id is not used.
  public SettingsAggregate(String id) {
    // The map is mutable so that apply and restore can put into it and remove from it later.
    customCqlExecutionConfigurations = new HashMap<>();
  }

  public SettingsAggregate(
      Map<String, CQLExecutionConfiguration> customCqlExecutionConfigurations) {
    // Stores the caller's map without copying it, so later apply calls change that same map.
    // V1SettingsSerializer passes in a freshly built HashMap.
    this.customCqlExecutionConfigurations = customCqlExecutionConfigurations;
  }

  @Override
  public String addCqlExecutionConfiguration(
      String name,
      ConsistencyLevel consistencyLevel,
      int timeoutMs,
      int fetchSize,
      boolean trace) {
    // The random UUID string becomes the key. This method only publishes the event, so the new
    // entry appears in the map when apply(CQLExecutionConfigurationCreated) runs with that event.
    String id = UUID.randomUUID().toString();
    eventBus.publish(
        new CQLExecutionConfigurationCreated(
            id, name, consistencyLevel, timeoutMs, fetchSize, trace));
    return id;
  }

  @Override
  public void updateCqlExecutionConfiguration(
      String id,
      String name,
      ConsistencyLevel consistencyLevel,
      int timeoutMs,
      int fetchSize,
      boolean trace) {
    // Only ids already in the map pass this check. Ids that find resolves from the system settings
    // are not in the map, so they are reported as not found too. No event is published for a
    // failed check.
    if (!customCqlExecutionConfigurations.containsKey(id)) {
      throw StudioError.notFound("CQLExecutionConfiguration", id);
    }
    eventBus.publish(
        new CQLExecutionConfigurationUpdated(
            id, name, consistencyLevel, timeoutMs, fetchSize, trace));
  }

  @Override
  public void deleteCqlExecutionConfiguration(String id) {
    // As in update, the not-found error is thrown before anything is published, so an unknown id
    // sends no Deleted event.
    if (!customCqlExecutionConfigurations.containsKey(id)) {
      throw StudioError.notFound("CQLExecutionConfiguration", id);
    }
    eventBus.publish(new CQLExecutionConfigurationDeleted(id));
  }

  @Override
  public Map<String, CQLExecutionConfiguration> all() {
    // Returns a read-only view of the live map, not a copy. Later apply calls show through it, and
    // callers cannot change the map through it.
    return Collections.unmodifiableMap(customCqlExecutionConfigurations);
  }

  @Override
  public Optional<CQLExecutionConfiguration> find(String selectedCqlExecutionConfiguration) {
    // A custom entry wins over a system one with the same id. For example, an id in the map
    // returns that entry; any other id returns whatever SystemSettings.find gives, which may be
    // empty.
    if (customCqlExecutionConfigurations.containsKey(selectedCqlExecutionConfiguration)) {
      return Optional.of(customCqlExecutionConfigurations.get(selectedCqlExecutionConfiguration));
    }
    return CQLSettings.SystemSettings.find(selectedCqlExecutionConfiguration);
  }

  public V1Settings snapshot() {
    // The result map is pre-sized to the number of entries. Each consistency level is mapped by
    // constant name, so valueOf throws IllegalArgumentException if the schema enum lacks a
    // constant with the driver's name.
    Map<String, V1CQLExecutionConfiguration> serializedCustomCqlExecutionConfigurations =
        new HashMap<>(customCqlExecutionConfigurations.size());
    customCqlExecutionConfigurations.forEach(
        (id, configuration) ->
            serializedCustomCqlExecutionConfigurations.put(
                id,
                new V1CQLExecutionConfiguration(
                    configuration.name,
                    V1CQLExecutionConfiguration.ConsistencyLevel.valueOf(
                        configuration.consistencyLevel.name()),
                    configuration.timeoutMs,
                    configuration.fetchSize,
                    configuration.trace)));
    return new V1Settings(serializedCustomCqlExecutionConfigurations);
  }

  // The snapshot's entries are put into the current map without clearing it first. Entries missing
  // from the snapshot stay, and entries with the same id are overwritten.
  public void restore(V1Settings snapshot) {
    // Loads the configurations from the snapshot directly, without publishing events.
    snapshot.customExecutionConfigurations.forEach(
        (id, configuration) ->
            customCqlExecutionConfigurations.put(
                id,
                new CQLExecutionConfiguration(
                    configuration.name,
                    ConsistencyLevel.valueOf(configuration.consistencyLevel.name()),
                    configuration.timeoutMs,
                    configuration.fetchSize,
                    configuration.trace)));
  }

  // put replaces any existing entry under the same id with a new CQLExecutionConfiguration.
  public void apply(CQLExecutionConfigurationCreated event) {
    customCqlExecutionConfigurations.put(
        event.id,
        new CQLExecutionConfiguration(
            event.name,
            event.consistencyLevel,
            event.timeoutMs,
            event.fetchSize,
            event.trace));
  }

  // Uses the same put as the Created handler, so an update for an id not in the map adds it. The
  // existence check lives only in updateCqlExecutionConfiguration.
  public void apply(CQLExecutionConfigurationUpdated event) {
    customCqlExecutionConfigurations.put(
        event.id,
        new CQLExecutionConfiguration(
            event.name,
            event.consistencyLevel,
            event.timeoutMs,
            event.fetchSize,
            event.trace));
  }

  // Removing an id that is absent leaves the map unchanged.
  public void apply(CQLExecutionConfigurationDeleted event) {
    customCqlExecutionConfigurations.remove(event.id);
  }
}
