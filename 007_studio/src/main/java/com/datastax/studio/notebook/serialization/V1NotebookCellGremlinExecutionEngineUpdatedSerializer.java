/*
 * Maps the Gremlin-execution-engine-updated cell event to its V1 message and back by copying
 * requestId, notebookId and cellId, in the same order in each direction. Both directions return
 * null for null input. The class is annotated as a singleton Spring component.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.serialization.model.events.V1NotebookCellGremlinExecutionEngineUpdated;

import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookCellGremlinExecutionEngineUpdatedSerializer
        extends ProtocolBuffersJsonSerializer<NotebookCellGremlinExecutionEngineUpdated,
            V1NotebookCellGremlinExecutionEngineUpdated> {

    public V1NotebookCellGremlinExecutionEngineUpdatedSerializer() {
        super(V1NotebookCellGremlinExecutionEngineUpdated.class);
    }

    @Override
    protected NotebookCellGremlinExecutionEngineUpdated toCurrent(
            V1NotebookCellGremlinExecutionEngineUpdated serializedType) {
        // A null message yields a null event rather than an exception.
        if (serializedType == null) {
            return null;
        }
        return new NotebookCellGremlinExecutionEngineUpdated(serializedType.requestId,
                serializedType.notebookId, serializedType.cellId);
    }

    @Override
    protected V1NotebookCellGremlinExecutionEngineUpdated toSerialized(
            NotebookCellGremlinExecutionEngineUpdated cellUpdated) {
        if (cellUpdated == null) {
            return null;
        }
        // The argument order requestId, notebookId, cellId mirrors toCurrent, so an event survives
        // a serialize-then-deserialize round trip with the same three values.
        return new V1NotebookCellGremlinExecutionEngineUpdated(cellUpdated.requestId,
                cellUpdated.notebookId, cellUpdated.cellId);
    }

    @Override
    public String id() {
        // The id follows the json_..._v1 pattern, with the engine part shortened to gremlin_engine
        // rather than the full event name.
        return "json_notebook_cell_gremlin_engine_updated_v1";
    }

    @Override
    public Class<NotebookCellGremlinExecutionEngineUpdated> serializesType() {
        return NotebookCellGremlinExecutionEngineUpdated.class;
    }
}
