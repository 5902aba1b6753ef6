/*
 * Model node grouping a name string, a PartitioningSpec and a WindowFrame, each set on its own;
 * WindowDefinition refers to it.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowSpecification extends EObject {

	String getName();

	void setName(String value);

	PartitioningSpec getPartitioningSpec();

	void setPartitioningSpec(PartitioningSpec value);

	WindowFrame getWindowFrame();

	void setWindowFrame(WindowFrame value);

}
