package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A form field of a Postman request body (text or file).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class RequestParameter {

    public enum Type {
        text, file
    }

    @JsonProperty
    private final String key;
    @JsonProperty
    private final String value;
    @JsonProperty
    private final Description description;
    @JsonProperty
    private final Type type;

    private RequestParameter(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.description = builder.description;
        this.type = builder.type;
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

    public Type type() {
        return type;
    }

    public static final class Builder {
        private String key;
        private String value;
        private Description description;
        private Type type = Type.text;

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

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public RequestParameter build() {
            return new RequestParameter(this);
        }
    }
}
