/*
 * Same shape as ExpressionsInParenthese: one Expression list, getter only.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ExpressionsList extends EObject {
	EList<Expression> getExpressions();
}
