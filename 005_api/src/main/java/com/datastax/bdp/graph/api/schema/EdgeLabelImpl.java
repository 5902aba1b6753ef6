/*
 * Gathers the steps of an edge label statement into fields, then one terminal call applies them to
 * the model schema. create() passes them to a new label builder, add() extends an existing label,
 * and drop() removes named properties or the whole label. describe() rebuilds script text from the
 * label as the model holds it. Fields left unset stay null, so create() passes only the steps the
 * statement gave and leaves the rest to the builder. add, drop and the describe calls look the
 * label up through existing() and throw when it is missing.
 */
package com.datastax.bdp.graph.api.schema;

import static com.datastax.bdp.graph.api.schema.SchemaImpl.EDGE_LABEL_PREFIX;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.NL;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.quote;

import com.datastax.bdp.graph.api.model.PropertyKey.Cardinality;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Collects the steps of one edge label statement and carries it out on the model schema.
 */
public class EdgeLabelImpl {
    private final com.datastax.bdp.graph.api.model.Schema model;
    private final String name;

    private Cardinality cardinality;
    private Integer ttl;
    private List<String> properties;
    /**
     * Kept in step order and never cleared, so each connection(...) step adds one out/in pair, and
     * giving the same pair twice adds it twice.
     */
    private final List<Map.Entry<String, String>> connections = new ArrayList<>();
    private boolean ifNotExists;

    public EdgeLabelImpl(com.datastax.bdp.graph.api.model.Schema model, String name) {
        this.model = model;
        this.name = name;
    }

    void create() {
        com.datastax.bdp.graph.api.model.EdgeLabel.Builder builder = model.buildEdgeLabel(name);
        if (cardinality != null) {
            builder.cardinality(cardinality);
        }
        if (ttl != null) {
            builder.ttl(ttl);
        }
        if (properties != null) {
            builder.properties(properties);
        }
        // Connections reach the builder in the order the steps gave them, after the other
        // settings.
        connections.forEach(c -> builder.connection(c.getKey(), c.getValue()));
        if (ifNotExists) {
            builder.ifNotExists();
        }
        builder.add();
    }

    /**
     * Adds the properties and connections given to an existing label.
     */
    void add() {
        com.datastax.bdp.graph.api.model.EdgeLabel label = existing();
        if (properties != null) {
            label.addPropertyKeys(properties);
        }
        connections.forEach(c -> label.addConnection(c.getKey(), c.getValue()));
    }

    /**
     * Drops the properties named by properties(...), or else the whole label.
     */
    void drop() {
        // A properties(...) step narrows drop() from the whole label to just the named keys, so
        // such a statement never removes the label itself.
        if (properties != null) {
            existing().dropPropertyKeys(properties);
        } else {
            existing().drop();
        }
    }

    boolean exists() {
        return model.edgeLabel(name) != null;
    }

    String describe() {
        String connectionsCmds = describeConnections();
        // A label with no connections yields only its create statement, with no trailing newline.
        return describeEdgeLabel() + (connectionsCmds.isEmpty() ? "" : NL + connectionsCmds);
    }

    String describeEdgeLabel() {
        com.datastax.bdp.graph.api.model.EdgeLabel label = existing();
        StringBuilder sb = new StringBuilder(EDGE_LABEL_PREFIX).append(quote(name)).append(")")
            .append(label.cardinality() == Cardinality.Single ? ".single()" : ".multiple()");
        if (!label.propertyKeys().isEmpty()) {
            sb.append(".properties(").append(SchemaImpl.toCommaSeparatedList(label.propertyKeys().stream()))
                .append(")");
        }
        if (label.ttl() != null) {
            sb.append(".ttl(").append(label.ttl()).append(")");
        }
        return sb.append(".create()").toString();
    }

    /**
     * One statement per connection; the connected vertex labels are described before them.
     */
    String describeConnections() {
        return existing().connections().stream()
            .map(c -> EDGE_LABEL_PREFIX + quote(name) + ").connection(" + quote(c.getKey()) + ", "
                + quote(c.getValue()) + ").add()")
            .collect(Collectors.joining(NL));
    }

    /**
     * Looks the label up afresh on every call, so describe() fetches it once per part; a missing
     * label throws IllegalArgumentException naming it.
     */
    private com.datastax.bdp.graph.api.model.EdgeLabel existing() {
        com.datastax.bdp.graph.api.model.EdgeLabel label = model.edgeLabel(name);
        if (label == null) {
            throw new IllegalArgumentException("Edge label does not exist: " + name);
        }
        return label;
    }

    void ifNotExists() {
        ifNotExists = true;
    }

    /**
     * Replaces any earlier list; taking the first name as its own parameter means the step names
     * at least one key.
     */
    void properties(String first, String... others) {
        properties = new ArrayList<>();
        properties.add(first);
        properties.addAll(Arrays.asList(others));
    }

    void connection(String outVertexLabel, String inVertexLabel) {
        connections.add(new SimpleEntry<>(outVertexLabel, inVertexLabel));
    }

    void ttl(int timeToLiveInSeconds) {
        ttl = timeToLiveInSeconds;
    }

    void single() {
        cardinality = Cardinality.Single;
    }

    void multiple() {
        cardinality = Cardinality.Multiple;
    }
}
