/*
 * Holds a macroIdent string, and unlike the other drop statements it does not extend DDLStatement.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

public interface DropMacroStatement extends StatementsWithIfExists {
	String getMacroIdent();
	void setMacroIdent(String macroIdent);
}
