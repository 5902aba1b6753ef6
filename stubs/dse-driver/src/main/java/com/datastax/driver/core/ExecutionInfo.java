// Stand-in for the vendor driver's ExecutionInfo: the query trace of a request, from the Apache driver's
// ExecutionInfo.
package com.datastax.driver.core;

public class ExecutionInfo {
    private final com.datastax.oss.driver.api.core.cql.ExecutionInfo info;

    ExecutionInfo(com.datastax.oss.driver.api.core.cql.ExecutionInfo info) {
        this.info = info;
    }

    /** The trace, or null when the request was not traced. It is fetched when first read (see QueryTrace). */
    public QueryTrace getQueryTrace() {
        return info == null || info.getTracingId() == null ? null : new QueryTrace(info);
    }
}
