// Stand-in for the vendor driver's ResultSet: the rows of a result, a page at a time from the Apache driver's
// AsyncResultSet; iterating past the rows at hand fetches the next page.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.cql.AsyncResultSet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionException;

public class ResultSet implements Iterable<Row> {
    private final ColumnDefinitions columns;
    private final ExecutionInfo executionInfo;
    private final Deque<Row> rows = new ArrayDeque<>();
    private AsyncResultSet page;

    ResultSet(AsyncResultSet first) {
        this.columns = ColumnDefinitions.of(first.getColumnDefinitions());
        this.executionInfo = new ExecutionInfo(first.getExecutionInfo());
        read(first);
    }

    /** A result that was not read from the cluster. */
    ResultSet(ColumnDefinitions columns, List<Row> rows) {
        this.columns = columns;
        this.executionInfo = new ExecutionInfo(null);
        this.rows.addAll(rows);
    }

    private void read(AsyncResultSet page) {
        this.page = page;
        page.currentPage().forEach(row -> rows.add(Row.of(columns, row)));
    }

    private boolean fetchIfEmpty() {
        while (rows.isEmpty() && page != null && page.hasMorePages()) {
            try {
                read(page.fetchNextPage().toCompletableFuture().join());
            } catch (CompletionException e) {
                throw Cluster.translate(e.getCause());
            }
        }
        return !rows.isEmpty();
    }

    public ExecutionInfo getExecutionInfo() {
        return executionInfo;
    }

    public ColumnDefinitions getColumnDefinitions() {
        return columns;
    }

    public int getAvailableWithoutFetching() {
        return rows.size();
    }

    /** The next row, or null when there is none. */
    public Row one() {
        fetchIfEmpty();
        return rows.poll();
    }

    @Override
    public Iterator<Row> iterator() {
        return new Iterator<Row>() {
            @Override
            public boolean hasNext() {
                return fetchIfEmpty();
            }

            @Override
            public Row next() {
                if (!fetchIfEmpty())
                    throw new java.util.NoSuchElementException();
                return rows.poll();
            }
        };
    }
}
