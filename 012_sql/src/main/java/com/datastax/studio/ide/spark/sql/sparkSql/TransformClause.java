/*
 * Model node for a transform clause, grouping a SelectExpressionList, a using string, an AliasList
 * and a ColumnNameTypeList. The input side pairs the inSerde RowFormat with a RecordWriter, and
 * the output side pairs the outSerde RowFormat with a RecordReader, so the two RowFormat slots are
 * set separately.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TransformClause extends EObject {

	SelectExpressionList getSelectExpressionList();

	void setSelectExpressionList(SelectExpressionList value);

	RowFormat getInSerde();

	void setInSerde(RowFormat value);

	RecordWriter getInRec();

	void setInRec(RecordWriter value);

	String getUsing();

	void setUsing(String value);

	AliasList getAliases();

	void setAliases(AliasList value);

	ColumnNameTypeList getColNameTypeList();

	void setColNameTypeList(ColumnNameTypeList value);

	RowFormat getOutSerde();

	void setOutSerde(RowFormat value);

	RecordReader getOutRec();

	void setOutRec(RecordReader value);

}
