/*
 * Holds one page of a list together with the total count, the page's offset and its size, all
 * written as JSON through the annotated fields. The static create methods compute these values,
 * either by filtering and slicing an in-memory collection or by copying a store Page. They then
 * fill a concrete subclass through the Builder. The Builder writes straight into one instance made
 * by its factory, so each builder yields one object.
 */
package io.toro.integrate.core.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * One page of a list the API returns: the items, the total number of matching items, and the
 * offset and size of the page.
 */
public abstract class Paginated<T> {

    /**
     * Stays non-null even when the builder is given null, because content() turns null into an
     * empty list.
     */
    @JsonProperty
    private List<T> content = Collections.emptyList();
    @JsonProperty
    private long totalElements;
    @JsonProperty
    private long offset;
    @JsonProperty
    private int size;

    protected Paginated() {
    }

    public List<T> content() {
        return content;
    }

    public long totalElements() {
        return totalElements;
    }

    /** The items that pass the predicate, cut to the requested page. */
    public static <T, P extends Paginated<T>> P create(Collection<T> items, Predicate<T> predicate, Pageable pageable, Builder<T, P> builder) {
        // A null predicate keeps every item, and the filtered list then goes through the paging
        // overload below.
        List<T> matching = items.stream().filter(predicate == null ? item -> true : predicate).collect(Collectors.toList());
        return create(matching, pageable, builder);
    }

    /** The items cut to the requested page (all of them without a page request). */
    public static <T, P extends Paginated<T>> P create(Collection<T> items, Pageable pageable, Builder<T, P> builder) {
        List<T> all = new ArrayList<>(items);
        if (pageable == null) {
            // Without a page request the result is a single page holding everything, at offset 0,
            // with size equal to the item count.
            return builder.content(all).totalElements(all.size()).offset(0).size(all.size()).build();
        }
        // Clamps the offset into [0, item count]. With 30 items, offset 25 gives from = 25, offset
        // 40 gives 30 and an empty page, and a negative offset gives 0. The int cast is safe
        // because the value is at most the list size.
        int from = (int) Math.min(Math.max(0, pageable.getOffset()), all.size());
        // Adds in long so a large page size cannot overflow before the clamp. With 30 items, from
        // = 25 and page size 10 give to = 30.
        int to = (int) Math.min((long) from + Math.max(0, pageable.getPageSize()), all.size());
        // subList is a view of the local copy, not of the caller's collection. size reports the
        // requested page size (10 in the example above), not the 5 items returned, while offset
        // reports the clamped start.
        return builder.content(all.subList(from, to)).totalElements(all.size()).offset(from).size(pageable.getPageSize()).build();
    }

    /** A page read from a store. */
    public static <T, P extends Paginated<T>> P create(Page<T> page, Builder<T, P> builder) {
        // Here size is the number of items actually on the page, unlike the in-memory branch, and
        // a missing pageable gives offset 0.
        List<T> content = page.getContent() == null ? Collections.emptyList() : new ArrayList<>(page.getContent());
        Pageable pageable = page.getPageable();
        return builder.content(content).totalElements(page.getTotalElements()).offset(pageable == null ? 0 : pageable.getOffset()).size(content.size()).build();
    }

    public static class Builder<T, P extends Paginated<T>> {
        private final P paginated;

        /**
         * The factory is called only once, here, and build() returns that same object, so setters
         * called after build() still change it.
         */
        public Builder(Supplier<P> factory) {
            this.paginated = factory.get();
        }

        /**
         * The cast to Paginated<T> is needed to reach the private field, which is not accessible
         * through the type variable P.
         */
        public Builder<T, P> content(List<T> content) {
            ((Paginated<T>) paginated).content = content == null ? Collections.emptyList() : content;
            return this;
        }

        public Builder<T, P> totalElements(long totalElements) {
            ((Paginated<T>) paginated).totalElements = totalElements;
            return this;
        }

        public Builder<T, P> offset(long offset) {
            ((Paginated<T>) paginated).offset = offset;
            return this;
        }

        public Builder<T, P> size(int size) {
            ((Paginated<T>) paginated).size = size;
            return this;
        }

        public P build() {
            return paginated;
        }
    }
}
