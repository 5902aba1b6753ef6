// Stand-in for io.toro.common.data.DefaultPage of the maker's common data library (not served):
// a page of items cut by the caller, the request it answers and the total.
package io.toro.common.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultPage<T> implements Page<T> {
    private final List<T> content;
    private final Pageable pageable;
    private final long totalElements;

    public DefaultPage(List<T> content, Pageable pageable, long totalElements) {
        this.content = content == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(content));
        this.pageable = pageable;
        this.totalElements = totalElements;
    }

    @Override
    public List<T> getContent() {
        return content;
    }

    @Override
    public long getTotalElements() {
        return totalElements;
    }

    @Override
    public Pageable getPageable() {
        return pageable;
    }
}
