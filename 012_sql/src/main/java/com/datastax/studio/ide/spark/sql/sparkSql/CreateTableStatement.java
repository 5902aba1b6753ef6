/*
 * Table creation node. It holds a Table, a temporary flag and the ext, like and likeName strings.
 * It also holds clause nodes for row and file format, location, prefixed properties, provider,
 * options, columns, comment, partitioning, buckets and skew, plus an as-select query. The
 * if-not-exists part comes from StatementsWithIfNotExists.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface CreateTableStatement extends DDLStatement, StatementsWithIfNotExists{
	boolean isTemporary();
	void setTemporary(boolean temporary);
	
	String getExt();
	void setExt(String ext);
	
	Table getTable();
	void setTable(Table table);
	
	String getLike();
	void setLike(String like);
	
	String getLikeName();
	void setLikeName(String likeName);
	
	TableRowFormat getTableRowFormat();
	void setTableRowFormat(TableRowFormat tableRowFormat);
	
	TableFileFormat getTableFileFormat();
	void setTableFileFormat(TableFileFormat tableFileFormat);
	
	TableLocation getTableLocation();
	void setTableLocation(TableLocation tableLocation);
	
	TablePropertiesPrefixed getTablePropertiesPrefixed();
	void setTablePropertiesPrefixed(TablePropertiesPrefixed tablePropertiesPrefixed);
	
	TableProvider getTableProvider();
	void setTableProvider(TableProvider tableProvider);
	
	TableOpts getTableOpts();
	void setTableOpts(TableOpts tableOpts);
	
	
	/**
	 * The query sits in its own SelectStatementWithCTE slot, alongside the column list rather than
	 * in place of it.
	 */
	SelectStatementWithCTE getAsSelect();
	void setAsSelect(SelectStatementWithCTE asSelect);
	
	ColumnNameTypeList getColumnNameTypeList();
	void setColumnNameTypeList(ColumnNameTypeList columnNameTypeList);
	
	TableComment getTableComment();
	void setTableComment(TableComment tableComment);
	
	TablePartition getTablePartition();
	void setTablePartition(TablePartition tablePartition);
	
	TableBuckets getTableBuckets();
	void setTableBuckets(TableBuckets tableBuckets);
	
	TableSkewed getTableSkewed();
	void setTableSkewed(TableSkewed tableSkewed);
	
	/**
	 * This is a second TableRowFormat slot, separate from getTableRowFormat. File format, location
	 * and prefixed properties below are paired with their table-prefixed slots in the same way, so
	 * code reading any of these must check both slots of each pair.
	 */
	TableRowFormat getRowFormat();
	void setRowFormat(TableRowFormat rowFormat);
	
	TableFileFormat getFileFormat();
	void setFileFormat(TableFileFormat fileFormat);
	
	TableLocation getLocation();
	void setLocation(TableLocation location);
	
	TablePropertiesPrefixed getPropertiesPrefixed();
	void setPropertiesPrefixed(TablePropertiesPrefixed propertiesPrefixed);
}
