/*
 * Keeps one graph's schema in memory as insertion-ordered maps of property keys, vertex labels,
 * edge labels and configuration options, with the graph's data held in the TinkerGraph passed to
 * the constructor. Each build method returns a builder that fills in a new element and registers
 * it by name through put() only when add() is called: a duplicate name throws unless ifNotExists()
 * was set, in which case the existing element is returned. Any step that names property keys or
 * vertex labels looks them up through keys() or connection() and throws IllegalArgumentException
 * for a name not yet added. The lookup methods and put() synchronize on this object, and the drop
 * methods of elements lock it as well. traversal() builds a fresh TinkerGraph snapshot of the
 * schema on every call, so later schema changes do not show up in a traversal source already
 * returned. drop() and a vertex label's drop() also delete vertices from the data graph.
 */
package graphserver;

import com.datastax.bdp.graph.api.model.EdgeIndex;
import com.datastax.bdp.graph.api.model.EdgeLabel;
import com.datastax.bdp.graph.api.model.IndexedPropertyKey;
import com.datastax.bdp.graph.api.model.PropertyIndex;
import com.datastax.bdp.graph.api.model.PropertyKey;
import com.datastax.bdp.graph.api.model.PropertyKey.Cardinality;
import com.datastax.bdp.graph.api.model.Schema;
import com.datastax.bdp.graph.api.model.SchemaTokens;
import com.datastax.bdp.graph.api.model.ValueType;
import com.datastax.bdp.graph.api.model.VertexIndex;
import com.datastax.bdp.graph.api.model.VertexLabel;
import com.datastax.bdp.graph.api.model.config.GraphConfig;

import java.time.Duration;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * Stand-in for the graph server's schema of one graph (a host that can't be had): property keys,
 * vertex labels with their indexes and caches, edge labels and options, kept in memory. Its
 * traversal() is the schema itself as a graph, in the shape that {@link SchemaTokens} names.
 */
public class SchemaModel implements Schema {

    private final TinkerGraph data;
    private final Map<String, Key> keys = new LinkedHashMap<>();
    private final Map<String, VLabel> vertexLabels = new LinkedHashMap<>();
    private final Map<String, ELabel> edgeLabels = new LinkedHashMap<>();
    private final Map<String, Object> options = new LinkedHashMap<>();

    SchemaModel(TinkerGraph data) {
        this.data = data;
    }

    @Override
    public synchronized PropertyKey propertyKey(String name) {
        return keys.get(name);
    }

    @Override
    public synchronized VertexLabel vertexLabel(String name) {
        return vertexLabels.get(name);
    }

    @Override
    public synchronized EdgeLabel edgeLabel(String name) {
        return edgeLabels.get(name);
    }

    @Override
    public synchronized Collection<? extends VertexLabel> vertexLabels() {
        return new ArrayList<>(vertexLabels.values());
    }

    @Override
    public synchronized Collection<? extends EdgeLabel> edgeLabels() {
        return new ArrayList<>(edgeLabels.values());
    }

    @Override
    public synchronized Collection<? extends PropertyKey> propertyKeys() {
        return new ArrayList<>(keys.values());
    }

    @Override
    public Mode mode() {
        return Mode.Development;
    }

    @Override
    public PropertyKey.Builder buildPropertyKey(String name, Class<?> type) {
        return buildPropertyKey(name, ValueType.valueOf(type.getSimpleName()));
    }

    @Override
    public PropertyKey.Builder buildPropertyKey(String name, ValueType type) {
        if (type == null) {
            throw new IllegalArgumentException("Property key " + name + " needs a data type");
        }
        Key key = new Key(name, type);
        return new PropertyKey.Builder() {
            private boolean ifNotExists;

            @Override
            public PropertyKey.Builder cardinality(Cardinality cardinality) {
                key.cardinality = cardinality;
                return this;
            }

            @Override
            public PropertyKey.Builder ttl(int seconds) {
                key.ttl = seconds;
                return this;
            }

            @Override
            public PropertyKey.Builder metaProperties(List<String> names) {
                key.metaProperties.addAll(keys(names));
                return this;
            }

            @Override
            public PropertyKey.Builder bounds(double minX, double minY, double maxX, double maxY) {
                if (!type.isGeometric()) {
                    throw new IllegalArgumentException("Bounds are only for geometric types, not " + type);
                }
                key.bounds = new double[] {minX, minY, maxX, maxY};
                return this;
            }

            @Override
            public PropertyKey.Builder ifNotExists() {
                ifNotExists = true;
                return this;
            }

            @Override
            public PropertyKey add() {
                return put(keys, key, ifNotExists, "Property key");
            }
        };
    }

