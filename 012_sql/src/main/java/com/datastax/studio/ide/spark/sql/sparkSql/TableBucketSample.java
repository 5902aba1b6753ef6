/*
 * Model node for a bucket sample: numerator and denominator are kept as strings, not parsed
 * numbers, beside a list of Expression nodes.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TableBucketSample extends EObject {

	String getNumerator();

	void setNumerator(String value);

	String getDenominator();

	void setDenominator(String value);

	/**
	 * There is no setter, so Expression entries are added or removed through the returned EList
	 * itself.
	 */
	EList<Expression> getExpr();

}
