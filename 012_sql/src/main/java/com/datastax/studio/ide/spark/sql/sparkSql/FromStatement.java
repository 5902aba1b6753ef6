/*
 * Declares no members beyond those of EObject.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface FromStatement extends EObject {

}
