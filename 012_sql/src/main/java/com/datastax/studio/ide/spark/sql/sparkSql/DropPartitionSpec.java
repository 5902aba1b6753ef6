/*
 * Ordered list of DropPartitionVal entries, with no setter for the list.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DropPartitionSpec extends EObject {
	EList<DropPartitionVal> getVals();
}
