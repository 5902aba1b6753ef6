/*
 * Describes one request of a collection, which Jackson writes with its method, description,
 * headers, body, URL and auth, leaving out those that are null. The Builder gathers values in any
 * order, and build() copies them into the final fields. Lists are kept by reference, so later
 * changes to a list passed to header() show in the built request.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A request of a Postman collection.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Request {

    /**
     * Jackson writes a constant by its name, so POST becomes "POST".
     */
    public enum Method {
        GET, PUT, POST, DELETE, OPTIONS, HEAD, PATCH
    }

    @JsonProperty
    private final Method method;
    @JsonProperty
    private final Description description;
    @JsonProperty
    private final List<Header> header;
    @JsonProperty
    private final Body body;
    @JsonProperty
    private final Url url;
    @JsonProperty
    private final Auth auth;

    /**
     * No field is required, and a request built with no setter calls serializes as an empty
     * object, because method() and url() are not bean getters.
     */
    private Request(Builder builder) {
        this.method = builder.method;
        this.description = builder.description;
        this.header = builder.header;
        this.body = builder.body;
        this.url = builder.url;
        this.auth = builder.auth;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Method method() {
        return method;
    }

    public Url url() {
        return url;
    }

    /**
     * Each setter overwrites the earlier value, so calling one twice keeps the last value.
     */
    public static final class Builder {
        private Method method;
        private Description description;
        private List<Header> header;
        private Body body;
        private Url url;
        private Auth auth;

        public Builder method(Method method) {
            this.method = method;
            return this;
        }

        public Builder description(Description description) {
            this.description = description;
            return this;
        }

        public Builder header(List<Header> header) {
            this.header = header;
            return this;
        }

        public Builder body(Body body) {
            this.body = body;
            return this;
        }

        public Builder url(Url url) {
            this.url = url;
            return this;
        }

        public Builder auth(Auth auth) {
            this.auth = auth;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
