/*
 * Model node holding OptionKeyValue entries in an EList, edited in place since no setter exists.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TableOpts extends EObject {

	EList<OptionKeyValue> getOptions();

}
