/*
 * Protostuff message that carries the id of a connection whose Spark SQL schema changed, under tag
 * 1, with a readable toString.
 */
package com.datastax.studio.connections.serialization.model;

import io.protostuff.Tag;

public class V1SparkSqlSchemaChanged {

    @Tag(1)
    public final String connectionId;

    public V1SparkSqlSchemaChanged(String connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public String toString() {
        return String.format("V1SparkSqlSchemaChanged(connectionId=%s)", connectionId);
    }
}
