/*
 * Model node keeping CteStatement entries in an EList edited in place.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface WithClause extends EObject {

	EList<CteStatement> getCtes();

}
