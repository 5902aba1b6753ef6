/*
 * Model node holding two strings read through getR and getD, each with a setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowFrameBoundary extends EObject {

	String getR();

	void setR(String value);

	String getD();

	void setD(String value);

}
