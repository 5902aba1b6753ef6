/*
 * Model node pairing a Table with a PartitionSpec, the latter reached through getPartionSpec and
 * setPartionSpec.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TablePartitionPrefix extends EObject {

	Table getTable();

	void setTable(Table value);

	PartitionSpec getPartionSpec();

	void setPartionSpec(PartitionSpec value);

}
