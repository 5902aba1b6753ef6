/*
 * Converts SparkSqlStatusChanged events to and from V1SparkSqlStatusChanged JSON, carrying just
 * the connection id in both directions. The event is rebuilt from that id alone, so a round trip
 * gives an event built from the same connection id.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1SparkSqlStatusChanged;

public class V1SparkSqlStatusChangedEventSerializer
        extends ProtocolBuffersJsonSerializer<SparkSqlStatusChanged, V1SparkSqlStatusChanged>{

    public V1SparkSqlStatusChangedEventSerializer() {
        super(V1SparkSqlStatusChanged.class);
    }

    @Override
    protected SparkSqlStatusChanged toCurrent(V1SparkSqlStatusChanged _event) {
        // The single connection id field is copied straight across, with no defaulting.
        return new SparkSqlStatusChanged(_event.connectionId);
    }

    @Override protected V1SparkSqlStatusChanged toSerialized(SparkSqlStatusChanged event) {
        return new V1SparkSqlStatusChanged(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_status_changed_event";
    }

    @Override
    public Class<SparkSqlStatusChanged> serializesType() {
        return SparkSqlStatusChanged.class;
    }
}
