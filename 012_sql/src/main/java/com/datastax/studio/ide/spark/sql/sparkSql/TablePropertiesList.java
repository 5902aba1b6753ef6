/*
 * Model node keeping two separate ELists, one of key-value properties and one of bare property
 * keys, both edited in place.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TablePropertiesList extends EObject {

	EList<KeyValueProperty> getKeyValueProperties();

	EList<PropertyKey> getKeyProperties();

}
