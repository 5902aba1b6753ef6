package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request or response header of a Postman collection.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Header {

    @JsonProperty
    private final String key;
    @JsonProperty
    private final String value;
    @JsonProperty
    private final Description description;

    private Header(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.description = builder.description;
    }

    public static Builder builder() {
        return new Builder();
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

    public static final class Builder {
        private String key;
        private String value;
        private Description description;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder description(Description description) {
            this.description = description;
            return this;
        }

        public Header build() {
            return new Header(this);
        }
    }
}
