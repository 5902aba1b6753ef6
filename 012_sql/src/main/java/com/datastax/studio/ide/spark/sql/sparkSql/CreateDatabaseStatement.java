/*
 * Database creation node holding a DatabaseEntity name plus comment, location and properties
 * nodes. The if-not-exists part comes from StatementsWithIfNotExists.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface CreateDatabaseStatement extends DDLStatement, StatementsWithIfNotExists {
	DatabaseEntity getDatabaseName();
	void setDatabaseName(DatabaseEntity databaseName);
	
	DatabaseComment getComment();
	void setComment(DatabaseComment comment);
	
	DbLocation getLocation();
	void setLocation(DbLocation location);
	
	DbProperties getDbprops();
	void setDbprops(DbProperties dbprops);
}
