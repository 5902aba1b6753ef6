/*
 * Keeps one broadcast stream per connection up to date with that connection's Spark SQL schema.
 * getSnapshot gives the initial value from SchemaManager. getRegistration adds three EventBus
 * listeners, each ignoring events for other connections. An opened connection reloads the schema,
 * a closed one sets it to null, and a change event pushes the schema it carries. Each listener
 * replaces the stream's snapshot and then broadcasts "schema.changed" with the same value.
 */
package com.datastax.studio.schema;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Singleton
public class SparkSqlSchemaStreamProvider extends StreamProvider {
  private static final Logger logger =
      LoggerFactory.getLogger(SparkSqlSchemaStreamProvider.class);
  private final SchemaManager schemaManager;

  @Inject
  public SparkSqlSchemaStreamProvider(
      EventBus eventBus, BroadcastStreamProvider streamProvider, SchemaManager schemaManager) {
    super(eventBus, streamProvider);
    this.schemaManager = schemaManager;
  }

  @Override
  protected Object getSnapshot(String id) {
    // id is the connection id, the same value the listeners below compare against e.connectionId.
    return schemaManager.getSparkSqlSchema(id);
  }

  @Override
  protected Registration getRegistration(String id, BroadcastStream broadcastStream) {
    eventBus.register(
        SparkSQLConnectionOpened.class,
        e -> {
          if (id.equals(e.connectionId)) {
            Schema schema = schemaManager.getSparkSqlSchema(id);
            // The snapshot is replaced before the broadcast, so the stored value always matches
            // the last event sent.
            broadcastStream.replaceSnapshot(schema);
            broadcastStream.broadcast("schema.changed", schema);
          }
        });
    eventBus.register(
        SparkSQLConnectionClosed.class,
        e -> {
          if (id.equals(e.connectionId)) {
            // A closed connection is shown to clients as a null schema, both in the snapshot and
            // in the event.
            broadcastStream.replaceSnapshot(null);
            broadcastStream.broadcast("schema.changed", null);
          }
        });

    return eventBus.register(
        SparkSqlSchemaChanged.class,
        e -> {
          if (id.equals(e.connectionId)) {
            // A null schema is only logged. It is still stored and broadcast, so clients see it
            // the same way as a closed connection.
            if(null == e.schema) {
              logger.warn("Schema stream provider got null Spark SQL schema");
            }
            broadcastStream.replaceSnapshot(e.schema);
            broadcastStream.broadcast("schema.changed", e.schema);
          }
        });
  }
}
