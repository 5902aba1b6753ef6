/*
 * Marker interface adding nothing to RulesWithDatabaseRef; all of its members come from that
 * parent.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface UnlockDatabase extends RulesWithDatabaseRef {

}
