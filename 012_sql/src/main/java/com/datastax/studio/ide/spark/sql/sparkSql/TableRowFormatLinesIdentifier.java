/*
 * Model node storing one string through getLinesIdnt and setLinesIdnt.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowFormatLinesIdentifier extends EObject {

	String getLinesIdnt();

	void setLinesIdnt(String value);

}
