/*
 * Function table source made of a functionIdentifier string, an Expression list and an alias
 * string. The list has no setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface FunctionTableSource extends EObject {
	String getFunctionIdentifier();
	void setFunctionIdentifier(String functionIdentifier);
	
	EList<Expression> getExpressions();
	
	String getAlias();
	void setAlias(String alias);
}
