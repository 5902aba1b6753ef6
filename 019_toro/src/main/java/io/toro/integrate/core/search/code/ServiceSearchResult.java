/*
 * Reports a service search as a hit count plus one Service per match, giving its namespace,
 * content type, name, and its inputs and outputs as strings. Jackson writes the annotated fields,
 * and Service has no getters. Every list is copied into an unmodifiable list when its object is
 * built.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of a service search in the packages' code: the number of hits, and the services
 * found with their inputs and outputs.
 */
public final class ServiceSearchResult {

    /** A service found: where it is, its name, inputs and outputs. */
    public static final class Service {
        @JsonProperty
        private final String namespace;
        @JsonProperty
        private final String contentType;
        @JsonProperty
        private final String name;
        @JsonProperty
        private final List<String> inputs;
        @JsonProperty
        private final List<String> outputs;

        private Service(String namespace, String contentType, String name, List<String> inputs, List<String> outputs) {
            this.namespace = namespace;
            this.contentType = contentType;
            this.name = name;
            // The copies let the caller change its lists afterwards, and a null inputs or outputs
            // list throws NullPointerException.
            this.inputs = Collections.unmodifiableList(new ArrayList<>(inputs));
            this.outputs = Collections.unmodifiableList(new ArrayList<>(outputs));
        }

        public static Service create(String namespace, String contentType, String name, List<String> inputs,
                                     List<String> outputs) {
            return new Service(namespace, contentType, name, inputs, outputs);
        }
    }

    /**
     * Set by the caller, and nothing compares it with the number of services.
     */
    @JsonProperty
    private final long totalHits;
    @JsonProperty
    private final List<Service> services;

    private ServiceSearchResult(Builder builder) {
        this.totalHits = builder.totalHits;
        // The copy is made at build time, so the builder's list may be reused or changed after
        // build().
        this.services = Collections.unmodifiableList(new ArrayList<>(builder.services));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long totalHits;
        private List<Service> services = new ArrayList<>();

        public Builder totalHits(long totalHits) {
            this.totalHits = totalHits;
            return this;
        }

        public Builder services(List<Service> services) {
            // Null becomes an empty list, so services is written as an empty array instead of
            // failing the copy.
            this.services = services == null ? new ArrayList<>() : services;
            return this;
        }

        public ServiceSearchResult build() {
            return new ServiceSearchResult(this);
        }
    }
}
