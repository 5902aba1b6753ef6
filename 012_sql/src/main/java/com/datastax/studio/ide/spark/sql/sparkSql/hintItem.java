/*
 * Model node pairing a name string with a HintArgs node.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface hintItem extends EObject {

	String getName();

	void setName(String value);

	HintArgs getArgs();

	void setArgs(HintArgs value);

}
