/*
 * Single-slot node whose only content is a DbPropertiesList.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DbProperties extends EObject {
	DbPropertiesList getDbPropertiesList();
	void setDbPropertiesList(DbPropertiesList dbPropertiesList);
}
