/*
 * Holds three name slots side by side: the sysFuncName and stringName strings and a Function node,
 * each with its own setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DescFuncNames extends EObject {
	String getSysFuncName();
	void setSysFuncName(String sysFuncName);
	
	String getStringName();
	void setStringName(String stringName);
	
	Function getFunctionName();
	void setFunctionName(Function functionName);
}
