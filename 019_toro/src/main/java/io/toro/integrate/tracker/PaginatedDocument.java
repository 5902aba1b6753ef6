/*
 * Immutable JSON page of API documents assembled through the fluent Builder. Each Builder setter
 * stores one value and returns the builder, and build hands the whole builder to the private
 * constructor. The constructor derives offset and size from the optional Pageable, and numeric
 * values that were never set stay 0.
 */
package io.toro.integrate.tracker;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.common.data.Pageable;

import java.util.Collections;
import java.util.List;

/**
 * A page of found documents: the documents, the number of all hits and of pages, and where this
 * page starts.
 */
public final class PaginatedDocument {

    @JsonProperty
    private final List<Document> items;
    @JsonProperty
    private final long totalResults;
    @JsonProperty
    private final int totalPages;
    @JsonProperty
    private final long offset;
    @JsonProperty
    private final int size;

    private PaginatedDocument(final Builder builder) {
        // A missing item list becomes an empty list, so items() never returns null and size can
        // fall back on its length.
        this.items = builder.items == null ? Collections.emptyList() : Collections.unmodifiableList(builder.items);
        this.totalResults = builder.totalResults;
        this.totalPages = builder.totalPages;
        // Without a Pageable the page starts at 0 and its size is the number of items. With one,
        // both values come from it: a SearchParam with page 2 and size 20 gives offset 40 and size
        // 20, even when fewer items came back.
        this.offset = builder.pageable == null ? 0 : builder.pageable.getOffset();
        this.size = builder.pageable == null ? this.items.size() : builder.pageable.getPageSize();
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Document> items() {
        return items;
    }

    public long totalResults() {
        return totalResults;
    }

    public int totalPages() {
        return totalPages;
    }

    public static final class Builder {
        private List<Document> items;
        private long totalResults;
        private int totalPages;
        private Pageable pageable;

        public Builder items(final List<Document> items) {
            this.items = items;
            return this;
        }

        public Builder totalResults(final long totalResults) {
            this.totalResults = totalResults;
            return this;
        }

        public Builder totalPages(final int totalPages) {
            this.totalPages = totalPages;
            return this;
        }

        public Builder pageable(final Pageable pageable) {
            this.pageable = pageable;
            return this;
        }

        public PaginatedDocument build() {
            return new PaginatedDocument(this);
        }
    }
}
