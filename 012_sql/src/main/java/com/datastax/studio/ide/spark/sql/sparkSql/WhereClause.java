/*
 * Model node wrapping one search condition Expression.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WhereClause extends EObject {

	Expression getSearchCondition();

	void setSearchCondition(Expression value);

}
