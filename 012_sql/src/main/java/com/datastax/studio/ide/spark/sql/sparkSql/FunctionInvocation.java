/*
 * Call node holding a FunctionName, star and dist strings, and a SelectExpression list that has no
 * setter. The ws slot holds a WindowSpecification.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface FunctionInvocation extends EObject {
	FunctionName getFunction();
	void setFunction(FunctionName function);

	String getStar();
	void setStar(String star);
	
	String getDist();
	void setDist(String dist);
	
	EList<SelectExpression> getSelectExpressions();
	
	WindowSpecification getWs();
	void setWs(WindowSpecification ws);
}
