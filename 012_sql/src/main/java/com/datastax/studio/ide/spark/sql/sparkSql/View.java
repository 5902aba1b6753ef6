/*
 * Marker interface combining RulesWithViewRef and RulesWithDatabaseRef, with no members of its
 * own.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface View extends RulesWithViewRef, RulesWithDatabaseRef {

}
