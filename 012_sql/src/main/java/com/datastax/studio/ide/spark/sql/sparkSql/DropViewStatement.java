/*
 * View drop node holding one View, plus the inherited if-exists part.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DropViewStatement extends DDLStatement, StatementsWithIfExists {
	View getViewName();
	void setViewName(View viewName);
}
