/*
 * A form field of a request body: a KeyValue with a type that Jackson writes as "type" next to
 * key, value and description.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A form field of a Postman request body (text or file).
 */
public final class RequestParameter extends KeyValue {

    /**
     * The constants are lower case, so the names Jackson writes are the literal "text" and "file".
     */
    public enum Type {
        text, file
    }

    @JsonProperty
    private final Type type;

    private RequestParameter(Builder builder) {
        super(builder);
        this.type = builder.type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type type() {
        return type;
    }

    public static final class Builder extends KeyValue.Builder<RequestParameter, Builder> {
        /**
         * Defaults to text, so a field built without calling type() is a text field.
         */
        private Type type = Type.text;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        @Override
        public RequestParameter build() {
            return new RequestParameter(this);
        }
    }
}
