/*
 * Reports a text search in three levels. The result holds counts and one Match per file, each
 * Match holds an Entry per occurrence, and each Entry holds a Marker for the matched token and
 * Markers for the lines around it. Every level copies its list into an unmodifiable list when
 * built. Unlike the other search results, each level here has readers.
 */
package io.toro.integrate.core.search.code;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of a text search in the packages' code: the number of hits and matches, and the
 * matches by file.
 */
public final class TextSearchResult {

    /** The matches in one file. */
    public static final class Match {

        /** One match: the matched token and the lines around it. */
        public static final class Entry {
            @JsonProperty
            private final Marker token;
            @JsonProperty
            private final List<Marker> lines;

            private Entry(Marker token, List<Marker> lines) {
                this.token = token;
                // Copies the lines, so a null list throws NullPointerException, while a null token
                // is stored as it is.
                this.lines = Collections.unmodifiableList(new ArrayList<>(lines));
            }

            public static Entry create(Marker token, List<Marker> lines) {
                return new Entry(token, lines);
            }

            public Marker token() {
                return token;
            }

            public List<Marker> lines() {
                return lines;
            }
        }

        /**
         * Together with namespace, identifies the file. Nothing requires either to be non-null.
         */
        @JsonProperty
        private final String contentType;
        @JsonProperty
        private final String namespace;
        @JsonProperty
        private final List<Entry> entries;

        private Match(String contentType, String namespace, List<Entry> entries) {
            this.contentType = contentType;
            this.namespace = namespace;
            // Copied into an unmodifiable list, so the list returned by entries() rejects changes.
            this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
        }

        public static Match create(String contentType, String namespace, List<Entry> entries) {
            return new Match(contentType, namespace, entries);
        }

        public String contentType() {
            return contentType;
        }

        public String namespace() {
            return namespace;
        }

        public List<Entry> entries() {
            return entries;
        }
    }

    /**
     * Both counts are set by the caller and are not derived from matches, so they may differ from
     * the sizes of the lists.
     */
    @JsonProperty
    private final long totalHits;
    @JsonProperty
    private final long totalMatches;
    @JsonProperty
    private final List<Match> matches;

    private TextSearchResult(Builder builder) {
        this.totalHits = builder.totalHits;
        this.totalMatches = builder.totalMatches;
        // Copied at build time and unmodifiable, so matches() returns a list that throws on any
        // change and ignores later changes to the builder's list.
        this.matches = Collections.unmodifiableList(new ArrayList<>(builder.matches));
    }

    public static Builder builder() {
        return new Builder();
    }

    public long totalHits() {
        return totalHits;
    }

    public long totalMatches() {
        return totalMatches;
    }

    public List<Match> matches() {
        return matches;
    }

    public static final class Builder {
        private long totalHits;
        private long totalMatches;
        private List<Match> matches = new ArrayList<>();

        public Builder totalHits(long totalHits) {
            this.totalHits = totalHits;
            return this;
        }

        public Builder totalMatches(long totalMatches) {
            this.totalMatches = totalMatches;
            return this;
        }

        public Builder matches(List<Match> matches) {
            // Null becomes an empty list, which keeps build() from failing and writes matches as
            // an empty array.
            this.matches = matches == null ? new ArrayList<>() : matches;
            return this;
        }

        public TextSearchResult build() {
            return new TextSearchResult(this);
        }
    }
}
