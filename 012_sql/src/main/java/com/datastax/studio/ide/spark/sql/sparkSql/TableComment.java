/*
 * Model node carrying one table comment string through a get/set pair.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableComment extends EObject {

	String getComment();

	void setComment(String value);

}
