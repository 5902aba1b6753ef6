/*
 * Model node grouping a Table, a SetColumnsClause and a WhereClause, each with its own get/set
 * pair.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface UpdateStatement extends EObject {

	Table getTable();

	void setTable(Table value);

	SetColumnsClause getSetColumnsClause();

	void setSetColumnsClause(SetColumnsClause value);

	WhereClause getWhereClause();

	void setWhereClause(WhereClause value);

}
