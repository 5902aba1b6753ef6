/*
 * Models the top level of a collection document, which Jackson writes as an info map, the request
 * items, an optional auth and optional variables. Callers set name and description on the Builder,
 * but the constructor folds them into info next to the fixed SCHEMA entry instead of keeping them
 * as fields. For that reason name() reads its value back from the map. Lists are kept as handed
 * over, not copied.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Postman collection (format v2.1) of the requests of an API.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class PostmanCollection {

    /**
     * Put as the "schema" entry of every collection's info map, whatever the builder holds.
     */
    public static final String SCHEMA = "https://schema.getpostman.com/json/collection/v2.1.0/collection.json";

    /**
     * A LinkedHashMap keeps insertion order, so the JSON lists name, then description when
     * present, then schema.
     */
    @JsonProperty
    private final Map<String, String> info;
    @JsonProperty
    private final List<Item> item;
    @JsonProperty
    private final Auth auth;
    @JsonProperty
    private final List<Variable> variable;

    private PostmanCollection(Builder builder) {
        this.info = new LinkedHashMap<>();
        info.put("name", builder.name);
        // Skipped when null, so a collection built without description() has no "description" key,
        // while "name" is put even when null.
        if (builder.description != null) {
            info.put("description", builder.description);
        }
        info.put("schema", SCHEMA);
        this.item = builder.item;
        this.auth = builder.auth;
        this.variable = builder.variable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String name() {
        return info.get("name");
    }

    public List<Item> item() {
        return item;
    }

    public static final class Builder {
        private String name;
        private String description;
        /**
         * Starts as an empty list, so a collection built without item() still writes "item" as an
         * empty array, whereas auth and variable start null and are left out.
         */
        private List<Item> item = new ArrayList<>();
        private Auth auth;
        private List<Variable> variable;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder item(List<Item> item) {
            this.item = item;
            return this;
        }

        public Builder auth(Auth auth) {
            this.auth = auth;
            return this;
        }

        public Builder variable(List<Variable> variable) {
            this.variable = variable;
            return this;
        }

        public PostmanCollection build() {
            return new PostmanCollection(this);
        }
    }
}
