package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

/**
 * Model node pairing a condition Expression with a result Expression.
 */
public interface WhenClause extends EObject {

	Expression getCondition();

	void setCondition(Expression value);

	Expression getResult();

	void setResult(Expression value);

}
