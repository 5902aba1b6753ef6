/*
 * View creation node with three independent flags: orReplace, global and temporary. It also holds
 * a View, a column name and comment list, a ViewPartition, prefixed table properties and the
 * SelectStatementWithCTE that defines the view. The if-not-exists part comes from
 * StatementsWithIfNotExists.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface CreateViewStatement extends DDLStatement, StatementsWithIfNotExists{
	boolean isOrReplace();
	void setOrReplace(boolean orReplace);

	boolean isGlobal();
	void setGlobal(boolean global);

	boolean isTemporary();
	void setTemporary(boolean temporary);
	
	View getView();
	void setView(View view);
	
	ColumnNameCommentList getColNameCommentList();
	void setColNameCommentList(ColumnNameCommentList colNameCommentList);
	
	/**
	 * Reuses the TableComment type for the view's comment.
	 */
	TableComment getComment();
	void setComment(TableComment comment);
	
	ViewPartition getViewPartition();
	void setViewPartition(ViewPartition viewPartition);
	
	TablePropertiesPrefixed getTablePropertiesPrefixed();
	void setTablePropertiesPrefixed(TablePropertiesPrefixed tablePropertiesPrefixed);
	
	SelectStatementWithCTE getSelectWithCTE();
	void setSelectWithCTE(SelectStatementWithCTE selectWithCTE);
}
