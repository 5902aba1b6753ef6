package com.datastax.studio.ide.gremlin.gremlin.impl;

import com.datastax.studio.ide.gremlin.gremlin.GremlinPackage;
import com.datastax.studio.ide.gremlin.gremlin.Script;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.xtext.xbase.impl.XBlockExpressionImplCustom;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Script</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class ScriptImpl extends XBlockExpressionImplCustom implements Script
{
  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ScriptImpl()
  {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass()
  {
    return GremlinPackage.Literals.SCRIPT;
  }

} //ScriptImpl
