/*
 * Keeps a broadcast stream keyed by connection id in step with that connection's CQL schema.
 * getSnapshot reads the current schema from SchemaManager. getRegistration subscribes five
 * handlers that each compare the event's connection id with the stream id, replace the stream's
 * snapshot, then broadcast "schema.changed". ConnectionClosed sets the schema to null, the three
 * Spark SQL events reload it through SchemaManager, and CQLSchemaChanged pushes the schema the
 * event carries.
 */
package com.datastax.studio.schema;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Provides streams of schema JSON for CQL schemas.
 *
 */
@Component
@Singleton
public class CQLSchemaStreamProvider extends StreamProvider {

    private static final Logger logger = LoggerFactory.getLogger(CQLSchemaStreamProvider.class);

    private final SchemaManager schemaManager;


    @Inject
    public CQLSchemaStreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider, SchemaManager schemaManager) {
        super(eventBus, streamProvider);
        this.schemaManager = schemaManager;
    }

    @Override
    protected Object getSnapshot(String id) {
        return schemaManager.getCQLSchema(id);
    }

    /**
     * The returned Registration is the one for CQLSchemaChanged; the results of the four earlier
     * register calls are not kept.
     */
    @Override
    protected Registration getRegistration(String id, BroadcastStream broadcastStream) {

        eventBus.register(ConnectionClosed.class, event -> {
            if (id.equals(event.connectionId)) {
                // The snapshot is replaced before the broadcast so the stored state matches what
                // subscribers are told.
                broadcastStream.replaceSnapshot(null);
                broadcastStream.broadcast("schema.changed", null);
            }
        });

        eventBus.register(SparkSQLConnectionOpened.class, event -> {
            if (id.equals(event.connectionId)) {
                // The schema is reloaded inside the handler, and that result is both stored and
                // broadcast; the next two handlers do the same.
                Schema schema = schemaManager.forceCQLSchemaLoad(event.connectionId);
                broadcastStream.replaceSnapshot(schema);
                broadcastStream.broadcast("schema.changed", schema);
            }
        });

        eventBus.register(SparkSqlStatusChanged.class, event -> {
            if (id.equals(event.connectionId)) {

                Schema schema = schemaManager.forceCQLSchemaLoad(event.connectionId);

                broadcastStream.replaceSnapshot(schema);
                broadcastStream.broadcast("schema.changed", schema);
            }
        });

        eventBus.register(SparkSQLConnectionClosed.class, event -> {
            if (id.equals(event.connectionId)) {
                Schema schema = schemaManager.forceCQLSchemaLoad(event.connectionId);
                broadcastStream.replaceSnapshot(schema);
                broadcastStream.broadcast("schema.changed", schema);
            }
        });

        return eventBus.register(CQLSchemaChanged.class, event -> {
            if (id.equals(event.connectionId)) {

                // A null schema is only logged, then still stored and broadcast like any other
                // value.
                if (event.schema == null) {
                    logger.warn("Schema stream provider got null cql schema");
                }
                broadcastStream.replaceSnapshot(event.schema);
                broadcastStream.broadcast("schema.changed", event.schema);
            }
        });
    }
}
