/*
 * Adds a functionName string to the database reference inherited from RulesWithDatabaseRef.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface Function extends RulesWithDatabaseRef {
	String getFunctionName();
	void setFunctionName(String functionName);

}
