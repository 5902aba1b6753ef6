/*
 * Converts SparkSqlSchemaChanged events to and from V1SparkSqlSchemaChanged through the binary
 * protocol-buffers base class rather than the JSON one used by most serializers here. Only the
 * connection id is written, so the event's second constructor argument is not kept across a round
 * trip.
 */
package com.datastax.studio.connections.serialization;

import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.common.serialization.ProtocolBuffersBinarySerializer;
import com.datastax.studio.connections.serialization.model.V1SparkSqlSchemaChanged;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class V1SparkSqlSchemaChangedEventSerializer
        extends ProtocolBuffersBinarySerializer<SparkSqlSchemaChanged, V1SparkSqlSchemaChanged> {

    private static final Logger logger = LoggerFactory.getLogger(V1SparkSqlSchemaChangedEventSerializer.class);

    public V1SparkSqlSchemaChangedEventSerializer() {
        super(V1SparkSqlSchemaChanged.class);
    }

    @Override
    protected SparkSqlSchemaChanged toCurrent(V1SparkSqlSchemaChanged _event) {
        // The V1 model holds only connectionId, so the second argument comes back as null whatever
        // it was before serialization.
        return new SparkSqlSchemaChanged(_event.connectionId, null);
    }

    @Override protected V1SparkSqlSchemaChanged toSerialized(SparkSqlSchemaChanged event) {
        return new V1SparkSqlSchemaChanged(event.connectionId);
    }

    @Override
    public String id() {
        // Fixed format id for this binary serializer, paired with serializesType below.
        return "v1_spark_sql_schema_changed_event";
    }

    @Override
    public Class<SparkSqlSchemaChanged> serializesType() {
        return SparkSqlSchemaChanged.class;
    }
}
