/*
 * Gathers the steps of a vertex label statement and applies them to the model schema, routing by
 * modes set earlier in the chain. A non-null index makes add() and drop() act on that index,
 * cache() makes them act on the property and edge caches, and otherwise they act on the label. The
 * step methods properties, bothE, inE and outE change meaning by mode, and ttl becomes the cache
 * ttl in cache mode, so index(...) or cache() must come before the steps they govern. describe()
 * reads the label back and emits its create statement, then one statement per index and per cache.
 */
package com.datastax.bdp.graph.api.schema;

import static com.datastax.bdp.graph.api.schema.SchemaImpl.NL;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.VERTEX_LABEL_PREFIX;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.quote;

import com.datastax.bdp.graph.api.model.EdgeIndex;
import com.datastax.bdp.graph.api.model.IndexedPropertyKey;
import com.datastax.bdp.graph.api.model.PropertyIndex;
import com.datastax.bdp.graph.api.model.VertexIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * Collects the steps of one vertex label statement and carries it out on the model schema. After
 * index(name) the steps build or drop that index, after cache() they set or drop a cache, else they
 * act on the label itself.
 */
public class VertexLabelImpl {
    private final com.datastax.bdp.graph.api.model.Schema model;
    private final String name;

    private List<String> partitionKeys;
    private List<String> clusteringKeys;
    private List<String> properties;
    private Integer ttl;
    private boolean ifNotExists;

    private String index;
    private VertexIndex.Type indexType;
    private Direction edgeDirection;
    private String edgeLabel;
    private String indexedProperty;
    /**
     * byKeys and byOptions are parallel lists: byOptions[i] holds the option for byKeys[i], which
     * is null for the default, a one-element array holding a Text option, or a two-element array
     * of max error and error percentage.
     */
    private final List<String> byKeys = new ArrayList<>();
    private final List<Object[]> byOptions = new ArrayList<>();

    private boolean cache;
    private boolean cacheProperties;
    /**
     * Edge labels whose edges are to be cached, in step order.
     */
    private final List<String> cacheEdges = new ArrayList<>();

    public VertexLabelImpl(com.datastax.bdp.graph.api.model.Schema model, String name) {
        this.model = model;
        this.name = name;
    }

    void create() {
        com.datastax.bdp.graph.api.model.VertexLabel.Builder builder = model.buildVertexLabel(name);
        if (partitionKeys != null) {
            builder.partitionKey(partitionKeys);
        }
        if (clusteringKeys != null) {
            builder.clusteringKey(clusteringKeys);
        }
        if (properties != null) {
            builder.properties(properties);
        }
        if (ttl != null) {
            builder.ttl(ttl);
        }
        if (ifNotExists) {
            builder.ifNotExists();
        }
        builder.add();
    }

    void add() {
        com.datastax.bdp.graph.api.model.VertexLabel label = existing();
        // Index mode is checked first, so it takes precedence over cache mode when both were
        // given.
        if (index != null) {
            addIndex(label);
        } else if (cache) {
            if (cacheProperties) {
                // The single ttl step serves the property cache and every listed edge label alike;
                // with no ttl step a null is passed, which the model treats as stopping that
                // cache.
                label.cacheProperties(ttl);
            }
            cacheEdges.forEach(edge -> label.cacheEdges(edge, ttl));
        } else {
            label.addPropertyKeys(properties);
        }
    }

    private void addIndex(com.datastax.bdp.graph.api.model.VertexLabel label) {
        // An edge step wins over property(...), which wins over a plain vertex index, so
        // index('i').property('p').outE('e') builds an edge index over e.
        VertexIndex.Builder builder = edgeLabel != null ? label.buildEdgeIndex(index, edgeLabel, edgeDirection)
            : indexedProperty != null ? label.buildPropertyIndex(index, indexedProperty)
            : label.buildVertexIndex(index);
        if (indexType != null) {
            builder.type(indexType);
        }
        // Walks the parallel lists together, making one builder call per by(...) step, in step
        // order.
        for (int i = 0; i < byKeys.size(); i++) {
            Object[] option = byOptions.get(i);
            if (option == null) {
                builder.byPropertyKey(byKeys.get(i));
            } else if (option[0] instanceof VertexIndex.IndexOption.Text) {
                builder.byPropertyKeyAsText(byKeys.get(i), (VertexIndex.IndexOption.Text) option[0]);
            } else {
                // Any option that is non-null and not a Text value is the withError pair, cast
                // back to Double.
                builder.byPropertyKeyWithError(byKeys.get(i), (Double) option[0], (Double) option[1]);
            }
        }
        if (ifNotExists) {
            builder.ifNotExists();
        }
        builder.add();
    }

