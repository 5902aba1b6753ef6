/*
 * Model node offering two row format slots, one RowFormatDelimited and one RowFormatSerde, each
 * with its own accessors.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableRowFormat extends EObject {

	RowFormatDelimited getDelimitedFormat();

	void setDelimitedFormat(RowFormatDelimited value);

	RowFormatSerde getSerdeFormat();

	void setSerdeFormat(RowFormatSerde value);

}
