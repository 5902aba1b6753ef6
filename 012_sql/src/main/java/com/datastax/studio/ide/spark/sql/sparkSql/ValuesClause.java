/*
 * VirtualTableSource subtype holding a ValuesTableConstructor for the rows and a TableNameColList
 * for the column names.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface ValuesClause extends VirtualTableSource {

	ValuesTableConstructor getValuesTableConstructor();

	void setValuesTableConstructor(ValuesTableConstructor value);

	TableNameColList getTableNameColList();

	void setTableNameColList(TableNameColList value);

}
