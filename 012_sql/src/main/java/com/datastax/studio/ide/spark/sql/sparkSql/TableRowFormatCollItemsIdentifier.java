/*
 * Model node storing one string through getCollIdnt and setCollIdnt.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowFormatCollItemsIdentifier extends EObject {

	String getCollIdnt();

	void setCollIdnt(String value);

}
