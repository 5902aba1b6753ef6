/*
 * Model node storing two strings, read through getFldIdnt and getFldEscape, each with its own
 * setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowFormatFieldIdentifier extends EObject {

	String getFldIdnt();

	void setFldIdnt(String value);

	String getFldEscape();

	void setFldEscape(String value);

}
