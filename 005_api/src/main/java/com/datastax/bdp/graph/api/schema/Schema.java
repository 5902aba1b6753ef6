/*
 * Forwards every call to SchemaImpl, which supplies the EdgeLabel, PropertyKey and VertexLabel
 * builders, the traversal source, the configuration, the description and the clear and drop
 * operations. It can wrap a model Schema or an existing SchemaImpl.
 */
package com.datastax.bdp.graph.api.schema;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

public class Schema {
    private final SchemaImpl impl;

    /**
     * Builds a new SchemaImpl around the given model schema.
     */
    public Schema(com.datastax.bdp.graph.api.model.Schema model) {
        impl = new SchemaImpl(model);
    }

    public Schema(SchemaImpl impl) {
        this.impl = impl;
    }

    public EdgeLabel edgeLabel(String name) {
        return impl.edgeLabel(name);
    }

    public PropertyKey propertyKey(String name) {
        return impl.propertyKey(name);
    }

    public String clear() {
        return impl.clear();
    }

    public VertexLabel vertexLabel(String name) {
        return impl.vertexLabel(name);
    }

    public GraphTraversalSource traversal() {
        return impl.traversal();
    }

    public void drop() {
        impl.drop();
    }

    public Configuration config() {
        return impl.config();
    }

    public String describe() {
        return impl.describe();
    }


}