    @Override
    public VertexLabel.Builder buildVertexLabel(String name) {
        VLabel label = new VLabel(name);
        return new VertexLabel.Builder() {
            private boolean ifNotExists;

            @Override
            public VertexLabel.Builder partitionKey(List<String> names) {
                label.partitionKeys.addAll(keys(names));
                return this;
            }

            @Override
            public VertexLabel.Builder clusteringKey(List<String> names) {
                label.clusteringKeys.addAll(keys(names));
                return this;
            }

            @Override
            public VertexLabel.Builder properties(List<String> names) {
                label.propertyKeys.addAll(keys(names));
                return this;
            }

            @Override
            public VertexLabel.Builder ttl(int seconds) {
                label.ttl = seconds;
                return this;
            }

            @Override
            public VertexLabel.Builder ifNotExists() {
                ifNotExists = true;
                return this;
            }

            @Override
            public VertexLabel add() {
                return put(vertexLabels, label, ifNotExists, "Vertex label");
            }
        };
    }

    @Override
    public EdgeLabel.Builder buildEdgeLabel(String name) {
        ELabel label = new ELabel(name);
        return new EdgeLabel.Builder() {
            private boolean ifNotExists;

            @Override
            public EdgeLabel.Builder cardinality(Cardinality cardinality) {
                label.cardinality = cardinality;
                return this;
            }

            @Override
            public EdgeLabel.Builder ttl(int seconds) {
                label.ttl = seconds;
                return this;
            }

            @Override
            public EdgeLabel.Builder properties(List<String> names) {
                label.propertyKeys.addAll(keys(names));
                return this;
            }

            @Override
            public EdgeLabel.Builder connection(String outVertexLabel, String inVertexLabel) {
                label.connections.add(SchemaModel.this.connection(outVertexLabel, inVertexLabel));
                return this;
            }

            @Override
            public EdgeLabel.Builder ifNotExists() {
                ifNotExists = true;
                return this;
            }

            @Override
            public EdgeLabel add() {
                return put(edgeLabels, label, ifNotExists, "Edge label");
            }
        };
    }

    /**
     * Drops the whole schema and the graph's data with it.
     */
    @Override
    public synchronized void drop() {
        keys.clear();
        vertexLabels.clear();
        edgeLabels.clear();
        data.traversal().V().drop().iterate();
    }

    @Override
    public GraphConfig configuration() {
        return new GraphConfig() {
            @Override
            public Map<String, Object> options() {
                synchronized (SchemaModel.this) {
                    return new LinkedHashMap<>(options);
                }
            }

            @Override
            public void set(String option, Object value) {
                synchronized (SchemaModel.this) {
                    options.put(option, value);
                }
            }

            @Override
            public void unset(String option) {
                synchronized (SchemaModel.this) {
                    options.remove(option);
                }
            }
        };
    }

    /** This graph has no standard id keys: each vertex label names its own. */
    @Override
    public boolean isStandardIdKey(PropertyKey propertyKey) {
        return false;
    }

