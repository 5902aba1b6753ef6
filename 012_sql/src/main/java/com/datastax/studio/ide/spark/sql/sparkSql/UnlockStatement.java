/*
 * Model node pairing a Table reference with a PartitionSpec through separate accessors.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface UnlockStatement extends EObject {

	Table getTable();

	void setTable(Table value);

	PartitionSpec getPartitionSpec();

	void setPartitionSpec(PartitionSpec value);

}
