/*
 * Pairs a FromSource0 with a JoinSource, each held in its own settable slot.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface FromSource extends EObject {
	FromSource0 getFromSource0();
	void setFromSource0(FromSource0 fromSource0);
	
	JoinSource getJoinSource();
	void setJoinSource(JoinSource joinSource);
}
