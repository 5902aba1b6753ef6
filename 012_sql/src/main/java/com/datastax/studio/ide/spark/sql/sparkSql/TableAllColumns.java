/*
 * Model node holding one table name as a plain string, with a get/set pair.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableAllColumns extends EObject {

	String getTableName();

	void setTableName(String value);

}
