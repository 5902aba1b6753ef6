/*
 * Triple of an ident string, an op string and a Constant node.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DropPartitionVal extends EObject {
	String getIdent();
	void setIdent(String ident);
	
	String getOp();
	void setOp(String op);
	
	Constant getConst();
	void setConst(Constant constant);
}
