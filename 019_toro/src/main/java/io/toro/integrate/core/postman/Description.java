/*
 * Holds a Postman description as an immutable pair of text and media type, built through a
 * Builder. Jackson leaves out whichever of the two is null.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Postman description: its text and the text's media type (e.g. text/markdown).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Description {

    @JsonProperty
    private final String content;
    @JsonProperty
    private final String type;

    /**
     * Protected, so subclasses can create descriptions without going through the Builder.
     */
    protected Description(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String content() {
        return content;
    }

    public String type() {
        return type;
    }

    public static final class Builder {
        private String content;
        private String type;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Passes the current values through; a builder that was never set yields a description
         * that serializes as `{}`.
         */
        public Description build() {
            return new Description(content, type);
        }
    }
}
