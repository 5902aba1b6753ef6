/*
 * Function drop node with a temporary flag and a Function, plus the inherited if-exists part.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DropFunctionStatement extends DDLStatement, StatementsWithIfExists {
	boolean isTemporary();
	void setTemporary(boolean temporary);
	
	Function getFunction();
	void setFunction(Function function);
}
