/*
 * Wraps a model schema and gives script-style access to it. It hands out builders for vertex
 * labels, edge labels and property keys, and passes drop, traversal and configuration calls
 * through to the model. describe turns the whole schema into newline-separated commands in a fixed
 * order: property key definitions, meta-property definitions, edge labels, vertex labels, then
 * edge connections. Standard id keys are skipped in this output. Static helpers wrap names in
 * double quotes and join them with ", ".
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.Named;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;

public class SchemaImpl {

    public static final String QM = "\"";
    public static final String NL = "\n";

    private static final String SCHEMA_PREFIX = "schema.";
    public static final String EDGE_LABEL_PREFIX = SCHEMA_PREFIX + "edgeLabel(";
    public static final String PROPERTY_KEY_PREFIX = SCHEMA_PREFIX + "propertyKey(";
    public static final String VERTEX_LABEL_PREFIX = SCHEMA_PREFIX + "vertexLabel(";

    private final com.datastax.bdp.graph.api.model.Schema model;

    public SchemaImpl(com.datastax.bdp.graph.api.model.Schema model) {
        this.model = model;
    }

    VertexLabel vertexLabel(String name) {
        return new VertexLabel(model, name);
    }

    EdgeLabel edgeLabel(String name) {
        return new EdgeLabel(model, name);
    }

    PropertyKey propertyKey(String name) {
        return new PropertyKey(model, name);
    }

    /**
     * The order of the concat calls sets the output order: property keys, meta-properties, edge
     * labels, vertex labels, then connections. The property key and edge label lists are each
     * streamed twice, with a new impl built per element per pass. An empty model yields the empty
     * string.
     */
    String describe() {
        Stream<String> propertyKeysCmds =
            model.propertyKeys().stream()
                .filter(it -> !model.isStandardIdKey(it))
                .map(it -> new PropertyKeyImpl(model, it.name()).describeCoreDefinition());
        Stream<String> metaKeys =
            model.propertyKeys().stream()
                .filter(it -> !model.isStandardIdKey(it))
                .map(it -> new PropertyKeyImpl(model, it.name()).describeMetaProperties())
        .filter(p -> p != null);
        Stream<String> edgeLabelsCmds =
            model.edgeLabels().stream()
                .map(it -> new EdgeLabelImpl(model, it.name()).describeEdgeLabel());
        Stream<String> vertexLabelsCmds =
            model.vertexLabels().stream()
                .map(it -> vertexLabel(it.name()).describe());

        Stream<String> connectionsCmds =
            model.edgeLabels().stream()
                .map(it -> new EdgeLabelImpl(model, it.name()).describeConnections());

        return Stream
            .concat(
            Stream
                .concat(Stream.concat(Stream.concat(propertyKeysCmds, metaKeys), edgeLabelsCmds),
                    vertexLabelsCmds),
                connectionsCmds)
            .collect(Collectors.joining(NL));
    }

    /**
     * Drops the schema as drop does, then returns a notice string instead of a result.
     */
    String clear() {
        drop();
        return "'clear()' is deprecated and will be removed in a future release. Please use 'drop()' instead.";
    }

    void drop(){
        model.drop();
    }


    GraphTraversalSource traversal() {
        return model.traversal();
    }

    Configuration config() {
        return new Configuration(model.configuration());
    }

    /**
     * Example: elements named a and b give "a", "b" with each name in double quotes and ", "
     * between them; an empty stream gives "".
     */
    public static String toCommaSeparatedList(Stream<? extends Named> schemaElements) {
        return schemaElements.map(element -> quote(element)).collect(Collectors.joining(", "));
    }

    public static String quote(Named schemaElement) {
        return quote(schemaElement.name());
    }

    /**
     * The name is placed unchanged between two QM characters, so "age" becomes a seven-character
     * string with a double quote at each end.
     */
    public static String quote(String name) {
        return QM + name + QM;
    }

}
