/*
 * Model node holding an EList of WhenClause entries plus a separately set else Expression.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface WhenExpression extends EObject {

	EList<WhenClause> getWhenClause();

	Expression getElseExpression();

	void setElseExpression(Expression value);

}
