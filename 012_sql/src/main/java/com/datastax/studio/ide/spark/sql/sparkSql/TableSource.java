/*
 * Model node for a table source with separate slots for a PartiallyScopedTable, a Table,
 * TableProperties, a TableSample reached via getTs, and an alias string.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableSource extends EObject {

	PartiallyScopedTable getPartiallyScopedTable();

	void setPartiallyScopedTable(PartiallyScopedTable value);

	Table getTable();

	void setTable(Table value);

	TableProperties getProps();

	void setProps(TableProperties value);

	TableSample getTs();

	void setTs(TableSample value);

	String getAlias();

	void setAlias(String value);

}