    /**
     * Drops the index, the cache, the properties given, or else the whole label.
     */
    void drop() {
        com.datastax.bdp.graph.api.model.VertexLabel label = existing();
        if (index != null) {
            VertexIndex existingIndex = label.index(index);
            if (existingIndex == null) {
                throw new IllegalArgumentException("Index does not exist: " + index);
            }
            // In index mode a properties(...) step removes only those keys from the index; without
            // one the whole index is dropped.
            if (properties != null) {
                properties.forEach(existingIndex::dropPropertyKey);
            } else {
                existingIndex.drop();
            }
        } else if (cache) {
            if (cacheProperties) {
                // Passing a null ttl stops the property cache and each listed edge cache.
                label.cacheProperties(null);
            }
            cacheEdges.forEach(edge -> label.cacheEdges(edge, null));
        } else if (properties != null) {
            label.dropPropertyKeys(properties);
        } else {
            label.drop();
        }
    }

    /**
     * Drops as drop() does, then returns the message that tells to use drop() instead.
     */
    String remove() {
        // The drop completes before the message is returned, so the caller gets it only after the
        // change is made.
        drop();
        return "'remove()' is deprecated and will be removed in a future release. Please use 'drop()' instead.";
    }

    boolean exists() {
        return model.vertexLabel(name) != null;
    }

    /**
     * The statements that create the label, then its indexes and its caches, joined by newlines.
     */
    String describe() {
        com.datastax.bdp.graph.api.model.VertexLabel label = existing();
        String prefix = VERTEX_LABEL_PREFIX + quote(name) + ")";
        StringBuilder sb = new StringBuilder(prefix);
        if (!label.partitionKeys().isEmpty()) {
            sb.append(".partitionKey(").append(SchemaImpl.toCommaSeparatedList(label.partitionKeys().stream()))
                .append(")");
        }
        if (!label.clusteringKeys().isEmpty()) {
            sb.append(".clusteringKey(").append(SchemaImpl.toCommaSeparatedList(label.clusteringKeys().stream()))
                .append(")");
        }
        if (!label.propertyKeys().isEmpty()) {
            sb.append(".properties(").append(SchemaImpl.toCommaSeparatedList(label.propertyKeys().stream()))
                .append(")");
        }
        if (label.ttl() != null) {
            sb.append(".ttl(").append(label.ttl()).append(")");
        }
        sb.append(".create()");
        // Each index statement repeats the label prefix, so it can be run on its own.
        Stream<String> indexes = label.indexes().stream().map(it -> prefix + describeIndex(it));
        Stream<String> caches = Stream.concat(
            label.propertyCacheTtl() == null ? Stream.empty()
                : Stream.of(prefix + ".cache().properties().ttl(" + label.propertyCacheTtl() + ").add()"),
            label.edgeCaches().entrySet().stream()
                .map(it -> prefix + ".cache().bothE(" + quote(it.getKey()) + ").ttl(" + it.getValue() + ").add()"));
        // The output order is the label, then the indexes in the model's order, then the property
        // cache, then the edge caches.
        return Stream.concat(Stream.of(sb.toString()), Stream.concat(indexes, caches)).collect(Collectors.joining(NL));
    }

