/*
 * Wraps exactly one Expression in a settable slot.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface GroupingExpressionSingle extends EObject {
	Expression getExpression();
	void setExpression(Expression expression);
}
