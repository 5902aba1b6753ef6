/*
 * Immutable protostuff record holding the custom CQL execution configurations as a string-keyed
 * map stored under tag 1.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

import java.util.Map;

public class V1Settings {
    @Tag(1) public final Map<String, V1CQLExecutionConfiguration> customExecutionConfigurations;

    public V1Settings(Map<String, V1CQLExecutionConfiguration> customExecutionConfigurations) {
        this.customExecutionConfigurations = customExecutionConfigurations;
    }
}
