/*
 * Sends a connection's configuration as a JSON string to /studio-topic/connections/{connectionId}.
 * When a client subscribes, it sends the configuration read from ConnectionRepository. On each
 * ConnectionUpdated event from the EventBus, it sends the connection carried by that event.
 * Serialization and sending failures are logged rather than thrown.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.connections.persistence.ConnectionRepository;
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
 * Publishes Connection Configuration to web client over STOMP protocol.
 *
 * Offers subscription on connection id topic that emits latest Connection Configuration. Subscribes
 * to local application EventBus to get notified about Connection Configuration changes, publishes
 * the updates on STOMP topic.
 */
@Controller
@Singleton
@EnableScheduling
public class ConnectionBroadcaster {

    private static final Logger logger = LoggerFactory.getLogger(ConnectionBroadcaster.class);
    private static final String TOPIC_PREFIX = "/studio-topic/connections/";

    @Inject protected ConnectionRepository connectionRepository;
    @Inject private EventBus eventBus;
    @Inject private SimpMessagingTemplate messagingTemplate;

    /**
     * Answers a client's subscription to a connection's topic with the stored configuration.
     */
    @SubscribeMapping(TOPIC_PREFIX + "{connectionId}")
    public void subscribe(@DestinationVariable String connectionId) {
        sendConnectionSnapshot(connectionId);
    }

    /**
     * Reads the connection with connectionRepository.get and sends it as JSON; any exception from
     * the lookup, serialization or sending is logged with the id and swallowed.
     */
    private void sendConnectionSnapshot(final String connectionId) {
        if (connectionId != null) {
            try {
                messagingTemplate.convertAndSend(
                        TOPIC_PREFIX + connectionId,
                        JacksonUtil.JSON_MAPPER.writeValueAsString(
                                connectionRepository.get(connectionId)));
            } catch (Exception e) {
                logger.error(
                        String.format(
                                "Error sending initial snapshot of Connection: %s", connectionId),
                        e);
            }
        } else {
            logger.warn("Not sending initial Connection snapshot message, connection ID is NULL");
        }
    }

    /**
     * Runs once after injection, registers the single ConnectionUpdated handler and returns its
     * registration.
     */
    @PostConstruct
    protected Registration subscribeToConnectionChanges() {
        return eventBus.register(
                ConnectionUpdated.class,
                event -> {
                    // Events without a connection are dropped with a warning; the null check on
                    // the id happens later, inside the sender.
                    if (event.connection != null) {
                        sendConnectionStateToTopic(event);
                    } else {
                        logger.warn("ConnectionUpdated event Connection is NULL");
                    }
                });
    }

    private void sendConnectionStateToTopic(ConnectionUpdated event) {
        // The topic comes from the connection's own id, and the payload is the event's connection
        // object rather than a fresh repository read.
        final String connectionId = event.connection.getId();
        if (connectionId != null) {
            String topic = TOPIC_PREFIX + connectionId;
            try {
                messagingTemplate.convertAndSend(
                        topic, JacksonUtil.JSON_MAPPER.writeValueAsString(event.connection));
            } catch (Exception e) {
                logger.error("Could not convert ConnectionConfiguration to JSON", e);
            }
        } else {
            logger.warn(
                    "Not sending Connection state message, connection ID is NULL for {}", event);
        }
    }

    /**
     * Sends a snapshot whenever Spring reports a STOMP subscription to a destination under this
     * prefix, as read from the simpDestination header.
     */
    @EventListener
    private void handleSessionSubscribed(SessionSubscribeEvent event) {
        if (event.getMessage() != null
                && event.getMessage().getHeaders() != null
                && event.getMessage().getHeaders().get("simpDestination") != null) {
            String destination =
                    (String) event.getMessage().getHeaders().get("simpDestination");
            if (destination.startsWith(TOPIC_PREFIX)) {
                // The prefix holds no regex metacharacters, so split matches it literally. For
                // example, /studio-topic/connections/42 yields ["", "42"], while the bare prefix
                // yields an empty array and a warning.
                String[] splits = destination.split(TOPIC_PREFIX);
                if (splits.length > 1) {
                    // Only the second element is taken, so any text after a repeated prefix is
                    // ignored.
                    String connectionId = splits[1];
                    sendConnectionSnapshot(connectionId);
                } else {
                    logger.warn("Could not find connection id in destination: {}", destination);
                }
            }
        }
    }
}
