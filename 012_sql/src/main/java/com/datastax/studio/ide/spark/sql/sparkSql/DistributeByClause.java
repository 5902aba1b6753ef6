/*
 * Offers two separate expression-list slots, ExpressionsInParenthese and
 * ExpressionsNotInParenthese, so a reader must check both.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DistributeByClause extends EObject {
	ExpressionsInParenthese getExpressionsIn();
	void setExpressionsIn(ExpressionsInParenthese expressionsIn);
	
	ExpressionsNotInParenthese getExpressionsNotIn();
	void setExpressionsNotIn(ExpressionsNotInParenthese expressionsNotIn);
}
