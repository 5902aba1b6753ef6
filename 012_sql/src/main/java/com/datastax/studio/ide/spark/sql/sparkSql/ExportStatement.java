/*
 * Export node pairing a TableOrPartition with a path string and a ReplicationClause, and it
 * extends only EObject.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface ExportStatement extends EObject {
	TableOrPartition getTab();
	void setTab(TableOrPartition tab);
	
	String getPath();
	void setPath(String path);
	
	ReplicationClause getReplicationClause();
	void setReplicationClause(ReplicationClause repl);
}
