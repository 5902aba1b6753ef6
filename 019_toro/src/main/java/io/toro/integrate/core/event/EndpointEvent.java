/*
 * Reports an endpoint event together with the package name and the endpoint itself; all three
 * fields are taken from the builder unchanged and serialized by Jackson.
 */
package io.toro.integrate.core.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.core.endpoint.Endpoint;

/**
 * Something happened to an endpoint.
 */
public final class EndpointEvent extends IntegrateEvent {

    @JsonProperty
    private final String packageName;
    @JsonProperty
    private final Endpoint endpoint;
    @JsonProperty
    private final Endpoint.Event event;

    /**
     * This builder never carries a timestamp, so each event is stamped with the time it is
     * constructed.
     */
    private EndpointEvent(Builder builder) {
        super(builder);
        this.packageName = builder.packageName;
        this.endpoint = builder.endpoint;
        this.event = builder.event;
    }

    /**
     * Fields left unset stay null; build does not check them.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String packageName() {
        return packageName;
    }

    public Endpoint endpoint() {
        return endpoint;
    }

    public Endpoint.Event event() {
        return event;
    }

    public static final class Builder extends IntegrateEvent.Builder<Builder> {
        private String packageName;
        private Endpoint endpoint;
        private Endpoint.Event event;

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder endpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder event(Endpoint.Event event) {
            this.event = event;
            return this;
        }

        @Override
        public EndpointEvent build() {
            return new EndpointEvent(this);
        }
    }
}
