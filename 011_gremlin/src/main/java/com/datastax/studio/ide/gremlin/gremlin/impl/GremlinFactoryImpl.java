package com.datastax.studio.ide.gremlin.gremlin.impl;

import com.datastax.studio.ide.gremlin.gremlin.GremlinFactory;
import com.datastax.studio.ide.gremlin.gremlin.GremlinPackage;
import com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration;
import com.datastax.studio.ide.gremlin.gremlin.Script;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class GremlinFactoryImpl extends EFactoryImpl implements GremlinFactory
{
  /**
   * Creates the default factory implementation.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static GremlinFactory init()
  {
    try
    {
      GremlinFactory theGremlinFactory = (GremlinFactory)EPackage.Registry.INSTANCE.getEFactory(GremlinPackage.eNS_URI);
      if (theGremlinFactory != null)
      {
        return theGremlinFactory;
      }
    }
    catch (Exception exception)
    {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new GremlinFactoryImplCustom();
  }

  /**
   * Creates an instance of the factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public GremlinFactoryImpl()
  {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public EObject create(EClass eClass)
  {
    switch (eClass.getClassifierID())
    {
      case GremlinPackage.SCRIPT: return createScript();
      case GremlinPackage.GREMLIN_VARIABLE_DECLARATION: return createGremlinVariableDeclaration();
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Script createScript()
  {
    ScriptImplCustom script = new ScriptImplCustom();
    return script;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public GremlinVariableDeclaration createGremlinVariableDeclaration()
  {
    GremlinVariableDeclarationImplCustom gremlinVariableDeclaration = new GremlinVariableDeclarationImplCustom();
    return gremlinVariableDeclaration;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public GremlinPackage getGremlinPackage()
  {
    return (GremlinPackage)getEPackage();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @deprecated
   * @generated
   */
  @Deprecated
  public static GremlinPackage getPackage()
  {
    return GremlinPackage.eINSTANCE;
  }

} //GremlinFactoryImpl
