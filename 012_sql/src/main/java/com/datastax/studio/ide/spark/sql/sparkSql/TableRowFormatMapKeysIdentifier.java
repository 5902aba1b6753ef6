/*
 * Model node storing one string through getMapKeysIdnt and setMapKeysIdnt.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowFormatMapKeysIdentifier extends EObject {

	String getMapKeysIdnt();

	void setMapKeysIdnt(String value);

}
