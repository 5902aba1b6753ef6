/*
 * Describe node holding a DatabaseRef, a DescFuncNames, a descOptions string, a Table, a
 * PartitionSpec and an ExtColumnName. All of these are independent slots.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DescStatement extends DDLStatement {
	DatabaseRef getDatabaseRef();
	void setDatabaseRef(DatabaseRef databaseRef);

	DescFuncNames getName();
	void setName(DescFuncNames name);

	String getDescOptions();
	void setDescOptions(String descOptions);
	
	Table getTable();
	void setTable(Table table);
	
	PartitionSpec getPartitionSpec();
	void setPartitionSpec(PartitionSpec partitionSpec);
	
	ExtColumnName getExtColName();
	void setExtColName(ExtColumnName extColName);
}
