/*
 * Model node grouping skewed columns as a ColumnNameList, a SkewedValueElement, and a string
 * reached through getStoredAsDirs.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableSkewed extends EObject {

	ColumnNameList getSkewedCols();

	void setSkewedCols(ColumnNameList value);

	SkewedValueElement getSkewedValues();

	void setSkewedValues(SkewedValueElement value);

	String getStoredAsDirs();

	void setStoredAsDirs(String value);

}
