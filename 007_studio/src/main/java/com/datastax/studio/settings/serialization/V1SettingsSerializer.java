/*
 * Converts a whole SettingsAggregate to and from V1Settings. toSerialized delegates to the
 * aggregate's snapshot. toCurrent repeats the per-entry conversion that restore performs, but it
 * builds a new aggregate through the map constructor instead of filling an existing one.
 */
package com.datastax.studio.settings.serialization;

import com.datastax.driver.core.ConsistencyLevel;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.settings.aggregate.SettingsAggregate;
import com.datastax.studio.settings.serialization.schema.V1Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;

import java.util.HashMap;
import java.util.Map;

public class V1SettingsSerializer extends ProtocolBuffersJsonSerializer<SettingsAggregate, V1Settings> {
  @Override
  public String id() {
    return "json_cql_settings_v1";
  }

  @Override
  public Class<SettingsAggregate> serializesType() {
    return SettingsAggregate.class;
  }

  public V1SettingsSerializer() {
    super(V1Settings.class);
  }

  @Override
  protected SettingsAggregate toCurrent(V1Settings serializedType) {
    // The map is sized to the entry count and handed to the new aggregate, which keeps this exact
    // map as its store.
    Map<String, CQLExecutionConfiguration> customCqlExecutionConfiguration =
        new HashMap<>(serializedType.customExecutionConfigurations.size());
    serializedType.customExecutionConfigurations.forEach(
        (id, serializedConfiguration) ->
            customCqlExecutionConfiguration.put(
                id,
                new CQLExecutionConfiguration(
                    serializedConfiguration.name,
                    ConsistencyLevel.valueOf(serializedConfiguration.consistencyLevel.name()),
                    serializedConfiguration.timeoutMs,
                    serializedConfiguration.fetchSize,
                    serializedConfiguration.trace)));
    // The aggregate is created with new, outside the Spring container, so field injection of its
    // event bus does not run here.
    return new SettingsAggregate(customCqlExecutionConfiguration);
  }

  @Override
  protected V1Settings toSerialized(SettingsAggregate domainModelType) {
    // The V1Settings that snapshot builds is returned directly as the serialized form.
    return domainModelType.snapshot();
  }
}
