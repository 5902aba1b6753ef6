/*
 * Model node wrapping one ColumnNameList of partition columns through a get/set pair.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TablePartition extends EObject {

	ColumnNameList getPartitionColumnNameList();

	void setPartitionColumnNameList(ColumnNameList value);

}
