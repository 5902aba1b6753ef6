/*
 * Model node holding a timestamp string alongside a boolean flag read with isCurrentTimestamp and
 * written with setCurrentTimestamp.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TimestampLiteral extends EObject {

	String getTimestampString();

	void setTimestampString(String value);

	boolean isCurrentTimestamp();

	void setCurrentTimestamp(boolean value);

}
