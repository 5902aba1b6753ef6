/*
 * Model node with a single name string and its get/set pair.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableOrColumn extends EObject {

	String getName();

	void setName(String value);

}
