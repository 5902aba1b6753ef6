/*
 * Model node pairing a FromSource with a UniqueJoinExpr, each set independently.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface UniqueJoinSource extends EObject {

	FromSource getFromSource();

	void setFromSource(FromSource value);

	UniqueJoinExpr getJoinExpr();

	void setJoinExpr(UniqueJoinExpr value);

}
