/*
 * Pairs one page of found documents with the facet counts of the search, built only through
 * create, which passes both to the private constructor.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A page of found documents with the facet counts of the whole search.
 */
public final class DocumentSearchResult {

    @JsonProperty
    private final PaginatedDocument results;
    @JsonProperty
    private final List<Facet> facets;

    private DocumentSearchResult(final PaginatedDocument results, final List<Facet> facets) {
        this.results = results;
        // Collections.unmodifiableList throws NullPointerException on null, so facets must be a
        // list, possibly empty; the result is a read-only view, not a copy.
        this.facets = Collections.unmodifiableList(facets);
    }

    public static DocumentSearchResult create(final PaginatedDocument results, final List<Facet> facets) {
        return new DocumentSearchResult(results, facets);
    }

    public PaginatedDocument results() {
        return results;
    }

    public List<Facet> facets() {
        return facets;
    }
}
