/*
 * Model node holding a WindowFrameStartBoundary via getSb and two WindowFrameBoundary slots via
 * getS and getEnd; WindowValueExpression has the same shape.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowRangeExpression extends EObject {

	WindowFrameStartBoundary getSb();

	void setSb(WindowFrameStartBoundary value);

	WindowFrameBoundary getS();

	void setS(WindowFrameBoundary value);

	WindowFrameBoundary getEnd();

	void setEnd(WindowFrameBoundary value);

}
