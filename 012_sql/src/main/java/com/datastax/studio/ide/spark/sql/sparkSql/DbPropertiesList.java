/*
 * Ordered list of KeyValueProperty entries, reached only through its getter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DbPropertiesList extends EObject {
	EList<KeyValueProperty> getProperties();

}
