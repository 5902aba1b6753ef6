/*
 * Model node wrapping one Expression with two separate string slots, asc and desc, each set on its
 * own.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface ColumnRefOrder extends EObject {
	Expression getExpression();
	void setExpression(Expression expression);
	
	String getAsc();
	void setAsc(String asc);
	
	String getDesc();
	void setDesc(String desc);
}
