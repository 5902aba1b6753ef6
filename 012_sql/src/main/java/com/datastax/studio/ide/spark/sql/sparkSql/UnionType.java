/*
 * Model node wrapping one colTypeList, which holds the list of Type nodes.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface UnionType extends EObject {

	colTypeList getList();

	void setList(colTypeList value);

}
