// Stand-in for the vendor driver's Statement: the options a request is sent with (page size, consistency, read
// timeout, tracing, paging state), handed on to an Apache driver SimpleStatement when it is executed.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.DefaultConsistencyLevel;
import com.datastax.oss.driver.api.core.cql.SimpleStatementBuilder;

import java.time.Duration;

public abstract class Statement {
    private int fetchSize;
    private ConsistencyLevel consistencyLevel;
    private int readTimeoutMillis;
    private boolean tracing;
    private PagingState pagingState;

    public Statement setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
        return this;
    }

    public Statement setConsistencyLevel(ConsistencyLevel consistencyLevel) {
        this.consistencyLevel = consistencyLevel;
        return this;
    }

    public Statement setReadTimeoutMillis(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
        return this;
    }

    public Statement enableTracing() {
        this.tracing = true;
        return this;
    }

    public Statement setPagingState(PagingState pagingState) {
        this.pagingState = pagingState;
        return this;
    }

    abstract String getQueryString();

    /** The request handed on: this statement's text with this statement's options (0 or less: the defaults). */
    com.datastax.oss.driver.api.core.cql.SimpleStatement toRequest() {
        SimpleStatementBuilder builder =
                com.datastax.oss.driver.api.core.cql.SimpleStatement.builder(getQueryString())
                        .setPageSize(fetchSize)
                        .setTracing(tracing);
        if (consistencyLevel != null)
            builder.setConsistencyLevel(DefaultConsistencyLevel.valueOf(consistencyLevel.name()));
        if (readTimeoutMillis > 0)
            builder.setTimeout(Duration.ofMillis(readTimeoutMillis));
        if (pagingState != null)
            builder.setPagingState(pagingState.bytes);
        return builder.build();
    }
}
