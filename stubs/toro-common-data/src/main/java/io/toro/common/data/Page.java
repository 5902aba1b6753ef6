// Stand-in for io.toro.common.data.Page of the maker's common data library (not served): one page
// of a list and the number of items in the whole list.
package io.toro.common.data;

import java.util.Collections;
import java.util.List;

public interface Page<T> {

    List<T> getContent();

    long getTotalElements();

    /** The request this page answers, or null when it answers none. */
    Pageable getPageable();

    static <T> Page<T> empty() {
        return new DefaultPage<>(Collections.<T>emptyList(), null, 0);
    }
}
