/*
 * Describes one directory listing as strings, made through a builder; the children list is copied
 * at build time and wrapped unmodifiable, so the built listing cannot change.
 */
package io.toro.integrate.core.fs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A directory of the server's file system: its parent, itself and its entries (directories end
 * with "/").
 */
public final class PathListing {

    @JsonProperty
    private final String parent;
    @JsonProperty
    private final String current;
    @JsonProperty
    private final List<String> children;

    private PathListing(Builder builder) {
        this.parent = builder.parent;
        this.current = builder.current;
        // The copy is taken here, so a list handed to the builder's children method may change
        // later without affecting this listing.
        this.children = Collections.unmodifiableList(new ArrayList<>(builder.children));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String parent() {
        return parent;
    }

    public String current() {
        return current;
    }

    public List<String> children() {
        return children;
    }

    public static final class Builder {
        private String parent;
        private String current;
        private List<String> children = new ArrayList<>();

        public Builder parent(String parent) {
            this.parent = parent;
            return this;
        }

        public Builder current(String current) {
            this.current = current;
            return this;
        }

        public Builder children(List<String> children) {
            // Null becomes an empty list, so build never copies null; parent and current may stay
            // null, since nothing checks them.
            this.children = children == null ? new ArrayList<>() : children;
            return this;
        }

        public PathListing build() {
            return new PathListing(this);
        }
    }
}
