/*
 * Declares no members and sits between SqlStatement and DDLStatement in the type hierarchy.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface ExecStatement extends SqlStatement {
	
}
