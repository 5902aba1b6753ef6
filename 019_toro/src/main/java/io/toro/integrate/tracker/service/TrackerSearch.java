/*
 * Runs a filtered document search with plain JDBC against the tables that TrackerService creates,
 * and returns the result as a TrackerSolrResult. search builds one WHERE clause together with its
 * list of bound values. It then runs four queries with them on one connection: a count, a page of
 * rows, and two grouped counts turned into FacetFields. The clause and the value list must stay in
 * step, because values are bound to placeholders strictly by position.
 */
package io.toro.integrate.tracker.service;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.tracker.model.search.SearchDocument;
import io.toro.integrate.tracker.model.search.TrackerSolrResult;
import io.toro.integrate.tracker.web.model.SearchModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;

/**
 * Searches the tracked documents of the tracker database: a page of hits, newest first, the total
 * count, and the counts per document type ({@code documentType}) and last state
 * ({@code lastState}).
 */
public class TrackerSearch {

    private final TrackerService trackerService;

    public TrackerSearch(final TrackerService trackerService) {
        this.trackerService = Preconditions.checkNotNull(trackerService, "null trackerService");
    }

    public TrackerSolrResult search(final SearchModel model) throws ToroException {
        // Makes sure the tables exist first; a failure here surfaces as IllegalStateException, not
        // ToroException, because it happens outside the try.
        trackerService.prepare();
        // The always-true start lets every filter append its condition with AND without checking
        // whether it comes first.
        final StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        final List<Object> values = new ArrayList<>();
        if (!Strings.isNullOrEmpty(model.getKeyword())) {
            where.append(" AND (d.internal_id LIKE ? OR d.external_id LIKE ? OR d.sender_id LIKE ?"
                    + " OR d.receiver_id LIKE ? OR d.user_name LIKE ?)");
            // The keyword "abc" becomes "%abc%" and is bound five times, once per column, so a
            // document matches when any one of the five columns contains the keyword.
            final String like = "%" + model.getKeyword() + "%";
            values.addAll(Arrays.asList(like, like, like, like, like));
        }
        equal(where, values, "d.doc_type_id", model.getDocumentTypeId());
        equal(where, values, "d.last_state", model.getStateName());
        equal(where, values, "d.sender_id", model.getSenderId());
        equal(where, values, "d.receiver_id", model.getReceiverId());
        equal(where, values, "d.user_name", model.getUserName());
        // Both bounds are inclusive, and each Date is converted to a Timestamp for JDBC.
        if (model.getFrom() != null) {
            where.append(" AND d.created >= ?");
            values.add(new Timestamp(model.getFrom().getTime()));
        }
        if (model.getTo() != null) {
            where.append(" AND d.created <= ?");
            values.add(new Timestamp(model.getTo().getTime()));
        }
        final String from = " FROM tracker_document d LEFT JOIN tracker_document_type t"
                + " ON t.doc_type_id = d.doc_type_id";
        try (Connection connection = trackerService.getDataSource().getConnection()) {
            long total = 0;
            // COUNT(*) yields one row even when nothing matches, so total is the size of the whole
            // filtered set, not of the page.
            try (PreparedStatement ps = prepare(connection, "SELECT COUNT(*)" + from + where, values);
                 ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    total = rs.getLong(1);
                }
            }
            final List<SearchDocument> hits = new ArrayList<>();
            // A size of 0 or less means no limit.
            final int pageSize = model.getPageSize() <= 0 ? Integer.MAX_VALUE : model.getPageSize();
            // Newest first, with internal_id breaking ties so that the same filters always page in
            // the same order.
            try (PreparedStatement ps = prepare(connection, "SELECT d.internal_id, d.external_id, d.doc_type_id,"
                    + " t.doc_type_name, d.sender_id, d.receiver_id, d.user_name, d.last_state, d.created"
                    + from + where + " ORDER BY d.created DESC, d.internal_id", values)) {
                // Caps the rows fetched at offset plus page size, clamped to int. Offset 40 and
                // size 20 fetch 60 rows, skip 40 and keep 20; with no limit the cap is
                // Integer.MAX_VALUE.
                ps.setMaxRows((int) Math.min((long) Integer.MAX_VALUE, model.getOffset() + (long) pageSize));
                try (ResultSet rs = ps.executeQuery()) {
                    long row = 0;
                    while (rs.next()) {
                        // Rows before the offset are read and dropped, because the query itself
                        // has no offset clause.
                        if (row++ < model.getOffset()) {
                            continue;
                        }
                        hits.add(new SearchDocument(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                                rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getTimestamp(9)));
                    }
                }
            }
            // Facets are counted over the whole filtered set, not only the page, and the type
            // facet groups by type id rather than by type name.
            final List<FacetField> facets = new ArrayList<>();
            facets.add(facet(connection, "documentType", "d.doc_type_id", from, where, values));
            facets.add(facet(connection, "lastState", "d.last_state", from, where, values));
            return new TrackerSolrResult(hits, total, facets);
        } catch (final SQLException e) {
            // Keeps the driver's message in the ToroException and chains the SQLException as its
            // cause.
            throw new ToroException("Unable to search the tracker: " + e.getMessage(), e);
        }
    }

    /**
     * Adds an exact-match condition only when the value is neither null nor empty, so an empty
     * filter selects everything.
     */
    private static void equal(final StringBuilder where, final List<Object> values, final String column, final String value) {
        if (!Strings.isNullOrEmpty(value)) {
            where.append(" AND ").append(column).append(" = ?");
            values.add(value);
        }
    }

    /**
     * Binds the values in list order to placeholders 1 to n; setObject leaves the choice of SQL
     * type to the driver.
     */
    private static PreparedStatement prepare(final Connection connection, final String sql, final List<Object> values)
            throws SQLException {
        final PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            ps.setObject(i + 1, values.get(i));
        }
        return ps;
    }

    /**
     * Groups the filtered rows by column and records each distinct value with its count under the
     * given facet name, most frequent first.
     */
    private static FacetField facet(final Connection connection, final String name, final String column, final String from,
                                    final StringBuilder where, final List<Object> values) throws SQLException {
        final FacetField field = new FacetField(name);
        try (PreparedStatement ps = prepare(connection, "SELECT " + column + ", COUNT(*)" + from + where
                + " GROUP BY " + column + " ORDER BY COUNT(*) DESC", values);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                field.add(rs.getString(1), rs.getLong(2));
            }
        }
        return field;
    }
}
