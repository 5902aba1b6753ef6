/*
 * Pushes Spark SQL schema JSON to STOMP topics named TOPIC_PREFIX plus the connection ID. A
 * subscription sends a snapshot from SchemaManager and starts polling for that connection. When a
 * connection opens, its schema is fetched and republished as a SparkSqlSchemaChanged event, which
 * the change listener forwards to the topic. A closed connection gets JSON null. Event listeners
 * are registered once after injection, and every send logs failures instead of throwing.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.SparkSQLConnectionClosed;
import com.datastax.studio.application.events.SparkSQLConnectionOpened;
import com.datastax.studio.application.events.SparkSqlSchemaChanged;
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

@Controller
@Singleton
@EnableScheduling
public class SparkSqlSchemaBroadcaster {

  private static final Logger logger = LoggerFactory.getLogger(SparkSqlSchemaBroadcaster.class);
  /**
   * Unlike the graph topics, the connection ID is the whole remainder of the destination after
   * this prefix, with no graph segment.
   */
  private static final String TOPIC_PREFIX = "/studio-topic/sparksqlschema/";

  @Inject protected SchemaManager schemaManager;

  @Inject private EventBus eventBus;

  @Inject private SimpMessagingTemplate messagingTemplate;

  /**
   * WebSocket sends messages in async manner which means when UI refreshing there is no guarantee
   * that data is loaded before websocket connection is established. So when the connection is open
   * no initial data will be sent to it. To fix such issue we ensure that WebSocket sends the latest
   * schema when subscribing to SchemaBroadcaster.
   */
  @SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
  public void subscribe(@DestinationVariable String connectionId) {
    // Reads the current schema from SchemaManager for the connection named by the destination
    // variable and sends it to that connection's topic.
    sendSparkSqlSchemaSnapshot(connectionId);
  }

  private void sendSparkSqlSchemaSnapshot(String connectionId) {
    if (connectionId != null) {
      try {
        messagingTemplate.convertAndSend(
            TOPIC_PREFIX + connectionId,
            JacksonUtil.JSON_MAPPER.writeValueAsString(
                this.schemaManager.getSparkSqlSchema(connectionId)));
      } catch (Exception e) {
        logger.error(
            String.format(
                "Error sending initial snapshot of Spark SQL schema for connection: %s", connectionId),
            e);
      }
    } else {
      logger.warn("Not sending inital SparkSQL schema snapshot message, connection ID is NULL");
    }
  }

  /**
   * Three listeners are registered, but only the Registration for SparkSqlSchemaChanged is
   * returned. The other two registrations are not kept.
   */
  @PostConstruct
  protected Registration subscribeToSparkSqlSchemaChanges() {
    eventBus.register(
            SparkSQLConnectionOpened.class,
            event -> {
              if (event.connectionId != null) {
                // The schema of an opened connection is routed through the event bus rather than
                // sent directly, so the SparkSqlSchemaChanged listener below does the send and the
                // logging.
                Schema schema = schemaManager.getSparkSqlSchema(event.connectionId);
                eventBus.publish(new SparkSqlSchemaChanged(event.connectionId, schema));

              } else {
                logger.warn("SparkSQLConnectionOpened event connection ID is NULL");
              }
            });

    eventBus.register(
            SparkSQLConnectionClosed.class,
            event -> {
              if (event.connectionId != null) {
                // A null schema serializes to the JSON literal null on the connection's topic.
                sendSchemaStateToTopic(event.connectionId, null);
              } else {
                logger.warn("SparkSQLConnectionClosed event connection ID is NULL");
              }
            });
    return eventBus.register(
            SparkSqlSchemaChanged.class,
            event -> {
              if (event.connectionId != null) {
                if (event.schema == null) {
                  logger.warn("SparkSqlSchemaChanged event has NULL graph schema");
                }
                // A null schema is only logged and is still sent.
                sendSchemaStateToTopic(event.connectionId, event.schema);
              } else {
                logger.warn("SparkSqlSchemaChanged event connection ID is NULL");
              }
            });
  }

  private void sendSchemaStateToTopic(String connectionId, Schema schema) {
    if (connectionId != null) {
      String topic = TOPIC_PREFIX + connectionId;
      try {
        messagingTemplate.convertAndSend(
            topic, JacksonUtil.JSON_MAPPER.writeValueAsString(schema));
      } catch (Exception e) {
        logger.error("Could not convert Spark SQL schema to JSON", e);
      }
    } else {
      logger.warn("Not sending Spark SQL schema state message, connection ID is NULL");
    }
  }

  /**
   * Called for every STOMP subscription. Only destinations that start with this class's prefix are
   * handled.
   */
  @EventListener
  private void handleSessionSubscribed(SessionSubscribeEvent event) {
    if (event.getMessage() != null
            && event.getMessage().getHeaders() != null
            && event.getMessage().getHeaders().get("simpDestination") != null) {
      String destination = (String) event.getMessage().getHeaders().get("simpDestination");
      if (destination.startsWith(TOPIC_PREFIX)) {
        // For "/studio-topic/sparksqlschema/c1", the split yields ["", "c1"], so index 1 is the
        // connection ID. The prefix has no regex metacharacters, so as a split pattern it matches
        // literally.
        String[] splits = destination.split(TOPIC_PREFIX);
        if (splits.length > 1) {
          String connectionId = splits[1];
          sendSparkSqlSchemaSnapshot(connectionId);
          // Polling starts after the snapshot is sent and is keyed by the bare connection ID.
          this.schemaManager.initSparkSqlSchemaPolling(connectionId);
        } else {
          logger.warn("Could not find connection id in destination: {}", destination);
        }
      }
    }
  }
}
