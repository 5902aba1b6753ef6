/*
 * Function creation node combining a temporary flag, a Function reference, an alias string and a
 * ResourceList.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface CreateFunctionStatement extends DDLStatement {
	boolean isTemporary();
	void setTemporary(boolean temporary);
	
	Function getFunction();
	void setFunction(Function function);
	
	String getAlias();
	void setAlias(String alias);
	
	ResourceList getRList();
	void setRList(ResourceList rList);	
}
