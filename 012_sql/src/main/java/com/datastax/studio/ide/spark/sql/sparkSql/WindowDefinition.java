/*
 * Model node pairing a window name string with its WindowSpecification.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowDefinition extends EObject {

	String getName();

	void setName(String value);

	WindowSpecification getWindowSpec();

	void setWindowSpec(WindowSpecification value);

}
