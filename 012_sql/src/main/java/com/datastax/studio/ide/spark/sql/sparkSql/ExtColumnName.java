/*
 * Holds a list of name strings through a getter, with no setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ExtColumnName extends EObject {
	EList<String> getNames();
}
