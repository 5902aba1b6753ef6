package com.datastax.studio.cassandra;

import com.datastax.driver.core.ConsistencyLevel;

import java.util.List;

/**
 * Represents a request to execute CQL statement(s) against an open session.
 */
public class CQLExecutionRequest {

    private final List<SerializedCQLStatement> statements; // all the statements to be executed
    private SerializedCQLStatement detailsSelectStatement; // the statement used to retrieve additional detail
    private ConsistencyLevel consistencyLevel = ConsistencyLevel.ONE;
    /**
     * The default of Integer.MAX_VALUE asks for every row in one page unless the caller sets a
     * smaller fetch size.
     */
    private int fetchSize = Integer.MAX_VALUE;
    private boolean tracingEnabled = false;
    private int timeoutMs = 10000; // 10 sec
    /**
     * Integer.MAX_VALUE means no overall limit; the setter also maps zero and negative values to
     * it.
     */
    private int overallQueryTimeoutMs = Integer.MAX_VALUE;
    private boolean executeAllStatements = true; // execute all statements, rather than just one.
    private String pagingState;
    private String detailsPagingState;
    private boolean requestManualSchemaChange = false;

    public CQLExecutionRequest(List<SerializedCQLStatement> statements) {
        // The list is kept as given, not copied, and may be null; getLastStatement and
        // hasMultipleStatements both allow for null.
        this.statements = statements;
    }

    public List<SerializedCQLStatement> getStatements() {
        return statements;
    }

    SerializedCQLStatement getDetailsSelectStatement() {
        return detailsSelectStatement;
    }

    public void setDetailsSelectStatement(SerializedCQLStatement stmt) {
        detailsSelectStatement = stmt;
    }

    ConsistencyLevel getConsistencyLevel() {
        return consistencyLevel;
    }

    public void setConsistencyLevel(ConsistencyLevel consistencyLevel) {
        this.consistencyLevel = consistencyLevel;
    }

    int getFetchSize() {
        return fetchSize;
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    boolean isTracingEnabled() {
        return tracingEnabled;
    }

    public void setTracingEnabled(boolean tracingEnabled) {
        this.tracingEnabled = tracingEnabled;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getOverallQueryTimeoutMs() {
        return overallQueryTimeoutMs;
    }

    public void setOverallQueryTimeoutMs(int overallQueryTimeoutMs) {
        // Zero or negative input means no limit. For example, setOverallQueryTimeoutMs(0) makes
        // the getter return 2147483647, while 5000 is stored as is.
        if (overallQueryTimeoutMs <= 0) {
            this.overallQueryTimeoutMs = Integer.MAX_VALUE;
        } else {
            this.overallQueryTimeoutMs = overallQueryTimeoutMs;
        }
    }

    public SerializedCQLStatement getLastStatement() {
        // A null or empty list gives null. Otherwise the last element is returned, e.g. the third
        // of three statements.
        if (statements != null && !statements.isEmpty()) {
            return statements.get(statements.size() - 1);
        }
        return null;
    }

    /**
     * If true, indicates that all statements should be executed.
     * Otherwise, only execute the first statement.
     */
    boolean executeAllStatements() {
        return executeAllStatements;
    }

    /**
     * True if more than 1 statement, false otherwise
     */
    boolean hasMultipleStatements() {
        // A null list counts as a single statement, so this returns false.
        return statements != null && statements.size() > 1;
    }

    String getPagingState() {
        return pagingState;
    }

    public void setPagingState(String pagingState) {
        // Setting paging state also switches the request to run only the first statement. Nothing
        // in this class turns executeAllStatements back on, even if the paging state is later set
        // to null.
        this.pagingState = pagingState;
        executeAllStatements = false;
    }

    /**
     * Any existing state necessary to fetch another page of detail query results.
     */
    String getDetailsPagingState() {
        return detailsPagingState;
    }

    public void setDetailsPagingState(String detailsPagingState) {
        this.detailsPagingState = detailsPagingState;
    }

    /**
     * @return true if the client will try to track the schema and diff it to issue an
     * artificial schema change event
     */
    public boolean needsManualSchemaChange() {
        return requestManualSchemaChange;
    }

    /**
     * @param schemaChange true if the client will try to track the schema and diff it to issue an
     * artificial schema change event
     */
    public void setManualSchemaChangeRequest(boolean schemaChange) {
        requestManualSchemaChange = schemaChange;
    }

    @Override
    public String toString() {
        // Both timeouts are left out of this text, so two requests that differ only in timeouts
        // print the same.
        return String.format(
            "statements=%s, detailsSelect=%s, cl=%s, fetchSize=%d, tracing=%b, executeAll=%b, pagingState=%s, detailsPagingState=%s, manualSchemaChange=%b",
            statements,
            detailsSelectStatement,
            consistencyLevel,
            fetchSize, tracingEnabled, executeAllStatements,
            pagingState, detailsPagingState, requestManualSchemaChange);
    }
}
