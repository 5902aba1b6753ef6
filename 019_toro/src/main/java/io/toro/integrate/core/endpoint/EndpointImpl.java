/*
 * Holds an endpoint's values in private fields that Jackson reads and writes through
 * @JsonProperty, so Jackson can create instances with the protected no-arg constructor. In code,
 * instances come from the nested Builder, which writes straight into a single instance.
 * build(type) sets the type last and returns that same instance cast to the caller's type. Calling
 * build again returns the same object, and setter calls made after build still change it.
 */
package io.toro.integrate.core.endpoint;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plain {@link Endpoint} of the management API.
 */
public class EndpointImpl implements Endpoint {

    @JsonProperty
    private Type type;
    @JsonProperty
    private String name;
    @JsonProperty
    private String packageName;
    @JsonProperty
    private String service;
    @JsonProperty
    private boolean enabled;
    @JsonProperty
    private boolean modifiable;
    @JsonProperty
    private Status status;
    @JsonProperty
    private Map<String, String> properties;

    protected EndpointImpl() {
    }

    /**
     * T is chosen by the caller and build casts without a check, so a T that EndpointImpl does not
     * implement fails only where the result is assigned.
     */
    public static <T extends Endpoint> Builder<T> builder() {
        return new Builder<>();
    }

    @Override
    public Type type() {
        return type;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String packageName() {
        return packageName;
    }

    @Override
    public String service() {
        return service;
    }

    @Override
    public boolean enabled() {
        return enabled;
    }

    @Override
    public boolean modifiable() {
        return modifiable;
    }

    @Override
    public Status status() {
        return status;
    }

    @Override
    public Map<String, String> properties() {
        // A null map reads as an empty immutable map, so callers never need a null check. A map
        // that was set is returned as it is, without a copy.
        return properties == null ? Collections.emptyMap() : properties;
    }

    public static final class Builder<T extends Endpoint> {
        private final EndpointImpl endpoint = new EndpointImpl();

        public Builder<T> name(String name) {
            endpoint.name = name;
            return this;
        }

        public Builder<T> packageName(String packageName) {
            endpoint.packageName = packageName;
            return this;
        }

        public Builder<T> service(String service) {
            endpoint.service = service;
            return this;
        }

        public Builder<T> enabled(boolean enabled) {
            endpoint.enabled = enabled;
            return this;
        }

        public Builder<T> modifiable(boolean modifiable) {
            endpoint.modifiable = modifiable;
            return this;
        }

        public Builder<T> status(Status status) {
            endpoint.status = status;
            return this;
        }

        public Builder<T> properties(Map<String, String> properties) {
            // Copies the map into a LinkedHashMap, which keeps the caller's iteration order, so
            // later changes to the caller's map do not reach the endpoint. Null stays null and
            // reads as empty.
            endpoint.properties = properties == null ? null : new LinkedHashMap<>(properties);
            return this;
        }

        @SuppressWarnings("unchecked")
        public T build(Type type) {
            endpoint.type = type;
            return (T) endpoint;
        }
    }
}
