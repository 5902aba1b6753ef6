/*
 * Pushes graph schema JSON to STOMP topics made of TOPIC_PREFIX, the connection ID, "/" and the
 * graph name, and three paths feed those topics. A client subscription gets an immediate snapshot
 * from SchemaManager, and polling then starts for that schema key. A SchemaChanged event on the
 * EventBus forwards the schema it carries. A ConnectionClosed event sends JSON null to the topic
 * of each notebook bound to the closed connection that has a graph name. Listeners are registered
 * once after injection, and each send logs its own failures instead of throwing.
 */
package com.datastax.studio.streaming.websocket;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.util.JacksonUtil;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;

@Controller
@Singleton
@EnableScheduling
public class GraphSchemaBroadcaster {

    private static final Logger logger = LoggerFactory.getLogger(GraphSchemaBroadcaster.class);

    /**
     * Topics are this prefix, then the connection ID, then the graph name. handleSessionSubscribed
     * parses the same layout back by position, so both must change together.
     */
    private static final String TOPIC_PREFIX = "/studio-topic/graphschema/";

    @Inject
    protected SchemaManager schemaManager;

    @Inject
    private EventBus eventBus;

    @Inject
    private SimpMessagingTemplate messagingTemplate;

    @Inject
    private Aggregates aggregates;

    /**
     * WebSocket sends messages in async manner which means when UI refreshing there is no
     * guarantee that data is loaded before websocket connection is established. So when the
     * connection is open no initial data will be sent to it. To fix such issue we ensure that
     * WebSocket sends the latest schema when subscribing to SchemaBroadcaster.
     */
    private void sendGraphSchemaSnapshot(String connectionId, String graphName) {
        if (connectionId != null) {
            // The key is built by the same SchemaManager helper used for the polling key on
            // subscription, so the snapshot and later polled updates refer to the same schema
            // entry.
            String schemaKey = SchemaManager.createGraphSchemaKey(connectionId, graphName);
            try {
                messagingTemplate.convertAndSend(
                        GraphSchemaBroadcaster.TOPIC_PREFIX + connectionId + "/" + graphName,
                        JacksonUtil.JSON_MAPPER.writeValueAsString(
                                this.schemaManager.getGraphSchema(schemaKey)));
            } catch (Exception e) {
                // Failures, including JSON conversion errors, are only logged, so
                // handleSessionSubscribed still goes on to start polling after a failed snapshot.
                logger.error(
                        String.format(
                                "Error sending initial snapshot of Graph schema for connection: %s, graph: %s",
                                connectionId, graphName),
                        e);
            }
        } else {
            logger.warn("Not sending initial Graph schema snapshot message, connection ID is NULL");
        }
    }

    /**
     * Runs once after injection, because both listeners use the injected eventBus,
     * messagingTemplate and aggregates fields.
     */
    @PostConstruct
    protected void registerListeners() {
        registerConnectionClosedListener();
        registerSchemaChangedListener();
    }

    private void registerSchemaChangedListener() {
        eventBus.register(
                SchemaChanged.class,
                event -> {
                    // Events without a connection ID are dropped because the topic path needs it.
                    // A null schema is only logged and is still sent, serialized as JSON null.
                    if (event.connectionId != null) {
                        if (event.schema == null) {
                            logger.warn("SchemaChanged event has NULL graph schema");
                        }

                        String connectionId = event.connectionId;
                        String graphName = event.graphName;
                        Graph schema = event.schema;
                        sendSchemaStateToTopic(connectionId, graphName, schema);
                    } else {
                        logger.warn("SchemaChanged event connection ID is NULL");
                    }
                });
    }

    private void registerConnectionClosedListener() {
        eventBus.register(
                ConnectionClosed.class,
                event -> {
                    if (event.connectionId != null) {
                        // The notebook list is a single aggregate under a fixed key. Each notebook
                        // ID it holds is looked up to find the notebooks bound to the closed
                        // connection.
                        NotebookList list = aggregates.getOrCreate(NotebookList.class, "notebook_list");
                        if (list != null) {
                            list.notebookIds()
                                    .forEach(
                                            notebookId -> {
                                                Notebook notebook = aggregates
                                                        .getOrCreate(Notebook.class, notebookId);

                                                // get the notebooks that are of that connection
                                                // and that have a graph name
                                                String notebookConnectionId =
                                                        notebook.getConnectionId().orElse(null);
                                                // Only notebooks whose connection ID equals the
                                                // closed one and whose graph name is non-blank are
                                                // matched. Two notebooks on the same connection and
                                                // graph each cause a send, so that topic receives
                                                // the null message twice.
                                                if (notebookConnectionId != null
                                                        && notebookConnectionId.equals(event.connectionId)) {
                                                    // send schema changed event
                                                    if (notebook.getGraphName().isPresent()
                                                            && StringUtils
                                                                    .isNotBlank(notebook.getGraphName().get())) {
                                                        String graphName = notebook.getGraphName().get();
                                                        // Passing a null schema makes the payload the JSON
                                                        // literal null, which subscribers of that graph
                                                        // topic receive in place of a schema.
                                                        this.sendSchemaStateToTopic(
                                                                event.connectionId, graphName, null);
                                                    }
                                                }
                                            });
                        }
                    } else {
                        logger.warn("ConnectionClosed event connection ID is NULL");
                    }
                });
    }

    /**
     * Shared by the SchemaChanged and ConnectionClosed listeners. Unlike the snapshot, it sends
     * the schema it is given without consulting SchemaManager.
     */
    private void sendSchemaStateToTopic(String connectionId, String graphName, Graph schema) {
        if (connectionId != null) {
            String topic = TOPIC_PREFIX + connectionId + "/" + graphName;
            try {
                messagingTemplate.convertAndSend(
                        topic, JacksonUtil.JSON_MAPPER.writeValueAsString(schema));
            } catch (Exception e) {
                logger.error("Could not convert Graph schema to JSON", e);
            }
        } else {
            logger.warn("Not sending Graph schema state message, connection ID is NULL");
        }
    }

    /**
     * Spring calls this for every STOMP subscription, not only this class's topics, so the
     * destination is filtered by prefix first.
     */
    @EventListener
    private void handleSessionSubscribed(SessionSubscribeEvent event) {
        if (event.getMessage() != null
                && event.getMessage().getHeaders() != null
                && event.getMessage().getHeaders().get("simpDestination") != null) {
            String destination = (String) event.getMessage().getHeaders().get("simpDestination");
            if (destination != null && destination.startsWith(TOPIC_PREFIX)) {
                // For "/studio-topic/graphschema/c1/g1", splitting on "/" yields ["",
                // "studio-topic", "graphschema", "c1", "g1"]. Index 3 is the connection ID and
                // index 4 the graph name, and any later segments are ignored.
                String[] splits = destination.split("/");
                if (splits.length > 4) {
                    String connectionId = splits[3];
                    String graphName = splits[4];
                    // The snapshot is sent before polling starts, so a client that subscribes
                    // after the data has loaded still gets the current schema at once.
                    sendGraphSchemaSnapshot(connectionId, graphName);

                    String schemaKey =
                        SchemaManager.createGraphSchemaKey(connectionId, graphName);
                    this.schemaManager.initGraphSchemaPolling(schemaKey);
                } else {
                    logger.warn("Could not find connection id in destination: {}", destination);
                }
            }
        }
    }
}
