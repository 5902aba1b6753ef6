/*
 * Model node naming a table entity by a single string.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableEntity extends EObject {

	String getName();

	void setName(String value);

}
