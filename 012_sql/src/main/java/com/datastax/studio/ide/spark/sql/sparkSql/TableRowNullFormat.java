/*
 * Model node storing one string through getNullIdnt and setNullIdnt.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowNullFormat extends EObject {

	String getNullIdnt();

	void setNullIdnt(String value);

}
