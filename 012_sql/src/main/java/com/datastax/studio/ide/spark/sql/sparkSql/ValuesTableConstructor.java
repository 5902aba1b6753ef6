/*
 * Model node keeping ValueRowConstructor entries in an EList, edited in place since no setter
 * exists.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ValuesTableConstructor extends EObject {

	EList<ValueRowConstructor> getRowCtors();

}
