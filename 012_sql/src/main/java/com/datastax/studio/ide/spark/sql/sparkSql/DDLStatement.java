/*
 * Marker type with no members of its own, placing DDL statements under ExecStatement.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DDLStatement extends ExecStatement {
}
