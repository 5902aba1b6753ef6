/*
 * Group-by node with an Expression list, the rollup, cube and sets strings, and a
 * GroupingSetExpression list. Both lists are getter only.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GroupByClause extends EObject {
	EList<Expression> getExpressions();
	
	String getRollup();
	void setRollup(String rollup);
	
	String getCube();
	void setCube(String cube);
	
	String getSets();
	void setSets(String sets);
	
	EList<GroupingSetExpression> getGroupingSetExpressions();
}
