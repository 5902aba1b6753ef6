/*
 * Immutable JSON shape of one facet: a field name and a list of pairs, each Count holding one
 * distinct value and the number of hits that carry it.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * The hits of a search counted by the values of one field.
 */
public final class Facet {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final List<Count> counts;

    public Facet(final String name, final List<Count> counts) {
        this.name = name;
        // A null counts list makes Collections.unmodifiableList throw NullPointerException, while
        // an empty list is accepted; the stored list is a read-only view.
        this.counts = Collections.unmodifiableList(counts);
    }

    public String name() {
        return name;
    }

    public List<Count> counts() {
        return counts;
    }

    public static final class Count {
        @JsonProperty
        private final String value;
        @JsonProperty
        private final long count;

        public Count(final String value, final long count) {
            this.value = value;
            this.count = count;
        }

        public String value() {
            return value;
        }

        public long count() {
            return count;
        }
    }
}
