/*
 * Describes a Postman collection entry, built through a Builder and serialized with its null
 * fields left out. A request entry sets `request` and usually `response`, while a folder sets
 * `item` with its child entries, which nest to any depth. build checks neither that only one kind
 * is set nor that a name is present.
 */
package io.toro.integrate.core.postman;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An entry of a Postman collection: a named request with example responses, or a folder of
 * entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Item {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final Description description;
    @JsonProperty
    private final Request request;
    /**
     * Singular names match the JSON keys `response` and `item`, which hold lists.
     */
    @JsonProperty
    private final List<Response> response;
    @JsonProperty
    private final List<Item> item;

    /**
     * Lists are stored by reference, so adding to them after build changes this item's output.
     */
    private Item(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.request = builder.request;
        this.response = builder.response;
        this.item = builder.item;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String name() {
        return name;
    }

    public Request request() {
        return request;
    }

    public static final class Builder {
        private String name;
        private Description description;
        private Request request;
        private List<Response> response;
        private List<Item> item;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(Description description) {
            this.description = description;
            return this;
        }

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        /**
         * The example responses for the request. Null leaves the key out of the JSON, while an
         * empty list is written as `[]`.
         */
        public Builder response(List<Response> response) {
            this.response = response;
            return this;
        }

        /**
         * Child entries, which make this item a folder. Each child may itself hold further items.
         */
        public Builder item(List<Item> item) {
            this.item = item;
            return this;
        }

        public Item build() {
            return new Item(this);
        }
    }
}