    private static String describeIndex(VertexIndex index) {
        StringBuilder sb = new StringBuilder(".index(").append(quote(index)).append(")");
        if (index instanceof EdgeIndex) {
            Direction direction = ((EdgeIndex) index).direction();
            // OUT is written as outE, IN as inE, and any other direction as bothE.
            sb.append(direction == Direction.OUT ? ".outE(" : direction == Direction.IN ? ".inE(" : ".bothE(")
                .append(quote(((EdgeIndex) index).edgeLabel())).append(")");
        } else if (index instanceof PropertyIndex) {
            sb.append(".property(").append(quote(((PropertyIndex) index).propertyKey())).append(")");
        } else {
            // A plain vertex index is written by its lowercased type, so Materialized becomes
            // ".materialized()", which matches the step method here.
            sb.append(".").append(index.getType().name().toLowerCase()).append("()");
        }
        for (IndexedPropertyKey key : index.propertyKeys()) {
            sb.append(".by(").append(quote(key.propertyKey())).append(")");
            // Absent and default options write nothing after by(...).
            if (key.indexOption() != null && !key.indexOption().isDefault()) {
                sb.append(".").append(key.indexOption().describe());
            }
        }
        return sb.append(".add()").toString();
    }

    private com.datastax.bdp.graph.api.model.VertexLabel existing() {
        com.datastax.bdp.graph.api.model.VertexLabel label = model.vertexLabel(name);
        if (label == null) {
            throw new IllegalArgumentException("Vertex label does not exist: " + name);
        }
        return label;
    }

    private static List<String> list(String first, String... others) {
        List<String> names = new ArrayList<>();
        names.add(first);
        names.addAll(Arrays.asList(others));
        return names;
    }

    void partitionKey(String first, String... others) {
        partitionKeys = list(first, others);
    }

    void clusteringKey(String first, String... others) {
        clusteringKeys = list(first, others);
    }

    /**
     * Without names: the label's own properties step, or the properties to cache.
     */
    void properties() {
        // In cache mode this only flags the property cache; otherwise the empty list makes drop()
        // take the property path with no names, so it drops nothing instead of dropping the index
        // or the label.
        if (cache) {
            cacheProperties = true;
        } else {
            properties = new ArrayList<>();
        }
    }

    void properties(String first, String... others) {
        properties = list(first, others);
    }

    void ttl(int timeToLiveInSeconds) {
        ttl = timeToLiveInSeconds;
    }

    void ifNotExists() {
        ifNotExists = true;
    }

    void index(String indexName) {
        index = indexName;
    }

    void cache() {
        cache = true;
    }

    void bothE(String label) {
        edge(label, Direction.BOTH);
    }

    /**
     * Several labels are for a cache; an edge index is over one label.
     */
    void bothE(String... labels) {
        // Outside cache mode any count other than one throws, for example bothE('a', 'b'); in
        // cache mode each label given is recorded.
        if (!cache && labels.length != 1) {
            throw new IllegalArgumentException("An edge index is over exactly one edge label");
        }
        // this::bothE resolves to the single-label overload, so each label is recorded with
        // direction BOTH.
        Arrays.stream(labels).forEach(this::bothE);
    }

    void inE(String label) {
        edge(label, Direction.IN);
    }

    void outE(String label) {
        edge(label, Direction.OUT);
    }

    private void edge(String label, Direction direction) {
        // In cache mode every edge step appends its label; otherwise the last edge step sets the
        // index's label and direction.
        if (cache) {
            cacheEdges.add(label);
        } else {
            edgeLabel = label;
            edgeDirection = direction;
        }
    }

    void property(String propertyKey) {
        indexedProperty = propertyKey;
    }

    void materialized() {
        indexType = VertexIndex.Type.Materialized;
    }

    void secondary() {
        indexType = VertexIndex.Type.Secondary;
    }

    void search() {
        indexType = VertexIndex.Type.Search;
    }

    void by(String propertyKey) {
        byKeys.add(propertyKey);
        // The null placeholder keeps byOptions the same length as byKeys, so a later asString,
        // asText or withError has an entry to replace.
        byOptions.add(null);
    }

    /**
     * asString, asText and withError set the option of the key named by the last by(...).
     */
    void asString() {
        // Must follow a by(...) step, because it overwrites the last entry of byOptions.
        byOptions.set(byOptions.size() - 1, new Object[] {VertexIndex.IndexOption.Text.STRING});
    }

    void asText() {
        byOptions.set(byOptions.size() - 1, new Object[] {VertexIndex.IndexOption.Text.FULLTEXT});
    }

    void withError(double maxError, double errorPercentage) {
        // Both values are boxed to Double, the type addIndex casts them back to.
        byOptions.set(byOptions.size() - 1, new Object[] {maxError, errorPercentage});
    }
}
