// Stand-in for io.toro.common.data.Pageable of the maker's common data library (not served): a
// request for one page of a list, as an offset and a page size.
package io.toro.common.data;

public interface Pageable {

    long getOffset();

    int getPageSize();

    /** The page numbered {@code page} (from 0) of {@code size} items. */
    static Pageable create(final int page, final int size) {
        if (page < 0 || size < 0) {
            throw new IllegalArgumentException("page and size must not be negative");
        }
        return new Pageable() {
            @Override
            public long getOffset() {
                return (long) page * size;
            }

            @Override
            public int getPageSize() {
                return size;
            }
        };
    }
}
