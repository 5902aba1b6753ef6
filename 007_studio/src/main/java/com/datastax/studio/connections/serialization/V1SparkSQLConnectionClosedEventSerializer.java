/*
 * Maps SparkSQLConnectionClosed events to and from the shared V1ConnectionStateEvent JSON model,
 * copying only the connection id. Plain connections and the Spark SQL opened event use the same
 * wire model, so this serializer is told apart by its id() string and serializesType(), not by the
 * payload.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1SparkSQLConnectionClosedEventSerializer
        extends ProtocolBuffersJsonSerializer<SparkSQLConnectionClosed, V1ConnectionStateEvent>{

    public V1SparkSQLConnectionClosedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected SparkSQLConnectionClosed toCurrent(V1ConnectionStateEvent _event) {
        // Rebuilds the event from the connection id alone.
        return new SparkSQLConnectionClosed(_event.connectionId);
    }

    @Override protected V1ConnectionStateEvent toSerialized(SparkSQLConnectionClosed event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_connection_closed_event";
    }

    @Override
    public Class<SparkSQLConnectionClosed> serializesType() {
        return SparkSQLConnectionClosed.class;
    }
}
