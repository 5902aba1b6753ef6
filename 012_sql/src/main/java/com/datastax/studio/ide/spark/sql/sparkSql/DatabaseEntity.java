/*
 * Wraps a single name string for a database.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DatabaseEntity extends EObject {
	String getName();
	void setName(String name);
}
