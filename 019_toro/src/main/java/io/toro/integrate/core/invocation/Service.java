/*
 * Describes one service for JSON output as an immutable value filled in through a builder. The
 * builder collects the name, qualified names, advanced flag and a parameter map. build copies that
 * map, keeping its order, into a read-only map, so the finished object never changes.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A service as the API shows it: its name, qualified names and parameter types by name.
 */
public final class Service {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final String qualifiedName;
    @JsonProperty
    private final String qualifiedGroupName;
    @JsonProperty
    private final Map<String, String> parameters;
    @JsonProperty
    private final boolean advanced;

    private Service(Builder builder) {
        this.advanced = builder.advanced;
        this.name = builder.name;
        this.qualifiedName = builder.qualifiedName;
        this.qualifiedGroupName = builder.qualifiedGroupName;
        // A LinkedHashMap copy keeps the source's iteration order, e.g. parameters added as id
        // then body stay in that order; wrapping it stops callers from editing the map returned by
        // parameters().
        this.parameters = Collections.unmodifiableMap(new LinkedHashMap<>(builder.parameters));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String name() {
        return name;
    }

    /** {@code <type>:<group>/<service>} */
    public String qualifiedName() {
        return qualifiedName;
    }

    /** {@code <type>:<group>} */
    public String qualifiedGroupName() {
        return qualifiedGroupName;
    }

    /** True for a service shown only on request (e.g. one inherited from a base class). */
    public boolean advanced() {
        return advanced;
    }

    /** Parameter types (class names) by parameter name. */
    public Map<String, String> parameters() {
        return parameters;
    }

    public static final class Builder {
        private String name;
        private String qualifiedName;
        private String qualifiedGroupName;
        /**
         * Starts empty, so a service built without parameters has an empty map, not null.
         */
        private Map<String, String> parameters = new LinkedHashMap<>();
        private boolean advanced;

        public Builder advanced(boolean advanced) {
            this.advanced = advanced;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder qualifiedName(String qualifiedName) {
            this.qualifiedName = qualifiedName;
            return this;
        }

        public Builder qualifiedGroupName(String qualifiedGroupName) {
            this.qualifiedGroupName = qualifiedGroupName;
            return this;
        }

        public Builder parameters(Map<String, String> parameters) {
            // Null resets to an empty map; a non-null map is held by reference until build copies
            // it.
            this.parameters = parameters == null ? new LinkedHashMap<>() : parameters;
            return this;
        }

        public Service build() {
            // Each call makes a new Service, so one builder can produce several.
            return new Service(this);
        }
    }
}
