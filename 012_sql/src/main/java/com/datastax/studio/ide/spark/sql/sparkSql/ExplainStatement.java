/*
 * Holds a list of option strings and two separate target slots, an ExecStatement and a
 * QueryStatementExpression.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;

public interface ExplainStatement extends SqlStatement {
	EList<String> getExplainOptions();
	
	ExecStatement getExecStatement();
	void setExecStatement(ExecStatement execStatement);
	
	QueryStatementExpression getQueryStatementExpression();
	void setQueryStatementExpression(QueryStatementExpression queryStatementExpression);
}
