package com.datastax.studio.notebook.serialization.model.events;

import com.datastax.studio.notebook.serialization.model.V1NotebookModel;

import io.protostuff.Tag;

/**
 * Event sent to notify a graph schema change.
 */
public class V1SchemaChanged {

    /**
     * Not tied to a notebook or cell: identified by connection id and graph name, and carries the
     * whole graph schema model.
     */
    @Tag(1)
    public final String connectionId;

    @Tag(2)
    public final String graphName;

    @Tag(3)
    public final V1NotebookModel.Graph schema;

    /**
     * Instantiates a new schema changed.
     *
     * @param connectionId the connection id
     * @param graphName the graph name
     * @param schema the schema
     */
    public V1SchemaChanged(String connectionId, String graphName, V1NotebookModel.Graph schema) {
        this.connectionId = connectionId;
        this.graphName = graphName;
        this.schema = schema;
    }

}
