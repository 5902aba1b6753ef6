/*
 * Model node holding the single Table reference for this statement.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface UncacheTableStatement extends EObject {

	Table getTable();

	void setTable(Table value);

}
