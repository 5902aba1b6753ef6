package io.toro.integrate.tracker;

import io.toro.common.data.Pageable;

/**
 * The query parameters of a document search, bound from the request, with its page.
 */
public class SearchParam extends SearchCriteria implements Pageable {

    private String type;
    private String state;
    private int page;
    /**
     * Page size used when the request gives none.
     */
    private int size = 20;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        // A negative page is stored as 0, so getOffset never goes below 0.
        this.page = Math.max(0, page);
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        // A negative size is stored as 0, and 0 itself is kept.
        this.size = Math.max(0, size);
    }

    @Override
    public int getPageSize() {
        return size;
    }

    @Override
    public long getOffset() {
        // Widened to long before multiplying so large values cannot overflow int; page 3 with size
        // 20 gives offset 60.
        return (long) page * size;
    }
}
