/*
 * Wraps a single comment string as its own model node.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface DatabaseComment extends EObject {
	String getComment();
	void setComment(String comment);
}
