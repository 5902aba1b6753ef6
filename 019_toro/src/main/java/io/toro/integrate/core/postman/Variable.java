/*
 * Describes a named variable with an optional id, value and description, which Jackson writes with
 * nulls left out. PostmanCollection uses it for collection variables and Url uses it for path
 * variables. All four fields are set once through the Builder, and nothing checks that any is
 * present or that id and name agree.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A path variable of a Postman request URL (the {@code {{name}}} in its path).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Variable {

    @JsonProperty
    private final String id;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final String value;
    @JsonProperty
    private final Description description;

    /**
     * Copies the builder's values, so a Variable built with no setter calls serializes as an empty
     * object.
     */
    private Variable(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.value = builder.value;
        this.description = builder.description;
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

    public String value() {
        return value;
    }

    /**
     * Each setter overwrites its value and returns the same builder, so values can be set in any
     * order before build().
     */
    public static final class Builder {
        private String id;
        private String name;
        private String value;
        private Description description;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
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

        public Variable build() {
            return new Variable(this);
        }
    }
}
