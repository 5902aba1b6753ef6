/*
 * Represents a request URL. Jackson writes its host, path, query parameters and path variables as
 * separate properties, plus a raw property that is derived from host, path and query on each
 * serialization. Nothing is cached, so raw follows the other fields. The object is built once
 * through the Builder, and lists are kept as given.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The URL of a Postman request: host (with base path), path, query parameters and path
 * variables; {@code raw} is the whole URL.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Url {

    @JsonProperty
    private final String host;
    /**
     * Joined straight after host in raw() with no separator added, so it needs its own leading
     * slash.
     */
    @JsonProperty
    private final String path;
    @JsonProperty
    private final List<QueryParam> query;
    @JsonProperty
    private final List<Variable> variable;

    private Url(Builder builder) {
        this.host = builder.host;
        this.path = builder.path;
        this.query = builder.query;
        this.variable = builder.variable;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null host or path counts as empty, and an absent or empty query adds no "?". For example,
     * host "h", path "/a" and a query of x=1 plus y with a null value give "h/a?x=1&y=". Keys and
     * values are joined as they are, without URL encoding, and path variables are not substituted.
     */
    @JsonProperty
    public String raw() {
        String base = (host == null ? "" : host) + (path == null ? "" : path);
        if (query == null || query.isEmpty()) {
            return base;
        }
        return base + "?" + query.stream().map(q -> q.key() + "=" + (q.value() == null ? "" : q.value())).collect(Collectors.joining("&"));
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public static final class Builder {
        private String host;
        private String path;
        private List<QueryParam> query;
        private List<Variable> variable;

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder query(List<QueryParam> query) {
            this.query = query;
            return this;
        }

        public Builder variable(List<Variable> variable) {
            this.variable = variable;
            return this;
        }

        public Url build() {
            return new Url(this);
        }
    }
}
