package com.datastax.studio.ide.gremlin.gremlin;

import org.eclipse.xtext.xbase.XBlockExpression;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Script</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.datastax.studio.ide.gremlin.gremlin.GremlinPackage#getScript()
 * @model
 * @generated
 */
public interface Script extends XBlockExpression
{
} // Script
