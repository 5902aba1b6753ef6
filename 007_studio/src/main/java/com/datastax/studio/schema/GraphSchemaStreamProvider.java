/*
 * Keeps a broadcast stream in step with one graph's schema. Each stream id is a key that
 * SchemaManager.createGraphSchemaKey builds from a connection id and a graph name. getSnapshot
 * loads the schema for that key. getRegistration subscribes two handlers. ConnectionClosed clears
 * the stream when a notebook on the closed connection uses this graph. SchemaChanged pushes the
 * event's schema when the key built from the event matches. Only the SchemaChanged Registration is
 * returned to the caller.
 */
package com.datastax.studio.schema;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.ConnectionClosed;
import com.datastax.studio.application.events.SchemaChanged;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.streaming.BroadcastStream;
import com.datastax.studio.streaming.BroadcastStreamProvider;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Provides streams of schema JSON for graph schemas.
 *
 */
@Singleton
@Component
public class GraphSchemaStreamProvider extends StreamProvider {

    private static final Logger logger = LoggerFactory.getLogger(GraphSchemaStreamProvider.class);

    protected final SchemaManager schemaManager;
    private final Aggregates aggregates;

    @Inject
    public GraphSchemaStreamProvider(EventBus eventBus, BroadcastStreamProvider streamProvider, SchemaManager schemaManager,
                                     Aggregates aggregates) {
        super(eventBus, streamProvider);
        this.schemaManager = schemaManager;
        this.aggregates = aggregates;
    }

    @Override
    protected Graph getSnapshot(String id) {
        return schemaManager.getGraphSchema(id);
    }

    @Override
    protected Registration getRegistration(String id, BroadcastStream broadcastStream) {
        // For every notebook bound to the closed connection with a non-blank graph name whose
        // graph schema key equals id, the snapshot is cleared and a null schema is broadcast.
        // This can happen once per matching notebook.
        eventBus.register(ConnectionClosed.class, event -> {
            // Close events without a connection id are ignored.
            if (event.connectionId != null) {
                // get notebook list, all notebook ids
                // if nb is valid and connection id in nb == ConnectionClosed's connectionId, broadcast schema.changed
                NotebookList list = aggregates.getOrCreate(NotebookList.class, "notebook_list");
                if (list != null) {
                    list.notebookIds().forEach(notebookId -> {
                        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
                        // An absent connection becomes null and fails the first check below.
                        String notebookConnectionId = notebook.getConnectionId().orElse(null);
                        // The key is built only after the graph name is known to be present and
                        // non-blank. A notebook on connection "c1" with graph "g" matches only the
                        // stream whose id equals createGraphSchemaKey("c1", "g").
                        if (notebookConnectionId != null && notebookConnectionId.equals(event.connectionId)
                                && notebook.getGraphName().isPresent() && StringUtils.isNotBlank(notebook.getGraphName().get())
                                && id.equals(SchemaManager.createGraphSchemaKey(event.connectionId, notebook.getGraphName().get()))) {

                            broadcastStream.replaceSnapshot(null);
                            broadcastStream.broadcast("schema.changed", null);
                        }
                    });
                }
            }
        });

        return eventBus.register(SchemaChanged.class, event -> {
            // The key is built from the event's fields the same way the stream id was, so only the
            // stream for this connection and graph reacts.
            String graphSchemaKey = SchemaManager.createGraphSchemaKey(event.connectionId, event.graphName);
            if (id.equals(graphSchemaKey)) {

                // A null schema is logged, then still stored and broadcast, so subscribers see the
                // schema cleared.
                if (event.schema == null) {
                    logger.warn("Schema stream provider got null graph schema");
                }
                broadcastStream.replaceSnapshot(event.schema);
                broadcastStream.broadcast("schema.changed", event.schema);
            }
        });
    }
}
