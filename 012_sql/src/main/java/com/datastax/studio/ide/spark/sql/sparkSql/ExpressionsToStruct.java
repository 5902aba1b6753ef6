/*
 * Ordered Expression list node, a separate type with the same single getter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ExpressionsToStruct extends EObject {
	EList<Expression> getExpressions();
}
