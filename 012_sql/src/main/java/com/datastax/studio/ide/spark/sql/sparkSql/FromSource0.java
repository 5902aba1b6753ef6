/*
 * Source node with four separate slots: function table, table, subquery and virtual table. It also
 * holds a list of LateralView entries, and a reader must check each slot to find which source is
 * set.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface FromSource0 extends EObject {
	FunctionTableSource getFunctionTable();
	void setFunctionTable(FunctionTableSource functionTable);
	
	TableSource getTableSource();
	void setTableSource(TableSource tableSource);
	
	SubQuerySource getSubQuerySource();
	void setSubQuerySource(SubQuerySource subQuerySource);
	
	VirtualTableSource getVirtualTableSource();
	void setVirtualTableSource(VirtualTableSource virtualTableSource);
	
	EList<LateralView> getLateralViews();
}
