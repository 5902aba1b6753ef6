/*
 * Statement node extending DDLStatement that holds a TablePartitionPrefix and a ColumnNameList,
 * each with its own setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface TruncateTableStatement extends DDLStatement {

	TablePartitionPrefix getPartitionPrefix();

	void setPartitionPrefix(TablePartitionPrefix value);

	ColumnNameList getColumnNameList();

	void setColumnNameList(ColumnNameList value);

}
