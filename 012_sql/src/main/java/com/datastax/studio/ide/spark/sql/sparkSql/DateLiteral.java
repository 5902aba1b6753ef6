/*
 * Date node with a dateString and a separate currentDate flag, each set on its own.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DateLiteral extends EObject {
	String getDateString();
	void setDateString(String dateString);
	
	boolean isCurrentDate();
	void setCurrentDate(boolean currentDate);
}