    /**
     * The schema as a graph: a vertex per property key, vertex label, edge label, index and
     * connection ("incident"), each with a map-shaped id, joined by "of", "incident", "indexesBy" and
     * "matchesOn" edges.
     */
    @Override
    public synchronized GraphTraversalSource traversal() {
        BaseConfiguration conf = new BaseConfiguration();
        conf.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_ID_MANAGER, TinkerGraph.DefaultIdManager.ANY.name());
        TinkerGraph schema = TinkerGraph.open(conf);
        Map<String, Vertex> keyVertices = new LinkedHashMap<>();
        keys.values().forEach(k -> {
            Vertex v = schema.addVertex(T.id, id(SchemaTokens.VL_PROPERTY_KEY, k.name), T.label, SchemaTokens.VL_PROPERTY_KEY,
                SchemaTokens.P_NAME, k.name, SchemaTokens.P_DATA_TYPE, k.type.name(),
                SchemaTokens.P_CARDINALITY, k.cardinality.name());
            ttl(v, k.ttl);
            keyVertices.put(k.name, v);
        });
        keys.values().forEach(k -> k.metaProperties.forEach(m ->
            keyVertices.get(k.name).addEdge(SchemaTokens.EL_OF, keyVertices.get(m.name))));
        Map<String, Vertex> edgeVertices = new LinkedHashMap<>();
        edgeLabels.values().forEach(l -> {
            Vertex v = schema.addVertex(T.id, id(SchemaTokens.VL_EDGE_LABEL, l.name), T.label, SchemaTokens.VL_EDGE_LABEL,
                SchemaTokens.P_NAME, l.name, SchemaTokens.P_CARDINALITY, l.cardinality.name(),
                SchemaTokens.P_DIRECTIONALITY, "Directed");
            ttl(v, l.ttl);
            l.propertyKeys.forEach(k -> v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.name)));
            edgeVertices.put(l.name, v);
        });
        Map<String, Vertex> labelVertices = new LinkedHashMap<>();
        vertexLabels.values().forEach(l -> {
            Vertex v = schema.addVertex(T.id, id(SchemaTokens.VL_VERTEX_LABEL, l.name), T.label,
                SchemaTokens.VL_VERTEX_LABEL, SchemaTokens.P_NAME, l.name);
            ttl(v, l.ttl);
            l.partitionKeys.forEach(k -> v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.name), SchemaTokens.P_ID, true));
            l.clusteringKeys.forEach(k -> v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.name), SchemaTokens.P_ID, true));
            l.propertyKeys.forEach(k -> v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.name)));
            labelVertices.put(l.name, v);
        });
        vertexLabels.values().forEach(l -> l.indexes.values().forEach(i -> {
            String token = i instanceof EdgeIdx ? SchemaTokens.VL_EDGE_INDEX
                : i instanceof PropIdx ? SchemaTokens.VL_PROPERTY_INDEX : SchemaTokens.VL_VERTEX_INDEX;
            Map<String, String> id = id(token, i.name);
            id.put(SchemaTokens.VL_VERTEX_LABEL, l.name);
            Vertex v = schema.addVertex(T.id, id, T.label, token, SchemaTokens.P_NAME, i.name,
                SchemaTokens.P_TYPE, i.type.name(), SchemaTokens.P_UNIQUE, false);
            labelVertices.get(l.name).addEdge(SchemaTokens.EL_INDEXES_BY, v);
            if (i instanceof EdgeIdx) {
                v.addEdge(SchemaTokens.EL_MATCHES_ON, edgeVertices.get(((EdgeIdx) i).edgeLabel.name),
                    SchemaTokens.P_DIRECTIONALITY, ((EdgeIdx) i).direction.name());
            } else if (i instanceof PropIdx) {
                keyVertices.get(((PropIdx) i).propertyKey.name).addEdge(SchemaTokens.EL_INDEXES_BY, v);
            }
            i.keys.forEach(k -> {
                if (k.option != null) {
                    v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.key.name), SchemaTokens.P_TYPE, k.option.describe());
                } else {
                    v.addEdge(SchemaTokens.EL_OF, keyVertices.get(k.key.name));
                }
            });
        }));
        edgeLabels.values().forEach(l -> l.connections.forEach(c -> {
            Map<String, String> id = id(SchemaTokens.VL_INCIDENT, l.name);
            id.put("out", c.getKey());
            id.put("in", c.getValue());
            Vertex v = schema.addVertex(T.id, id, T.label, SchemaTokens.VL_INCIDENT);
            labelVertices.get(c.getKey()).addEdge(SchemaTokens.EL_INCIDENT, v);
            v.addEdge(SchemaTokens.EL_INCIDENT, labelVertices.get(c.getValue()));
            v.addEdge(SchemaTokens.EL_OF, edgeVertices.get(l.name));
        }));
        return schema.traversal();
    }

    private static Map<String, String> id(String type, String name) {
        Map<String, String> id = new LinkedHashMap<>();
        id.put("~type", type);
        id.put(SchemaTokens.P_NAME, name);
        return id;
    }

    private static void ttl(Vertex v, Integer ttl) {
        if (ttl != null) {
            v.property(SchemaTokens.P_TTL, Duration.ofSeconds(ttl));
        }
    }

    private synchronized <E extends Named> E put(Map<String, E> elements, E element, boolean ifNotExists, String kind) {
        E existing = elements.putIfAbsent(element.name, element);
        if (existing == null) {
            return element;
        }
        if (!ifNotExists) {
            throw new IllegalArgumentException(kind + " '" + element.name + "' already exists");
        }
        return existing;
    }

    private synchronized List<Key> keys(List<String> names) {
        List<Key> found = new ArrayList<>();
        for (String name : names) {
            Key key = keys.get(name);
            if (key == null) {
                throw new IllegalArgumentException("Property key '" + name + "' does not exist");
            }
            found.add(key);
        }
        return found;
    }

    private synchronized Map.Entry<String, String> connection(String outLabel, String inLabel) {
        for (String label : new String[] {outLabel, inLabel}) {
            if (!vertexLabels.containsKey(label)) {
                throw new IllegalArgumentException("Vertex label '" + label + "' does not exist");
            }
        }
        return new SimpleEntry<>(outLabel, inLabel);
    }

    private synchronized boolean inUse(Key key) {
        return keys.values().stream().anyMatch(k -> k.metaProperties.contains(key))
            || edgeLabels.values().stream().anyMatch(l -> l.propertyKeys.contains(key))
            || vertexLabels.values().stream().anyMatch(l -> l.partitionKeys.contains(key)
                || l.clusteringKeys.contains(key) || l.propertyKeys.contains(key));
    }

    /** A named schema element. */
    abstract static class Named implements com.datastax.bdp.graph.api.Named {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            return name;
        }
    }

    final class Key extends Named implements PropertyKey {
        final ValueType type;
        Cardinality cardinality = Cardinality.Single;
        Integer ttl;
        double[] bounds;
        final Set<Key> metaProperties = new LinkedHashSet<>();

        Key(String name, ValueType type) {
            super(name);
            this.type = type;
        }

        @Override
        public ValueType dataType() {
            return type;
        }

        @Override
        public Cardinality cardinality() {
            return cardinality;
        }

        @Override
        public Integer ttl() {
            return ttl;
        }

        @Override
        public double[] bounds() {
            return bounds;
        }

        @Override
        public Collection<? extends PropertyKey> metaProperties() {
            return new ArrayList<>(metaProperties);
        }

        @Override
        public void addMetaProperties(List<String> names) {
            metaProperties.addAll(keys(names));
        }

        @Override
        public void dropMetaProperties(List<String> names) {
            metaProperties.removeAll(keys(names));
        }

        @Override
        public void drop() {
            synchronized (SchemaModel.this) {
                if (inUse(this)) {
                    throw new IllegalArgumentException("Property key '" + name + "' is in use");
                }
                keys.remove(name);
            }
        }
    }

    final class ELabel extends Named implements EdgeLabel {
        Cardinality cardinality = Cardinality.Multiple;
        Integer ttl;
        final Set<Key> propertyKeys = new LinkedHashSet<>();
        final List<Map.Entry<String, String>> connections = new ArrayList<>();

        ELabel(String name) {
            super(name);
        }

        @Override
        public Cardinality cardinality() {
            return cardinality;
        }

        @Override
        public Integer ttl() {
            return ttl;
        }

        @Override
        public Collection<? extends PropertyKey> propertyKeys() {
            return new ArrayList<>(propertyKeys);
        }

        @Override
        public List<Map.Entry<String, String>> connections() {
            return new ArrayList<>(connections);
        }

        @Override
        public void addPropertyKeys(List<String> names) {
            propertyKeys.addAll(keys(names));
        }

        @Override
        public void dropPropertyKeys(List<String> names) {
            propertyKeys.removeAll(keys(names));
        }

        @Override
        public void addConnection(String outVertexLabel, String inVertexLabel) {
            Map.Entry<String, String> connection = connection(outVertexLabel, inVertexLabel);
            if (!connections.contains(connection)) {
                connections.add(connection);
            }
        }

        @Override
        public void drop() {
            synchronized (SchemaModel.this) {
                edgeLabels.remove(name);
                vertexLabels.values().forEach(l -> {
                    l.indexes.values().removeIf(i -> i instanceof EdgeIdx && ((EdgeIdx) i).edgeLabel == this);
                    l.edgeCaches.remove(name);
                });
            }
        }
    }

    final class VLabel extends Named implements VertexLabel {
        final List<Key> partitionKeys = new ArrayList<>();
        final List<Key> clusteringKeys = new ArrayList<>();
        final Set<Key> propertyKeys = new LinkedHashSet<>();
        Integer ttl;
        final Map<String, Idx> indexes = new LinkedHashMap<>();
        Integer propertyCacheTtl;
        final Map<String, Integer> edgeCaches = new LinkedHashMap<>();

        VLabel(String name) {
            super(name);
        }

        @Override
        public List<? extends PropertyKey> partitionKeys() {
            return partitionKeys;
        }

        @Override
        public List<? extends PropertyKey> clusteringKeys() {
            return clusteringKeys;
        }

        @Override
        public Collection<? extends PropertyKey> propertyKeys() {
            return new ArrayList<>(propertyKeys);
        }

        @Override
        public Integer ttl() {
            return ttl;
        }

        @Override
        public void addPropertyKeys(List<String> names) {
            propertyKeys.addAll(keys(names));
        }

        @Override
        public void dropPropertyKeys(List<String> names) {
            propertyKeys.removeAll(keys(names));
        }

        @Override
        public Collection<? extends VertexIndex> indexes() {
            return new ArrayList<>(indexes.values());
        }

        @Override
        public VertexIndex index(String name) {
            return indexes.get(name);
        }

        @Override
        public VertexIndex.Builder buildVertexIndex(String name) {
            return new IdxBuilder(new Idx(name, this));
        }

        @Override
        public VertexIndex.Builder buildEdgeIndex(String name, String edgeLabel, Direction direction) {
            ELabel label = edgeLabels.get(edgeLabel);
            if (label == null) {
                throw new IllegalArgumentException("Edge label '" + edgeLabel + "' does not exist");
            }
            return new IdxBuilder(new EdgeIdx(name, this, label, direction));
        }

        @Override
        public VertexIndex.Builder buildPropertyIndex(String name, String propertyKey) {
            return new IdxBuilder(new PropIdx(name, this, keys(List.of(propertyKey)).get(0)));
        }

        @Override
        public Integer propertyCacheTtl() {
            return propertyCacheTtl;
        }

        @Override
        public Map<String, Integer> edgeCaches() {
            return new LinkedHashMap<>(edgeCaches);
        }

        @Override
        public void cacheProperties(Integer ttl) {
            propertyCacheTtl = ttl;
        }

        @Override
        public void cacheEdges(String edgeLabel, Integer ttl) {
            if (ttl == null) {
                edgeCaches.remove(edgeLabel);
            } else if (edgeLabels.containsKey(edgeLabel)) {
                edgeCaches.put(edgeLabel, ttl);
            } else {
                throw new IllegalArgumentException("Edge label '" + edgeLabel + "' does not exist");
            }
        }

        @Override
        public void drop() {
            synchronized (SchemaModel.this) {
                vertexLabels.remove(name);
                edgeLabels.values().forEach(l -> l.connections.removeIf(c -> c.getKey().equals(name) || c.getValue().equals(name)));
                data.traversal().V().hasLabel(name).drop().iterate();
            }
        }
    }

    class Idx extends Named implements VertexIndex {
        final VLabel label;
        VertexIndex.Type type = VertexIndex.Type.Secondary;
        final List<IndexedKey> keys = new ArrayList<>();

        Idx(String name, VLabel label) {
            super(name);
            this.label = label;
        }

        @Override
        public Set<? extends IndexedPropertyKey> propertyKeys() {
            return new LinkedHashSet<>(keys);
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public boolean isUnique() {
            return false;
        }

        @Override
        public VertexLabel vertexLabel() {
            return label;
        }

        @Override
        public void drop() {
            synchronized (SchemaModel.this) {
                label.indexes.remove(name);
            }
        }

        @Override
        public void dropPropertyKey(String propertyKey) {
            synchronized (SchemaModel.this) {
                keys.removeIf(k -> k.key.name.equals(propertyKey));
            }
        }
    }

    final class EdgeIdx extends Idx implements EdgeIndex {
        final ELabel edgeLabel;
        final Direction direction;

        EdgeIdx(String name, VLabel label, ELabel edgeLabel, Direction direction) {
            super(name, label);
            this.edgeLabel = edgeLabel;
            this.direction = direction;
        }

        @Override
        public EdgeLabel edgeLabel() {
            return edgeLabel;
        }

        @Override
        public Direction direction() {
            return direction;
        }
    }

    final class PropIdx extends Idx implements PropertyIndex {
        final Key propertyKey;

        PropIdx(String name, VLabel label, Key propertyKey) {
            super(name, label);
            this.propertyKey = propertyKey;
        }

        @Override
        public PropertyKey propertyKey() {
            return propertyKey;
        }
    }

    /** A key of an index, with its text or distance-error option. */
    static final class IndexedKey implements IndexedPropertyKey, VertexIndex.IndexOption {
        final Key key;
        final VertexIndex.IndexOption option;
        private final String describe;

        IndexedKey(Key key, String describe) {
            this.key = key;
            this.describe = describe;
            this.option = describe == null ? null : this;
        }

        @Override
        public PropertyKey propertyKey() {
            return key;
        }

        @Override
        public VertexIndex.IndexOption indexOption() {
            return option;
        }

        @Override
        public String describe() {
            return describe;
        }

        @Override
        public boolean isDefault() {
            return false;
        }
    }

    final class IdxBuilder implements VertexIndex.Builder {
        private final Idx index;
        private boolean ifNotExists;

        IdxBuilder(Idx index) {
            this.index = index;
        }

        @Override
        public VertexIndex.Builder type(VertexIndex.Type type) {
            index.type = type;
            return this;
        }

        @Override
        public VertexIndex.Builder byPropertyKey(String propertyKey) {
            return by(propertyKey, null);
        }

        @Override
        public VertexIndex.Builder byPropertyKeyAsText(String propertyKey, VertexIndex.IndexOption.Text indexMode) {
            return by(propertyKey, indexMode == VertexIndex.IndexOption.Text.FULLTEXT ? "asText()" : "asString()");
        }

        @Override
        public VertexIndex.Builder byPropertyKeyWithError(String propertyKey, Double maxError, Double errorPercentage) {
            return by(propertyKey, "withError(" + maxError + ", " + errorPercentage + ")");
        }

        private VertexIndex.Builder by(String propertyKey, String option) {
            index.keys.add(new IndexedKey(keys(List.of(propertyKey)).get(0), option));
            return this;
        }

        @Override
        public VertexIndex.Builder ifNotExists() {
            ifNotExists = true;
            return this;
        }

        @Override
        public VertexIndex.Builder unique() {
            throw new UnsupportedOperationException("Unique indexes are not supported");
        }

        @Override
        public VertexIndex add() {
            if (index.keys.isEmpty()) {
                throw new IllegalArgumentException("Index '" + index.name + "' needs at least one property key");
            }
            return put(index.label.indexes, index, ifNotExists, "Index");
        }
    }
}
