/*
 * Model node storing a boundary number as a string rather than a parsed number.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowFrameStartBoundary extends EObject {

	String getBoundaryNumber();

	void setBoundaryNumber(String value);

}
