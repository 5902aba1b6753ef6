/*
 * Model node for a table's file format: input and output format and driver strings, a storage
 * handler string and a generic spec string. SerDe properties reuse the TableProperties node, so
 * they share its nested property list.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableFileFormat extends EObject {

	String getInFmt();

	void setInFmt(String value);

	String getOutFmt();

	void setOutFmt(String value);

	String getInDriver();

	void setInDriver(String value);

	String getOutDriver();

	void setOutDriver(String value);

	String getStorageHandler();

	void setStorageHandler(String value);

	TableProperties getSerdeprops();

	void setSerdeprops(TableProperties value);

	String getGenericSpec();

	void setGenericSpec(String value);

}
