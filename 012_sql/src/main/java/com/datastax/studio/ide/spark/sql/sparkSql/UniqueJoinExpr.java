/*
 * Model node keeping Expression nodes in an EList read through getE1, with no setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface UniqueJoinExpr extends EObject {

	EList<Expression> getE1();

}
