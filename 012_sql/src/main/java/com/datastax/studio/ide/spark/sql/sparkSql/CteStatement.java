/*
 * Binds an ident string to one QueryStatementExpression, and each can be replaced through its
 * setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface CteStatement extends EObject {
	String getIdent();
	void setIdent(String ident);
	
	QueryStatementExpression getQueryStatementExpression();
	void setQueryStatementExpression(QueryStatementExpression queryStatmentExpression);
}
