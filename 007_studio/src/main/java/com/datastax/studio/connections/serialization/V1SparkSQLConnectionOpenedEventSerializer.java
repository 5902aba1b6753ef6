/*
 * Maps SparkSQLConnectionOpened events to and from the shared V1ConnectionStateEvent JSON model,
 * copying only the connection id. The payload looks the same as the other connection state events,
 * so this serializer is told apart only by its id() string and the type it reports.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.connections.serialization.model.V1ConnectionStateEvent;

public class V1SparkSQLConnectionOpenedEventSerializer
        extends ProtocolBuffersJsonSerializer<SparkSQLConnectionOpened, V1ConnectionStateEvent>{

    public V1SparkSQLConnectionOpenedEventSerializer() {
        super(V1ConnectionStateEvent.class);
    }

    @Override
    protected SparkSQLConnectionOpened toCurrent(V1ConnectionStateEvent _event) {
        // Connection id only; the state model carries nothing else.
        return new SparkSQLConnectionOpened(_event.connectionId);
    }

    @Override protected V1ConnectionStateEvent toSerialized(SparkSQLConnectionOpened event) {
        return new V1ConnectionStateEvent(event.connectionId);
    }

    @Override
    public String id() {
        return "v1_spark_sql_connection_opened_event";
    }

    @Override
    public Class<SparkSQLConnectionOpened> serializesType() {
        return SparkSQLConnectionOpened.class;
    }
}
