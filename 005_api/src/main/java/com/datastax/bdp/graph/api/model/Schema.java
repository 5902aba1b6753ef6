/*
 * Declares the schema model contract: name lookups and collections for property keys, vertex
 * labels and edge labels, builders that define new ones, the schema mode, dropping, a traversal
 * source and the graph configuration.
 */
package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.model.config.GraphConfig;

import java.util.Collection;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

public interface Schema {

    PropertyKey propertyKey(String name);

    VertexLabel vertexLabel(String name);

    EdgeLabel edgeLabel(String name);

    Collection<? extends VertexLabel> vertexLabels();

    Collection<? extends EdgeLabel> edgeLabels();

    Collection<? extends PropertyKey> propertyKeys();

    Mode mode();

    PropertyKey.Builder buildPropertyKey(String name, ValueType type);

    /**
     * Overload of the builder above that takes the value type as a Java class instead of a
     * ValueType.
     */
    PropertyKey.Builder buildPropertyKey(String name, Class<?> type);

    VertexLabel.Builder buildVertexLabel(String name);

    EdgeLabel.Builder buildEdgeLabel(String name);

    void drop();

    GraphTraversalSource traversal();

    GraphConfig configuration();

    boolean isStandardIdKey(PropertyKey propertyKey);



    enum Mode{
        Development, Production, Default
    }
}
