/*
 * Another Expression-list node with the same shape, kept as a distinct type.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ExpressionsNotInParenthese extends EObject {
	EList<Expression> getExpressions();
}
