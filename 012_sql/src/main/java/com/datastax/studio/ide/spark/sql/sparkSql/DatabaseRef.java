/*
 * Declares no members, so all of its content comes from RulesWithDatabaseRef.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DatabaseRef extends RulesWithDatabaseRef {
	
}
