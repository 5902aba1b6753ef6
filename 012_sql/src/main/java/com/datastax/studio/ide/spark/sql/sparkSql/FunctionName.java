/*
 * Holds a builtInFunctionName string and a Function node side by side, each set separately.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface FunctionName extends EObject {
	String getBuiltInFunctionName();
	void setBuiltInFunctionName(String builtInFunctionName);
	
	Function getFunction();
	void setFunction(Function function);
}
