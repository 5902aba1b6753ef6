/*
 * Same shape as ColumnRefOrderInParenthese: one ColumnRefOrder list, exposed only through its
 * getter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ColumnRefOrderNotInParenthese extends EObject {
	EList<ColumnRefOrder> getColumnRefOrders();
}
