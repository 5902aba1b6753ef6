/*
 * Wraps a single JoinSource as the content of a from clause.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface FromClause extends EObject {
	JoinSource getJoinSource();
	void setJoinSource(JoinSource joinSource);

}
