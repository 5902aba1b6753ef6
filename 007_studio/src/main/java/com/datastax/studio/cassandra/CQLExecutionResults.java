/*
 * Pairs the main driver ResultSet with an optional second "details" ResultSet; both are public
 * final fields and are also exposed through getters.
 */
package com.datastax.studio.cassandra;

import com.datastax.driver.core.ResultSet;

/**
 * The results of executing a CQL statement
 */
public class CQLExecutionResults {

    public final ResultSet resultSet;
    public final ResultSet detailsResultSet;

    public CQLExecutionResults(ResultSet resultSet, ResultSet detailsResultSet) {
        this.resultSet = resultSet;
        this.detailsResultSet = detailsResultSet;
    }

    /**
     * Leaves detailsResultSet null, so callers of getDetailsResultSet must handle null.
     */
    public CQLExecutionResults(ResultSet resultSet) {
        this(resultSet, null);
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public ResultSet getDetailsResultSet() {
        return detailsResultSet;
    }

}
