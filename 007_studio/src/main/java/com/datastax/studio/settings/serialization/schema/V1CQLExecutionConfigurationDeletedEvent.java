/*
 * Immutable protostuff record of a deleted CQL execution configuration, identified only by its id.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

public class V1CQLExecutionConfigurationDeletedEvent {
    @Tag(1) public final String id;

    public V1CQLExecutionConfigurationDeletedEvent(String id) {
        this.id = id;
    }
}
