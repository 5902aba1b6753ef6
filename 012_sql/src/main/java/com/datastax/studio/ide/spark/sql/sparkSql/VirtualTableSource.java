package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

/**
 * Empty EObject subtype serving as a common supertype; ValuesClause extends it.
 */
public interface VirtualTableSource extends EObject {

}
