/*
 * Reports a reference search as a total match count plus one Reference per file, each listing the
 * spans where the name occurs. Jackson writes the annotated fields, and the nested types have no
 * getters, so they serve only as output. Each list is copied into an unmodifiable list when its
 * object is built, so later changes to the caller's lists do not reach the result.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of a reference search in the packages' code: the number of matches, and the files
 * that refer to the name with the places where they do.
 */
public final class ReferenceSearchResult {

    /** A span in a file: start and end line and column. */
    public static final class Location {
        /**
         * Plain ints with no checks, so nothing requires the start to come before the end.
         */
        @JsonProperty
        private final int startLine;
        @JsonProperty
        private final int startColumn;
        @JsonProperty
        private final int endLine;
        @JsonProperty
        private final int endColumn;

        private Location(int startLine, int startColumn, int endLine, int endColumn) {
            this.startLine = startLine;
            this.startColumn = startColumn;
            this.endLine = endLine;
            this.endColumn = endColumn;
        }

        public static Location create(int startLine, int startColumn, int endLine, int endColumn) {
            return new Location(startLine, startColumn, endLine, endColumn);
        }
    }

    /** A file that refers to the name. */
    public static final class Reference {
        @JsonProperty
        private final String namespace;
        @JsonProperty
        private final String context;
        @JsonProperty
        private final String contentType;
        /**
         * Set by the caller, and nothing ties it to the size of locations.
         */
        @JsonProperty
        private final long totalMatches;
        @JsonProperty
        private final List<Location> locations;

        private Reference(String namespace, String context, String contentType, long totalMatches, List<Location> locations) {
            this.namespace = namespace;
            this.context = context;
            this.contentType = contentType;
            this.totalMatches = totalMatches;
            // Copies the given list, and passing null throws NullPointerException from the
            // ArrayList constructor.
            this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
        }

        public static Reference create(String namespace, String context, String contentType, long totalMatches,
                                       List<Location> locations) {
            return new Reference(namespace, context, contentType, totalMatches, locations);
        }
    }

    /**
     * Set by the caller rather than summed from the references, so keeping it consistent with
     * their totalMatches is up to the code that builds the result.
     */
    @JsonProperty
    private final long totalMatches;
    @JsonProperty
    private final List<Reference> references;

    private ReferenceSearchResult(Builder builder) {
        this.totalMatches = builder.totalMatches;
        // Copied at build time, so adding to the builder's list afterwards does not change this
        // result.
        this.references = Collections.unmodifiableList(new ArrayList<>(builder.references));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long totalMatches;
        private List<Reference> references = new ArrayList<>();

        public Builder totalMatches(long totalMatches) {
            this.totalMatches = totalMatches;
            return this;
        }

        public Builder references(List<Reference> references) {
            // Null becomes an empty list, so build() does not fail on it and references is written
            // as an empty array.
            this.references = references == null ? new ArrayList<>() : references;
            return this;
        }

        public ReferenceSearchResult build() {
            return new ReferenceSearchResult(this);
        }
    }
}
