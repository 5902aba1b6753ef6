/*
 * Sends a connection's CQL schema as a JSON string to /studio-topic/cqlschema/{connectionId} along
 * two paths. The first is a snapshot from SchemaManager.getCQLSchema sent when a client
 * subscribes. The second is updates driven by EventBus events. Connection-opened and Spark SQL
 * events force a schema reload and republish it as CQLSchemaChanged, whose handler sends it to the
 * topic; a closed connection sends null directly. A null connection id is logged and skipped, and
 * sending or serialization failures are caught and logged rather than thrown.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.CQLSchemaChanged;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.ConnectionOpened;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlStatusChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.JacksonUtil;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.handler.annotation.DestinationVariable;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.annotation.SubscribeMapping;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;

/**
 * Publishes CQL Schema state to web client over STOMP protocol.
 *
 * Offers subscription on connection id topic that emits latest known CQL Schema state. Subscribes
 * to local application EventBus to get notified about cql schema state changes, publishes the
 * updates on STOMP topic.
 */
@Controller
@Singleton
@EnableScheduling
public class CQLSchemaBroadcaster {

    private static final Logger logger = LoggerFactory.getLogger(CQLSchemaBroadcaster.class);
    /**
     * Both the subscription mapping and the session listener build destinations from this prefix,
     * so changing it changes the topic clients must use.
     */
    private static final String TOPIC_PREFIX = "/studio-topic/cqlschema/";

    @Inject protected SchemaManager schemaManager;
    @Inject private EventBus eventBus;
    @Inject private SimpMessagingTemplate messagingTemplate;

    /**
     * Fires when a client subscribes to a connection's topic and answers with that connection's
     * current schema.
     */
    @SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
    public void subscribe(@DestinationVariable String connectionId) {
        sendCqlSchemaSnapshot(connectionId);
    }

    /**
     * Looks the schema up with getCQLSchema and sends it as a pre-serialized JSON string; any
     * exception from the lookup, serialization or sending is logged and swallowed.
     */
    private void sendCqlSchemaSnapshot(final String connectionId) {
        if (connectionId != null) {
            try {
                messagingTemplate.convertAndSend(
                        TOPIC_PREFIX + connectionId,
                        JacksonUtil.JSON_MAPPER.writeValueAsString(
                                schemaManager.getCQLSchema(connectionId)));
            } catch (Exception e) {
                logger.error(
                        String.format(
                                "Error sending initial snapshot of CQL schema for connection: %s",
                                connectionId),
                        e);
            }
        } else {
            logger.warn("Not sending initial CQL schema snapshot message, connection ID is NULL");
        }
    }

    /**
     * Runs once after injection and registers six EventBus handlers; only the CQLSchemaChanged
     * registration is returned, and the others are not kept.
     */
    @PostConstruct
    protected Registration subscribeToCQLSchemaChanges() {
        eventBus.register(
                ConnectionOpened.class,
                event -> {
                    if (event.connectionId != null) {
                        // Uses forceCQLSchemaLoad rather than getCQLSchema and publishes the
                        // result on the bus, so the CQLSchemaChanged handler below does the
                        // sending and other listeners of that event also receive it.
                        final Schema schema =
                                schemaManager.forceCQLSchemaLoad(event.connectionId);
                        eventBus.publish(new CQLSchemaChanged(event.connectionId, schema));
                    } else {
                        logger.warn("ConnectionOpened event connection ID is NULL");
                    }
                });
        eventBus.register(
                ConnectionClosed.class,
                event -> {
                    if (event.connectionId != null) {
                        // A closed connection has no schema, so the topic receives the JSON
                        // literal null, which Jackson writes for a null value.
                        sendSchemaStateToTopic(event.connectionId, null);
                    } else {
                        logger.warn("ConnectionClosed event connection ID is NULL");
                    }
                });

        // The three Spark SQL events follow the same reload-and-publish path as ConnectionOpened.
        eventBus.register(
                SparkSQLConnectionClosed.class,
                event -> {
                    if (event.connectionId != null) {
                        final Schema schema =
                                schemaManager.forceCQLSchemaLoad(event.connectionId);
                        eventBus.publish(new CQLSchemaChanged(event.connectionId, schema));
                    } else {
                        logger.warn("SparkSqlConnectionClosed event connection ID is NULL");
                    }
                });

        eventBus.register(
                SparkSQLConnectionOpened.class,
                event -> {
                    if (event.connectionId != null) {
                        final Schema schema =
                                schemaManager.forceCQLSchemaLoad(event.connectionId);
                        eventBus.publish(new CQLSchemaChanged(event.connectionId, schema));
                    } else {
                        logger.warn("SparkSqlConnectionOpened event connection ID is NULL");
                    }
                });

        eventBus.register(
                SparkSqlStatusChanged.class,
                event -> {
                    if (event.connectionId != null) {
                        final Schema schema =
                                schemaManager.forceCQLSchemaLoad(event.connectionId);
                        eventBus.publish(new CQLSchemaChanged(event.connectionId, schema));
                    } else {
                        logger.warn("SparkSqlStatusChanged event connection ID is NULL");
                    }
                });

        return eventBus.register(
                CQLSchemaChanged.class,
                event -> {
                    if (event.connectionId != null) {
                        // A null schema only produces a warning; it is still sent and reaches
                        // clients as JSON null.
                        if (event.schema == null) {
                            logger.warn("CQLSchemaChanged event has NULL cql schema");
                        }
                        sendSchemaStateToTopic(event.connectionId, event.schema);
                    } else {
                        logger.warn("CQLSchemaChanged event connection ID is NULL");
                    }
                });
    }

    /**
     * Serializes the schema with the shared Jackson mapper and sends it to the connection's topic.
     * A null schema becomes the string null, and failures are logged rather than thrown.
     */
    private void sendSchemaStateToTopic(String connectionId, Schema schema) {
        if (connectionId != null) {
            String topic = TOPIC_PREFIX + connectionId;
            try {
                messagingTemplate.convertAndSend(
                        topic, JacksonUtil.JSON_MAPPER.writeValueAsString(schema));
            } catch (Exception e) {
                logger.error("Could not convert CQL schema to JSON", e);
            }
        } else {
            logger.warn("Not sending CQL schema state message, connection ID is NULL");
        }
    }

    /**
     * Second snapshot path, triggered by Spring for each STOMP subscription. It reads the
     * simpDestination header and acts only on destinations under this class's prefix.
     */
    @EventListener
    private void handleSessionSubscribed(SessionSubscribeEvent event) {
        if (event.getMessage() != null
                && event.getMessage().getHeaders() != null
                && event.getMessage().getHeaders().get("simpDestination") != null) {
            String destination =
                    (String) event.getMessage().getHeaders().get("simpDestination");
            if (destination.startsWith(TOPIC_PREFIX)) {
                // split takes a regex, but the prefix has no metacharacters, so it matches
                // literally. For example, /studio-topic/cqlschema/abc gives ["", "abc"] and the id
                // abc. A destination equal to the prefix gives an empty array and leads to the
                // warning below.
                String[] splits = destination.split(TOPIC_PREFIX);
                if (splits.length > 1) {
                    // Any text after a repeated prefix is dropped:
                    // /studio-topic/cqlschema/a/studio-topic/cqlschema/b yields the id a.
                    String connectionId = splits[1];
                    sendCqlSchemaSnapshot(connectionId);
                } else {
                    logger.warn("Could not find connection id in destination: {}", destination);
                }
            }
        }
    }
}
