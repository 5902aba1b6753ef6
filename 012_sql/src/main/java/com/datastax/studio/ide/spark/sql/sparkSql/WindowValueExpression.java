/*
 * Model node with the same shape as WindowRangeExpression: a WindowFrameStartBoundary via getSb
 * and two WindowFrameBoundary slots via getS and getEnd.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface WindowValueExpression extends EObject {

	WindowFrameStartBoundary getSb();

	void setSb(WindowFrameStartBoundary value);

	WindowFrameBoundary getS();

	void setS(WindowFrameBoundary value);

	WindowFrameBoundary getEnd();

	void setEnd(WindowFrameBoundary value);

}
