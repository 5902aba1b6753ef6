package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Model node holding a row's PrecedenceUnaryPrefixExpression entries in an EList edited in place.
 */
public interface ValueRowConstructor extends EObject {

	EList<PrecedenceUnaryPrefixExpression> getExpressions();

}
