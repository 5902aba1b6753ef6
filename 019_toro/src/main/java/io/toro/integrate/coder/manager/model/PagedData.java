/*
 * Mutable holder for one page of results of type T, with the requested page and limit, the size of
 * this page and the total item count.
 */
package io.toro.integrate.coder.manager.model;

/**
 * One page of data with its position in the whole.
 */
public class PagedData<T> {

    private T data;
    /**
     * Page, limit and page size are boxed and stay null until set, while totalItems is a primitive
     * long that starts at 0.
     */
    private Integer page;
    private Integer limit;
    private Integer pageSize;
    private long totalItems;

    public T getData() {
        return data;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(final Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(final long totalItems) {
        this.totalItems = totalItems;
    }
}
