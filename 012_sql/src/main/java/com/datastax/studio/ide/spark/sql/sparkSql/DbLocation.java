/*
 * Wraps one location string, read by getLocn and written by setLocn.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DbLocation extends EObject {
	String getLocn();
	void setLocn(String loc);
}
