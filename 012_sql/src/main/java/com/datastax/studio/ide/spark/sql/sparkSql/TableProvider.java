/*
 * Model node holding identifier parts as an ordered EList of strings.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TableProvider extends EObject {

	EList<String> getIdentifierParts();

}
