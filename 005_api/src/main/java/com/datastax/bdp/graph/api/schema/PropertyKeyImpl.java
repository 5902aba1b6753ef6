/*
 * Gathers the steps of a property key statement, including a data type picked by one of the
 * type-named methods, then applies them to the model schema. create() builds a new key, add()
 * attaches meta-properties to an existing one, and drop() removes meta-properties or the whole
 * key. describe() rebuilds script text from the model as two statements: the key's own create
 * statement, then the one adding its meta-properties, since those are keys of their own. Every
 * non-terminal step only records a value, and the last call of a kind wins, so single() followed
 * by multiple() gives Multiple.
 */
package com.datastax.bdp.graph.api.schema;

import static com.datastax.bdp.graph.api.schema.SchemaImpl.NL;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.PROPERTY_KEY_PREFIX;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.quote;

import com.datastax.bdp.graph.api.model.PropertyKey.Cardinality;
import com.datastax.bdp.graph.api.model.ValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Collects the steps of one property key statement and carries it out on the model schema.
 */
public class PropertyKeyImpl {
    private final com.datastax.bdp.graph.api.model.Schema model;
    private final String name;

    /**
     * Set by the last type-named method and handed to buildPropertyKey as it is, so it stays null
     * when no type step was given.
     */
    private ValueType type;
    private Cardinality cardinality;
    private Integer ttl;
    private List<String> properties;
    private double[] bounds;
    private boolean ifNotExists;

    public PropertyKeyImpl(com.datastax.bdp.graph.api.model.Schema model, String name) {
        this.model = model;
        this.name = name;
    }

    void create() {
        com.datastax.bdp.graph.api.model.PropertyKey.Builder builder = model.buildPropertyKey(name, type);
        if (cardinality != null) {
            builder.cardinality(cardinality);
        }
        if (ttl != null) {
            builder.ttl(ttl);
        }
        if (properties != null) {
            builder.metaProperties(properties);
        }
        if (bounds != null) {
            // The array holds minX, minY, maxX, maxY as withBounds stored them, which is the
            // builder's parameter order.
            builder.bounds(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        if (ifNotExists) {
            builder.ifNotExists();
        }
        builder.add();
    }

    void add() {
        // Relies on a properties(...) step having set the list of meta-properties to attach.
        existing().addMetaProperties(properties);
    }

    /**
     * Drops the meta-properties named by properties(...), or else the whole key.
     */
    void drop() {
        // A properties(...) step narrows drop() to those meta-properties; without one the key
        // itself is dropped.
        if (properties != null) {
            existing().dropMetaProperties(properties);
        } else {
            existing().drop();
        }
    }

    boolean exists() {
        return model.propertyKey(name) != null;
    }

    String describe() {
        String metaProperties = describeMetaProperties();
        // describeMetaProperties returns null rather than an empty string when there are none, so
        // a key with no meta-properties describes as a single line.
        return describeCoreDefinition() + (metaProperties == null ? "" : NL + metaProperties);
    }

    /**
     * The statement that creates the key, without its meta-properties: they are keys of their own,
     * which may be described after this one.
     */
    String describeCoreDefinition() {
        com.datastax.bdp.graph.api.model.PropertyKey key = existing();
        StringBuilder sb = new StringBuilder(PROPERTY_KEY_PREFIX).append(quote(name)).append(")")
            .append(".").append(key.dataType().name()).append("()");
        double[] keyBounds = key.bounds();
        if (keyBounds != null) {
            // Each bound is written with String.valueOf, so a key stored with the geo bounds
            // describes as withBounds(-180.0, -90.0, 180.0, 90.0).
            sb.append(".withBounds(").append(Arrays.stream(keyBounds).mapToObj(String::valueOf)
                .collect(Collectors.joining(", "))).append(")");
        }
        // Cardinality is always written, and anything but Multiple is described as single().
        sb.append(key.cardinality() == Cardinality.Multiple ? ".multiple()" : ".single()");
        if (key.ttl() != null) {
            sb.append(".ttl(").append(key.ttl()).append(")");
        }
        return sb.append(".create()").toString();
    }

    /**
     * The statement that adds the key's meta-properties, or null when it has none.
     */
    String describeMetaProperties() {
        com.datastax.bdp.graph.api.model.PropertyKey key = existing();
        // Returning null here is what makes describe() leave out the second statement.
        if (key.metaProperties().isEmpty()) {
            return null;
        }
        return PROPERTY_KEY_PREFIX + quote(name) + ").properties("
            + SchemaImpl.toCommaSeparatedList(key.metaProperties().stream()) + ").add()";
    }

    /**
     * Looks the key up afresh each time; a missing key throws IllegalArgumentException naming it.
     */
    private com.datastax.bdp.graph.api.model.PropertyKey existing() {
        com.datastax.bdp.graph.api.model.PropertyKey key = model.propertyKey(name);
        if (key == null) {
            throw new IllegalArgumentException("Property key does not exist: " + name);
        }
        return key;
    }

    void ttl(int timeToLiveInSeconds) {
        ttl = timeToLiveInSeconds;
    }

    void properties(String first, String... others) {
        properties = new ArrayList<>();
        properties.add(first);
        properties.addAll(Arrays.asList(others));
    }

    void ifNotExists() {
        ifNotExists = true;
    }

    void single() {
        cardinality = Cardinality.Single;
    }

    void multiple() {
        cardinality = Cardinality.Multiple;
    }

    void withBounds(double minX, double minY, double maxX, double maxY) {
        // A new array on each call, so a later withBounds or withGeoBounds replaces all four
        // values at once.
        bounds = new double[] {minX, minY, maxX, maxY};
    }

    /**
     * The bounds of the earth in degrees of longitude and latitude.
     */
    void withGeoBounds() {
        withBounds(-180, -90, 180, 90);
    }

    /**
     * Each type-named method records one ValueType and carries the constant's exact name, so a
     * script step such as Text() maps straight to ValueType.Text.
     */
    void Text() { type = ValueType.Text; }

    void Int() { type = ValueType.Int; }

    void Bigint() { type = ValueType.Bigint; }

    void Smallint() { type = ValueType.Smallint; }

    void Varint() { type = ValueType.Varint; }

    void Double() { type = ValueType.Double; }

    void Float() { type = ValueType.Float; }

    void Decimal() { type = ValueType.Decimal; }

    void Boolean() { type = ValueType.Boolean; }

    void Date() { type = ValueType.Date; }

    void Time() { type = ValueType.Time; }

    void Timestamp() { type = ValueType.Timestamp; }

    void Duration() { type = ValueType.Duration; }

    void Uuid() { type = ValueType.Uuid; }

    void Inet() { type = ValueType.Inet; }

    void Blob() { type = ValueType.Blob; }

    void Point() { type = ValueType.Point; }

    void Polygon() { type = ValueType.Polygon; }

    void Linestring() { type = ValueType.Linestring; }
}
