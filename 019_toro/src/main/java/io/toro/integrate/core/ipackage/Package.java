/*
 * Describes a package for the management API as a JSON value, built through a builder that writes
 * straight into one instance. It also holds the event and status enums and the nested
 * Configuration that a configure request carries. Null fields are left out of the JSON, while list
 * accessors turn null into an empty list through orEmpty. Some builder setters copy their list and
 * some keep it; Configuration stores everything as given.
 */
package io.toro.integrate.core.ipackage;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.broker.Destination;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An integrate package as the management API shows it, with its life-cycle events and statuses.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Package {

    public enum Event {
        ADDED, STARTED, STOPPED, COMPILED, CONFIGURED, ENABLED, DISABLED, DELETED, CLASSLOADER_INITIALIZED
    }

    public enum Status {
        PENDING_START, STARTED, STARTED_WITH_ERROR, STOPPED, ERROR
    }

    /**
     * The settings a user may change on a stopped package (body of the configure request).
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class Configuration {
        @JsonProperty
        private String version;
        @JsonProperty
        private URI credentialsPage;
        @JsonProperty
        private URI documentationPage;
        @JsonProperty
        private List<String> startupServices;
        @JsonProperty
        private List<String> shutdownServices;
        @JsonProperty
        private List<String> dependencies;
        @JsonProperty
        private List<Destination> jmsDestinations;
        /**
         * Defaults to true, so a configure body that omits enabled or autoStart leaves them true
         * when Jackson fills the object through the no-argument constructor.
         */
        @JsonProperty
        private boolean enabled = true;
        @JsonProperty
        private boolean autoStart = true;

        public Configuration() {
        }

        /**
         * Stores the lists as given, without copying; null lists are allowed and read back as
         * empty.
         */
        public Configuration(String version, URI credentialsPage, URI documentationPage, List<String> startupServices,
                             List<String> shutdownServices, List<String> dependencies, List<Destination> jmsDestinations,
                             boolean enabled, boolean autoStart) {
            this.version = version;
            this.credentialsPage = credentialsPage;
            this.documentationPage = documentationPage;
            this.startupServices = startupServices;
            this.shutdownServices = shutdownServices;
            this.dependencies = dependencies;
            this.jmsDestinations = jmsDestinations;
            this.enabled = enabled;
            this.autoStart = autoStart;
        }

        public String version() {
            return version;
        }

        public URI credentialsPage() {
            return credentialsPage;
        }

        public URI documentationPage() {
            return documentationPage;
        }

        /**
         * Returns an empty list when none was given, e.g. a body without startupServices yields []
         * here.
         */
        public List<String> startupServices() {
            return orEmpty(startupServices);
        }

        public List<String> shutdownServices() {
            return orEmpty(shutdownServices);
        }

        public List<String> dependencies() {
            return orEmpty(dependencies);
        }

        public List<Destination> jmsDestinations() {
            return orEmpty(jmsDestinations);
        }

        public boolean enabled() {
            return enabled;
        }

        public boolean autoStart() {
            return autoStart;
        }
    }

    @JsonProperty
    private String id;
    @JsonProperty
    private String name;
    @JsonProperty
    private String version;
    @JsonProperty
    private String contextPath;
    @JsonProperty
    private URI documentationPage;
    @JsonProperty
    private URI credentialsPage;
    /**
     * Primitive flags are never null, so NON_NULL always writes them, false included.
     */
    @JsonProperty
    private boolean enabled;
    @JsonProperty
    private boolean autoStart;
    @JsonProperty
    private boolean readOnly;
    /**
     * Null until set, and then left out of the JSON.
     */
    @JsonProperty
    private Status status;
    @JsonProperty
    private String startupError;
    @JsonProperty
    private List<String> dependencies;
    @JsonProperty
    private List<String> startupServices;
    @JsonProperty
    private List<String> shutdownServices;
    @JsonProperty
    private List<Destination> jmsDestinations;
    /**
     * The wildcard lets a list of any Endpoint subtype be passed in without conversion.
     */
    @JsonProperty
    private List<? extends io.toro.integrate.core.endpoint.Endpoint> endpoints;

    /**
     * Private, so instances come only from the builder or from Jackson, which can use a private
     * constructor.
     */
    private Package() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String version() {
        return version;
    }

    public Status status() {
        return status;
    }

    public List<Destination> jmsDestinations() {
        return orEmpty(jmsDestinations);
    }

    public List<? extends io.toro.integrate.core.endpoint.Endpoint> endpoints() {
        return orEmpty(endpoints);
    }

    /**
     * Shared by the outer and nested class; returns the given list itself when non-null, not a
     * copy.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    public static final class Builder {
        /**
         * The one instance every setter writes to; build returns it, so setters called after build
         * alter that package.
         */
        private final Package p = new Package();

        public Builder id(String id) {
            p.id = id;
            return this;
        }

        public Builder name(String name) {
            p.name = name;
            return this;
        }

        public Builder version(String version) {
            p.version = version;
            return this;
        }

        public Builder contextPath(String contextPath) {
            p.contextPath = contextPath;
            return this;
        }

        public Builder documentationPage(URI documentationPage) {
            p.documentationPage = documentationPage;
            return this;
        }

        public Builder credentialsPage(URI credentialsPage) {
            p.credentialsPage = credentialsPage;
            return this;
        }

        public Builder enabled(boolean enabled) {
            p.enabled = enabled;
            return this;
        }

        public Builder autoStart(boolean autoStart) {
            p.autoStart = autoStart;
            return this;
        }

        public Builder readOnly(boolean readOnly) {
            p.readOnly = readOnly;
            return this;
        }

        public Builder status(Status status) {
            p.status = status;
            return this;
        }

        public Builder startupError(Throwable startupError) {
            // Keeps only the message, so the JSON shows text rather than a serialized exception.
            // Null clears it, and an exception without a message also yields null, which NON_NULL
            // then omits.
            p.startupError = startupError == null ? null : startupError.getMessage();
            return this;
        }

        public Builder dependencies(List<String> dependencies) {
            // Copies the list, so later changes by the caller don't show. A null argument throws
            // NullPointerException, unlike jmsDestinations and endpoints, which keep the list
            // given, null included.
            p.dependencies = new ArrayList<>(dependencies);
            return this;
        }

        public Builder startupServices(List<String> startupServices) {
            p.startupServices = new ArrayList<>(startupServices);
            return this;
        }

        public Builder shutdownServices(List<String> shutdownServices) {
            p.shutdownServices = new ArrayList<>(shutdownServices);
            return this;
        }

        public Builder jmsDestinations(List<Destination> jmsDestinations) {
            // Kept by reference; null is read back as an empty list.
            p.jmsDestinations = jmsDestinations;
            return this;
        }

        public Builder endpoints(List<? extends io.toro.integrate.core.endpoint.Endpoint> endpoints) {
            p.endpoints = endpoints;
            return this;
        }

        public Package build() {
            return p;
        }
    }
}
