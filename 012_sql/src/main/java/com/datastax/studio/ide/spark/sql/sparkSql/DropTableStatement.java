/*
 * Table drop node with a Table and a ReplicationClause, plus the inherited if-exists part.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DropTableStatement extends DDLStatement, StatementsWithIfExists {
	Table getTable();
	void setTable(Table table);
	
	ReplicationClause getReplicationClause();
	void setReplicationClause(ReplicationClause replicationClause);
}
