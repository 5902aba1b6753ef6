/*
 * Immutable protostuff schema record for one saved CQL execution configuration. It holds a name, a
 * consistency level, a timeout in milliseconds, a fetch size and a tracing flag, each bound to a
 * fixed field number.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

public class V1CQLExecutionConfiguration {
    /**
     * Tag numbers identify fields in the serialized form, so keep them unchanged for data that has
     * already been written.
     */
    @Tag(1)
    public final String name;

    @Tag(2)
    public final ConsistencyLevel consistencyLevel;

    @Tag(3)
    public final int timeoutMs;

    @Tag(4)
    public final int fetchSize;

    @Tag(5)
    public final boolean trace;

    public enum ConsistencyLevel {
        ANY,
        ONE,
        TWO,
        THREE,
        QUORUM,
        ALL,
        LOCAL_QUORUM,
        EACH_QUORUM,
        SERIAL,
        LOCAL_SERIAL,
        LOCAL_ONE
    }

    public V1CQLExecutionConfiguration(
            String name, ConsistencyLevel consistencyLevel, int timeoutMs, int fetchSize, boolean trace) {
        this.name = name;
        this.consistencyLevel = consistencyLevel;
        this.timeoutMs = timeoutMs;
        this.fetchSize = fetchSize;
        this.trace = trace;
    }
}
