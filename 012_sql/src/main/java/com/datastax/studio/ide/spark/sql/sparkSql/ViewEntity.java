package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

/**
 * Model node naming a view entity by a single string.
 */
public interface ViewEntity extends EObject {

	String getName();

	void setName(String value);

}
