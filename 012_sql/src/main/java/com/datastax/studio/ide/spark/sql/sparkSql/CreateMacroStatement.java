/*
 * Pairs a ColumnNameTypeList with a macro Expression. Unlike the other create statements, it
 * extends only EObject.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface CreateMacroStatement extends EObject {
	ColumnNameTypeList getColumnNameTypeList();
	void setColumnNameTypeList(ColumnNameTypeList columnNameTypeList);
	
	Expression getMacroExpression();
	void setMacroExpression(Expression macroExpression);
}
