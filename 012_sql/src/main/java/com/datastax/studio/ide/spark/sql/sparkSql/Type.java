/*
 * Model node whose single slot is typed as a generic EObject, so callers test or cast to the
 * concrete class before use.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface Type extends EObject {

	EObject getType();

	void setType(EObject value);

}
