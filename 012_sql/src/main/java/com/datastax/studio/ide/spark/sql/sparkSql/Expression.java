/*
 * Thin wrapper whose single slot holds a PrecedenceOrExpression node.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface Expression extends EObject {
	PrecedenceOrExpression getExpression();
	void setExpression(PrecedenceOrExpression expression);
}
