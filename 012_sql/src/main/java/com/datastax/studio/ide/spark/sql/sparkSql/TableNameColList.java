/*
 * Model node listing column names as strings; there is no setter, so the returned EList is edited
 * directly.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TableNameColList extends EObject {

	EList<String> getColNames();

}
