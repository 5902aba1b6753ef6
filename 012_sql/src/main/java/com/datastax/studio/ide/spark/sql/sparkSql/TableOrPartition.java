/*
 * Model node pairing a Table reference with a PartitionSpec, each settable on its own.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableOrPartition extends EObject {

	Table getTable();

	void setTable(Table value);

	PartitionSpec getPartitionSpec();

	void setPartitionSpec(PartitionSpec value);

}
