/*
 * Model node grouping bucket columns, sort columns with their order, and a bucket count held as a
 * string.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableBuckets extends EObject {

	ColumnNameList getBucketCols();

	void setBucketCols(ColumnNameList value);

	ColumnNameOrderList getSortCols();

	void setSortCols(ColumnNameOrderList value);

	String getNum();

	void setNum(String value);

}
