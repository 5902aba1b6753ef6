/*
 * Compares graph schemas and turns a normalized schema graph into a compact TinkerGraph. In the
 * input, vertex labels, edge labels, property keys, indexes and partitions are all vertices linked
 * by edges. In the output, each vertexLabel vertex becomes one vertex labelled with its name whose
 * properties hold maps for id properties, ordinary properties, indexes, partitions and TTL. Each
 * incident vertex becomes a real edge between those vertices. The vertex pass must run before the
 * edge pass, because edges attach to output vertices found by the input vertexLabel ids.
 * graphsEqual compares two graphs by their GraphSON text.
 */
package com.datastax.studio.schema;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.io.IoCore;
import org.apache.tinkerpop.gremlin.structure.io.Mapper;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONIo;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DSEGraphSchemaHandler {

    private static final String VERTEX_LABEL = "vertexLabel";
    private static final String NAME = "name";
    private static final String OF = "of";
    private static final String DATA_TYPE = "dataType";
    private static final String INCIDENT = "incident";
    private static final String PROPERTY_KEY = "propertyKey";
    private static final String CARDINALITY = "cardinality";
    private static final String INDEXES_BY = "indexesBy";
    private static final String EDGE_INDEX = "edgeIndex";
    private static final String TYPE = "type";
    private static final String MATCHES_ON = "matchesOn";
    private static final String EDGE_LABEL = "edgeLabel";
    private static final String PROPS = "props";
    private static final String INDEXES = "indexes";
    private static final String PARTITIONS_BY = "partitionsBy";
    private static final String PARTITIONS = "partitions";
    private static final String ID = "id";
    private static final String ID_PROPS = "idProps";
    private static final String TTL = "ttl";
    private static final String DIRECTIONALITY = "directionality";
    private static final String META_PROPS = "metaProps";
    private static final String PROPERTY_INDEX = "propertyIndex";
    private static final String PROP_NAME = "propName";

    private static final Logger logger = LoggerFactory.getLogger(DSEGraphSchemaHandler.class);

    /**
     * Two nulls are equal and one null is not. Otherwise each graph is written to GraphSON with a
     * mapper from its own io registry, and the two outputs are compared as strings. A
     * serialization IOException is logged and reported as unequal.
     */
    public static boolean graphsEqual(Graph left, Graph right) {
        if (left == null) {
            return right == null;
        } else if (right == null) {
            return false;
        }

        OutputStream leftOutputStream = new ByteArrayOutputStream();
        OutputStream rightOutputStream = new ByteArrayOutputStream();

        Mapper leftMapper = ((GraphSONIo) left.io(IoCore.graphson())).mapper().create();
        Mapper rightMapper = ((GraphSONIo) right.io(IoCore.graphson())).mapper().create();

        try {
            ((GraphSONIo) left.io(IoCore.graphson())).writer().mapper(leftMapper).create()
                    .writeGraph(leftOutputStream, left);
            ((GraphSONIo) right.io(IoCore.graphson())).writer().mapper(rightMapper).create()
                    .writeGraph(rightOutputStream, right);
        } catch (IOException e) {
            logger.error("Unexpected exception during graph serialization:", e);
            return false;
        }

        // Equality is textual, so graphs with the same content count as unequal if their GraphSON
        // output differs, for example in element order.
        return leftOutputStream.toString().equals(rightOutputStream.toString());
    }

    /**
     * The input is only read; a fresh TinkerGraph receives the result, with out as a traversal
     * over that new graph.
     */
    public static Graph denormalizeSchema(Graph schema) {
        GraphTraversalSource in = schema.traversal();
        TinkerGraph outSchema = TinkerGraph.open();
        GraphTraversalSource out = outSchema.traversal();

        // Must come first: handleEdgeLabels looks up output vertices by ids that this pass copies
        // from the input.
        handleVertexLabels(in, outSchema);
        handleEdgeLabels(in, out);

        return outSchema;
    }

    private static void handleVertexLabels(GraphTraversalSource in, TinkerGraph outSchema) {
        // The output vertex keeps the vertexLabel's id and takes its name as label, so a
        // vertexLabel named "person" becomes a vertex labelled "person".
        in.V().has(T.label, VERTEX_LABEL).forEachRemaining(vertexLabel -> {
            Vertex v = outSchema.addVertex(T.id, vertexLabel.id(), T.label, vertexLabel.value(NAME));

            addIdProperties(in, vertexLabel, v);
            addProperties(in, vertexLabel, v);
            addIndexes(in, vertexLabel, v);
            addPartitions(in, vertexLabel, v);

            // The stored Duration is converted to whole seconds, so 90 minutes becomes 5400 and
            // any fraction of a second is dropped.
            if (vertexLabel.properties(TTL).hasNext()) {
                v.property(TTL, ((Duration) vertexLabel.property(TTL).value()).getSeconds());
            }
        });
    }

    /**
     * Follows partitionsBy edges and maps each partition name to its matched edge label name and
     * directionality. Each partition needs a matchesOn neighbour, or next throws. Partitions with
     * the same name overwrite each other, and the property is written only when at least one
     * partition exists.
     */
    private static void addPartitions(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
        Map<String, Map> partitionDefs = new HashMap<>();

        in.V(vertexLabel.id()).out(PARTITIONS_BY).forEachRemaining(partitionV -> {
            Map<String, Object> partitionDef = new HashMap<>();
            String edgeLabelName = (String) in.V(partitionV.id()).out(MATCHES_ON).next().value(NAME);
            partitionDef.put(EDGE_LABEL, edgeLabelName);
            partitionDef.put(DIRECTIONALITY, partitionV.value(DIRECTIONALITY));
            partitionDefs.put(partitionV.value(NAME), partitionDef);
        });

        if (partitionDefs.size() > 0) {
            v.property(PARTITIONS, partitionDefs);
        }
    }

    /**
     * Each incident vertex has an incoming incident edge from the source vertexLabel, an outgoing
     * one to the target vertexLabel, and an of edge to its edgeLabel. From these it creates one
     * output edge named after the edge label. That edge gets the label's property keys as name to
     * dataType pairs, its cardinality and any TTL in seconds. A missing link makes next throw.
     */
    private static void handleEdgeLabels(GraphTraversalSource in, GraphTraversalSource out) {
        in.V().has(T.label, INCIDENT).forEachRemaining(incident -> {
            Object outVId = in.V(incident.id()).in(INCIDENT).next().id();
            Object inVId = in.V(incident.id()).out(INCIDENT).next().id();
            Vertex edgeLabel = in.V(incident.id()).out(OF).next();
            String edgeLabelName = edgeLabel.value(NAME);

            // Both endpoints must already exist in the output with the same ids as the input
            // vertexLabels.
            Edge e = out.V(outVId).next().addEdge(edgeLabelName, out.V(inVId).next());
            // valueMap returns a list per key, so only the first name and the first dataType are
            // used.
            in.V(edgeLabel.id()).out(OF).hasLabel(PROPERTY_KEY).<java.util.List<String>>valueMap(NAME, DATA_TYPE)
                    .forEachRemaining(m -> e.property(m.get(NAME).get(0), m.get(DATA_TYPE).get(0)));

            e.property(CARDINALITY, edgeLabel.value(CARDINALITY));
            if (edgeLabel.properties(TTL).hasNext()) {
                e.property(TTL, ((Duration) edgeLabel.property(TTL).value()).getSeconds());
            }
        });
    }

    /**
     * Selects of edges flagged id=true that lead to propertyKey vertices, and maps each key name
     * to its data type under "type".
     */
    private static void addIdProperties(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
        Map<String, Map> propDefs = new HashMap<>();

        in.V(vertexLabel.id()).outE(OF).has(ID, true).inV().has(T.label, PROPERTY_KEY)
                .forEachRemaining(pVertex -> {
                    Map<String, Object> propDef = new HashMap<>();
                    propDef.put(TYPE, pVertex.value(DATA_TYPE));
                    propDefs.put(pVertex.value(NAME), propDef);
                });

        if (propDefs.size() > 0) {
            v.property(ID_PROPS, propDefs);
        }
    }

    /**
     * Handles the non-id property keys. Each maps to its type, its cardinality, its TTL in seconds
     * if set, and any meta-properties found through the key's own of edges to other propertyKey
     * vertices. For example, a key "name" with meta-property "since" yields {type, cardinality,
     * metaProps: {since: {name, type}}}.
     */
    private static void addProperties(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
        Map<String, Map> propDefs = new HashMap<>();

        // not(has(id, true)) keeps edges whose id flag is false or absent, so every property key
        // lands in exactly one of the two maps.
        in.V(vertexLabel.id()).outE(OF).not(__.has(ID, true)).inV().has(T.label, PROPERTY_KEY)
                .forEachRemaining(pVertex -> {
                    Map<String, Object> propDef = new HashMap<>();
                    propDef.put(TYPE, pVertex.value(DATA_TYPE));
                    propDef.put(CARDINALITY, pVertex.value(CARDINALITY));

                    if (pVertex.properties(TTL).hasNext()) {
                        propDef.put(TTL, ((Duration) pVertex.property(TTL).value())
                                .getSeconds());
                    }

                    Map<String, Object> metaProps = new HashMap<>();
                    in.V(pVertex).out(OF).hasLabel(PROPERTY_KEY).forEachRemaining(metaPropVertex -> {
                        Map<String, Object> metaPropDef = new HashMap<>();
                        String name = (String) metaPropVertex.value(NAME);
                        metaPropDef.put(NAME, name);
                        metaPropDef.put(TYPE, metaPropVertex.value(DATA_TYPE));
                        metaProps.put(name, metaPropDef);
                    });

                    if (metaProps.size() > 0) {
                        propDef.put(META_PROPS, metaProps);
                    }

                    propDefs.put(pVertex.value(NAME), propDef);
                });

        if (propDefs.size() > 0) {
            v.property(PROPS, propDefs);
        }
    }

    /**
     * Describes each index reached by indexesBy, keyed by index name. edgeIndex vertices also
     * record the matched edge label name. propertyIndex vertices record the name of the property
     * key that points at them through indexesBy. Any other index copies its own type property. In
     * every case the index's of edges supply a props map of property name and optional per-edge
     * type.
     */
    private static void addIndexes(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
        Map<String, Map> indexDefs = new HashMap<>();

        in.V(vertexLabel.id()).out(INDEXES_BY).forEachRemaining(index -> {
            Map<String, Object> indexDef = new HashMap<>();

            String indexName = (String) index.value(NAME);
            indexDef.put(NAME, indexName);
            if (index.label().equals(EDGE_INDEX)) {
                indexDef.put(TYPE, EDGE_INDEX);
                String edgeLabel = (String) in.V(index.id()).out(MATCHES_ON).hasLabel(EDGE_LABEL)
                        .values(NAME).next();
                indexDef.put(EDGE_LABEL, edgeLabel);
            } else if (index.label().equals(PROPERTY_INDEX)) {
                indexDef.put(TYPE, PROPERTY_INDEX);
                // The property key is found through the incoming indexesBy edge, the reverse of
                // the link followed from the vertex label.
                String vertexPropName = (String) in.V(index.id()).in(INDEXES_BY)
                        .hasLabel(PROPERTY_KEY).values(NAME).next();
                indexDef.put(PROP_NAME, vertexPropName);
            } else {
                // If the index has several type values, each one overwrites the last, so the final
                // value is kept.
                index.values(TYPE).forEachRemaining(type -> indexDef.put(TYPE, type));
            }

            Map<String, Map<String, String>> props = new HashMap<>();
            in.V(index.id()).outE(OF).forEachRemaining(ofE -> {
                Map<String, String> prop = new HashMap<>();
                String propName = (String) ofE.inVertex().values(NAME).next();
                prop.put(NAME, propName);
                if (ofE.properties(TYPE).hasNext()) {
                    prop.put(TYPE, (String) ofE.values(TYPE).next());
                }
                props.put(propName, prop);
            });
            indexDef.put(PROPS, props);

            // Indexes sharing a name overwrite each other here.
            indexDefs.put(indexName, indexDef);
        });

        if (indexDefs.size() > 0) {
            v.property(INDEXES, indexDefs);
        }
    }

}
