/*
 * Holds the key, value and description shared by query parameters and form fields, and has Jackson
 * write them as JSON properties, leaving out any that are null. Each subclass pairs a concrete
 * class with a Builder subclass, and its build() hands that builder to the package-private
 * constructor here, which copies the three fields once.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the key-value entries of a Postman collection share: a key, its value and a description.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class KeyValue {

    @JsonProperty
    private final String key;
    @JsonProperty
    private final String value;
    @JsonProperty
    private final Description description;

    KeyValue(Builder<?, ?> builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.description = builder.description;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }

    public Description description() {
        return description;
    }

    /**
     * T is the entry being built and B is the concrete builder. self() casts this to B so chained
     * calls such as key(..).type(..) keep the subclass's own setters in reach. The unchecked cast
     * holds only when each subclass names itself as B, as QueryParam.Builder and
     * RequestParameter.Builder do.
     */
    public abstract static class Builder<T extends KeyValue, B extends Builder<T, B>> {
        private String key;
        private String value;
        private Description description;

        public B key(String key) {
            this.key = key;
            return self();
        }

        public B value(String value) {
            this.value = value;
            return self();
        }

        public B description(Description description) {
            this.description = description;
            return self();
        }

        @SuppressWarnings("unchecked")
        B self() {
            return (B) this;
        }

        public abstract T build();
    }
}
