/*
 * Holds an example response whose name, body text, status code and headers Jackson writes
 * directly. It also holds a meta map that is not written itself; only its preview-language entry
 * reaches the JSON, through previewLanguage(). The Builder collects the values, and build() copies
 * them once.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * An example response of a Postman request.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Response {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final String body;
    /**
     * A primitive, so it defaults to 0 when code() is never called. It is always written, because
     * NON_NULL leaves out only nulls.
     */
    @JsonProperty
    private final int code;
    @JsonProperty
    private final List<Header> header;
    /**
     * Has neither an annotation nor a bean getter, so Jackson does not write the map, and its
     * other entries stay internal.
     */
    private final Map<String, Object> meta;

    private Response(Builder builder) {
        this.name = builder.name;
        this.body = builder.body;
        this.code = builder.code;
        this.header = builder.header;
        this.meta = builder.meta;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String name() {
        return name;
    }

    public int code() {
        return code;
    }

    /**
     * Package-private but annotated, so Jackson still writes the result under
     * "_postman_previewlanguage". The result is null, and then omitted, when meta is null or lacks
     * that key; otherwise it is the entry's toString(), so a meta of {"_postman_previewlanguage":
     * "json"} gives "json".
     */
    @JsonProperty("_postman_previewlanguage")
    String previewLanguage() {
        return meta == null || meta.get("_postman_previewlanguage") == null ? null : meta.get("_postman_previewlanguage").toString();
    }

    public static final class Builder {
        private String name;
        private String body;
        private int code;
        private List<Header> header;
        private Map<String, Object> meta;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder header(List<Header> header) {
            this.header = header;
            return this;
        }

        public Builder meta(Map<String, Object> meta) {
            this.meta = meta;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
