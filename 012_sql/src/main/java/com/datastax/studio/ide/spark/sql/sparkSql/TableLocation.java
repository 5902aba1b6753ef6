/*
 * Model node storing a table location as one string.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableLocation extends EObject {

	String getLocation();

	void setLocation(String value);

}
