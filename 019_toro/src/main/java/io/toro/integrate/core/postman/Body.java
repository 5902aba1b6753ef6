/*
 * Describes a Postman request body. `mode` names its kind, and one of `raw`, `urlencoded` or
 * `formdata` carries the content. Jackson omits every field left null, so only the fields that
 * were set appear in the JSON. build checks nothing, so the caller must set the content field that
 * matches the chosen mode.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body of a Postman request: raw text, url-encoded or multipart form fields, or a file.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Body {

    /**
     * Constants are lowercase because Jackson writes an enum by its name by default, so they
     * appear in the JSON exactly as spelled.
     */
    public enum Mode {
        raw, urlencoded, formdata, file
    }

    @JsonProperty
    private final Mode mode;
    @JsonProperty
    private final String raw;
    @JsonProperty
    private final List<RequestParameter> urlencoded;
    @JsonProperty
    private final List<RequestParameter> formdata;

    /**
     * The lists are kept by reference, so changing them after build changes what is serialized.
     */
    private Body(Builder builder) {
        this.mode = builder.mode;
        this.raw = builder.raw;
        this.urlencoded = builder.urlencoded;
        this.formdata = builder.formdata;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Mode mode() {
        return mode;
    }

    public String raw() {
        return raw;
    }

    public static final class Builder {
        private Mode mode;
        private String raw;
        private List<RequestParameter> urlencoded;
        private List<RequestParameter> formdata;

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder raw(String raw) {
            this.raw = raw;
            return this;
        }

        /**
         * Stored as given, including null, which leaves the field out of the JSON.
         */
        public Builder urlencoded(List<RequestParameter> urlencoded) {
            this.urlencoded = urlencoded;
            return this;
        }

        public Builder formdata(List<RequestParameter> formdata) {
            this.formdata = formdata;
            return this;
        }

        /**
         * Neither this nor the constructor checks that the mode and the content field agree.
         */
        public Body build() {
            return new Body(this);
        }
    }
}
