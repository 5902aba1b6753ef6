/*
 * Holds a list of ColumnRefOrder entries, read through a getter with no matching setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ColumnRefOrderInParenthese extends EObject {
	EList<ColumnRefOrder> getColumnRefOrders();
}
