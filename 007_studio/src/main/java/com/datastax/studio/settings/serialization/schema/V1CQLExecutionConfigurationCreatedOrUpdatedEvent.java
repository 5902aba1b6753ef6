/*
 * Immutable protostuff record of an event that creates or updates a CQL execution configuration.
 * It carries the configuration's id plus the same settings as V1CQLExecutionConfiguration, and
 * reuses that class's consistency enum.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

public class V1CQLExecutionConfigurationCreatedOrUpdatedEvent {
    /**
     * The id takes tag 1, so every setting sits one tag higher than its counterpart in
     * V1CQLExecutionConfiguration.
     */
    @Tag(1) public final String id;

    @Tag(2) public final String name;

    @Tag(3) public final V1CQLExecutionConfiguration.ConsistencyLevel consistencyLevel;

    @Tag(4) public final int timeoutMs;

    @Tag(5) public final int fetchSize;

    @Tag(6) public final boolean trace;

    public V1CQLExecutionConfigurationCreatedOrUpdatedEvent(
            String id,
            String name,
            V1CQLExecutionConfiguration.ConsistencyLevel consistencyLevel,
            int timeoutMs,
            int fetchSize,
            boolean trace) {
        this.id = id;
        this.name = name;
        this.consistencyLevel = consistencyLevel;
        this.timeoutMs = timeoutMs;
        this.fetchSize = fetchSize;
        this.trace = trace;
    }
}
