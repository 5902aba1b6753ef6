/*
 * Model node holding a column name string, a Type node and a comment string, each with its own
 * setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface ColumnNameType extends EObject {
	String getColName();
	void setColName(String colName);
	
	Type getType();
	void setType(Type type);
	
	String getComment();
	void setComment(String comment);
}
