/*
 * Marker interface joining DDLStatement and RulesWithDatabaseRef without adding members.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface UseStatement extends DDLStatement, RulesWithDatabaseRef {

}
