package io.toro.integrate.tracker.web.model;

import io.toro.integrate.tracker.SearchCriteria;

/**
 * What to search the tracked documents for. Every criterion left null matches all documents; the
 * keyword matches the internal, external, sender, receiver and user ids in part.
 */
public class SearchModel extends SearchCriteria {

    private String documentTypeId;
    private String stateName;
    private long offset;
    private int pageSize = 20;

    public String getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(final String documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(final String stateName) {
        this.stateName = stateName;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(final long offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }
}
