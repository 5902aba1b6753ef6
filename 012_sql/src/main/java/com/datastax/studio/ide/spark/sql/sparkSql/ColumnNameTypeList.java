/*
 * Model node whose only content is an ordered list of ColumnNameType entries.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ColumnNameTypeList extends EObject {
	EList<ColumnNameType> getNameTypes();
}
