/*
 * Adds one restrictOrCascade flag to the database-reference and if-exists parts it inherits.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DropDatabaseStatement extends DDLStatement, RulesWithDatabaseRef, StatementsWithIfExists {
	boolean isRestrictOrCascade();
	void setRestrictOrCascade(boolean restrictOrCascade);
}
