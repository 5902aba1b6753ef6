package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

/**
 * Model node wrapping one ColumnNameList through a get/set pair.
 */
public interface ViewPartition extends EObject {

	ColumnNameList getColumnNameList();

	void setColumnNameList(ColumnNameList value);

}
