/*
 * Model node holding Type entries in an EList; UnionType refers to it.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface colTypeList extends EObject {

	EList<Type> getTypes();

}
