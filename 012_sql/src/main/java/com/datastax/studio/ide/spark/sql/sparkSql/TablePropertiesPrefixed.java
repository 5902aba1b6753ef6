/*
 * Model node wrapping one TableProperties node, which in turn holds the TablePropertiesList.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TablePropertiesPrefixed extends EObject {

	TableProperties getTableProperties();

	void setTableProperties(TableProperties value);

}
