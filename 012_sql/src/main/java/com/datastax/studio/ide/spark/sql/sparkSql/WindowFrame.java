/*
 * Model node with two frame slots, a WindowRangeExpression and a WindowValueExpression, which
 * share the same getSb, getS and getEnd shape.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowFrame extends EObject {

	WindowRangeExpression getRangeExpression();

	void setRangeExpression(WindowRangeExpression value);

	WindowValueExpression getValueExpression();

	void setValueExpression(WindowValueExpression value);

}
