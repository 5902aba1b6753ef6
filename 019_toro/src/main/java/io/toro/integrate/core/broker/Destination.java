/*
 * Models a JMS destination of type queue or topic with a name and a read-only consumer list. It
 * can be made from a type and name, from a qualified string split at the first "://", from JSON
 * through type and name, or by a builder. Equality, hash and toString all use the qualified name,
 * so consumers play no part in comparisons.
 */
package io.toro.integrate.core.broker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * A JMS destination as the API shows it: its type, name and consumers. Qualified name:
 * {@code queue://name} or {@code topic://name}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Destination {

    public enum Type {
        QUEUE("queue"),
        TOPIC("topic");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @JsonValue
        public String value() {
            return value;
        }

        /**
         * Matches the lower-case value or the enum name, ignoring case, so "queue", "QUEUE" and
         * "Queue" all give QUEUE; anything else, null included, throws IllegalArgumentException.
         */
        @JsonCreator
        public static Type of(String value) {
            for (Type type : values()) {
                if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown destination type [" + value + "]");
        }
    }

    @JsonProperty
    private final Type type;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final Collection<Consumer> consumers;

    private Destination(Type type, String name, Collection<Consumer> consumers) {
        this.type = Objects.requireNonNull(type, "type");
        this.name = Objects.requireNonNull(name, "name");
        // Copies the given consumers into an unmodifiable list, so later changes to the caller's
        // collection do not show; null becomes an empty list.
        this.consumers = consumers == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(consumers));
    }

    @JsonCreator
    static Destination fromJson(@JsonProperty("type") Type type, @JsonProperty("name") String name) {
        return create(type, name);
    }

    public static Destination create(Type type, String name) {
        return new Destination(type, name, null);
    }

    public static Destination create(String type, String name) {
        return create(Type.of(type), name);
    }

    /** From a qualified name {@code type://name}. */
    public static Destination create(String qualifiedName) {
        int separator = qualifiedName == null ? -1 : qualifiedName.indexOf("://");
        if (separator < 0) {
            throw new IllegalArgumentException("Invalid destination [" + qualifiedName + "], expecting queue://name or topic://name");
        }
        return create(qualifiedName.substring(0, separator), qualifiedName.substring(separator + 3));
    }

    public Type type() {
        return type;
    }

    public String name() {
        return name;
    }

    public Collection<Consumer> consumers() {
        return consumers;
    }

    @JsonProperty
    public String qualifiedName() {
        return type.value() + "://" + name;
    }

    /**
     * Copies type, name and consumers into a new builder, so a changed copy can be built while
     * this destination stays as it is.
     */
    public Builder toBuilder() {
        return new Builder().type(type).name(name).consumers(consumers);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Type type;
        private String name;
        private Collection<Consumer> consumers;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder consumers(Collection<Consumer> consumers) {
            this.consumers = consumers;
            return this;
        }

        /**
         * A null type or name fails here with the constructor's NullPointerException.
         */
        public Destination build() {
            return new Destination(type, name, consumers);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares only type value and name; consumers are ignored.
        return o instanceof Destination && ((Destination) o).qualifiedName().equals(qualifiedName());
    }

    @Override
    public int hashCode() {
        return qualifiedName().hashCode();
    }

    @Override
    public String toString() {
        return qualifiedName();
    }
}
