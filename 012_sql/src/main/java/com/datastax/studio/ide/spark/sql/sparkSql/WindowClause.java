/*
 * Model node keeping WindowDefinition entries in an EList edited in place.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface WindowClause extends EObject {

	EList<WindowDefinition> getDefns();

}
