/*
 * Model node that wraps a single TablePropertiesList, so the property entries sit one level below
 * it.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableProperties extends EObject {

	TablePropertiesList getTablePropertiesList();

	void setTablePropertiesList(TablePropertiesList value);

}
