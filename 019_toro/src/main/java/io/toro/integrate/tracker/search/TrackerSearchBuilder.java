/*
 * Fluent builder for running a tracker search from scripts. Each method writes one filter, or the
 * page, into a single SearchModel and returns the same builder. search then passes that model to a
 * TrackerSearch obtained through BeanSupplier. Because the model is shared, a builder keeps its
 * filters across calls to search, and a later call to the same method overwrites the earlier
 * value.
 */
package io.toro.integrate.tracker.search;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.tracker.model.search.TrackerSolrResult;
import io.toro.integrate.tracker.service.TrackerSearch;
import io.toro.integrate.tracker.web.model.SearchModel;

import java.util.Date;

/**
 * The {@code tracker} object of the script console: {@code tracker.keyword('x').state('Ended').search()}.
 */
public class TrackerSearchBuilder {

    private final SearchModel model = new SearchModel();

    public static TrackerSearchBuilder builder() {
        return new TrackerSearchBuilder();
    }

    public TrackerSearchBuilder keyword(final String keyword) {
        model.setKeyword(keyword);
        return this;
    }

    public TrackerSearchBuilder documentType(final String documentTypeId) {
        model.setDocumentTypeId(documentTypeId);
        return this;
    }

    public TrackerSearchBuilder state(final String stateName) {
        model.setStateName(stateName);
        return this;
    }

    public TrackerSearchBuilder sender(final String senderId) {
        model.setSenderId(senderId);
        return this;
    }

    public TrackerSearchBuilder receiver(final String receiverId) {
        model.setReceiverId(receiverId);
        return this;
    }

    /**
     * A null date leaves that end of the time span open, because TrackerSearch only adds a bound
     * for a non-null date.
     */
    public TrackerSearchBuilder between(final Date from, final Date to) {
        model.setFrom(from);
        model.setTo(to);
        return this;
    }

    /**
     * A page size of 0 or less makes TrackerSearch return every hit from the offset on.
     */
    public TrackerSearchBuilder page(final long offset, final int pageSize) {
        model.setOffset(offset);
        model.setPageSize(pageSize);
        return this;
    }

    public TrackerSolrResult search() throws ToroException {
        return BeanSupplier.of(TrackerSearch.class).get().search(model);
    }
}
