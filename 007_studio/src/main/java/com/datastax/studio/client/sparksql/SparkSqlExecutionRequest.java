package com.datastax.studio.client.sparksql;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A batch of Spark SQL statements, holding the JDBC statement that runs them so the run can be
 * cancelled.
 */
public class SparkSqlExecutionRequest {
    private static final Logger logger = LoggerFactory.getLogger(SparkSqlExecutionRequest.class);


    /**
     * An unmodifiable view of the caller's list. Changes made through the caller's list still show
     * here.
     */
    public final List<SerializedSparkSQLStatement> queries;

    private Statement    sqlStatement;
    private AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * 0 is the default, and any negative value is stored as 0.
     */
    private int overallQueryTimeoutSecs = 0;

    public SparkSqlExecutionRequest(List<SerializedSparkSQLStatement> queries)
    {
        if( queries == null )
        {
            throw new IllegalArgumentException( "Cannot create a Spark SQL execution request with a null list of queries" );
        }
        this.queries = Collections.unmodifiableList(queries);
    }

    // This will be set after the execution request is created
    synchronized void setSqlStatement(Statement statement) {
        this.sqlStatement = statement;
        // This is a special case where someone tries to cancel the
        // statement before the underlying statement object is initialized
        if( canceled.getAndSet(false) ) {
            cancelExecution();
        }

    }

    /**
     * Synchronized, so concurrent cancels do not race. After a successful cancel, later calls only
     * log. Whatever happens, an open statement is closed at the end.
     */
    public synchronized void cancelExecution() {
        boolean alreadyCanceled = canceled.get();
        if (!alreadyCanceled) {
            try {
                if (sqlStatement == null) {
                    logger.debug("No SQL statement found to cancel");
                    // Remember the request so setSqlStatement cancels the statement once it is set
                    canceled.set(true);
                    return;
                }
                if (sqlStatement.isClosed()) {
                    logger.debug("Statement associated with SQL execution request is already closed(cannot cancel)");
                }
                try {
                    sqlStatement.cancel();
                } finally {
                    // The flag is set even if cancel throws, so later calls do not cancel again.
                    canceled.set(true);
                }
            }
            catch(SQLException e) {
                logger.error("Caught unexpected Exception canceling statement execution: ", e);
            }
            finally {
                // No matter what, close the statement after it was cancelled
                // We want to avoid closing this multiple times
                try
                {
                    if( sqlStatement != null && !sqlStatement.isClosed() ) {
                        sqlStatement.close();
                    }
                }
                catch (SQLException e)
                {}
            }
        }
        else {
            logger.debug("Spark SQL Execution already canceled");
        }
    }

    public int getOverallQueryTimeoutSecs() {
        return this.overallQueryTimeoutSecs;
    }

    public void setOverallQueryTimeoutSecs(int overallQueryTimeoutSecs) {
        // Negative values clamp to 0, for example -5 becomes 0.
        if( overallQueryTimeoutSecs < 0) {
            this.overallQueryTimeoutSecs = 0;
        }
        else {
            this.overallQueryTimeoutSecs = overallQueryTimeoutSecs;
        }
    }


}
