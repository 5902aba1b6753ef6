package com.datastax.studio.ide.gremlin.gremlin.impl;

import com.datastax.studio.ide.gremlin.gremlin.GremlinFactory;
import com.datastax.studio.ide.gremlin.gremlin.GremlinPackage;
import com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration;
import com.datastax.studio.ide.gremlin.gremlin.Script;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.xtext.xbase.XbasePackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class GremlinPackageImpl extends EPackageImpl implements GremlinPackage
{
  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private EClass scriptEClass = null;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private EClass gremlinVariableDeclarationEClass = null;

  /**
   * Creates an instance of the model <b>Package</b>, registered with
   * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
   * package URI value.
   * <p>Note: the correct way to create the package is via the static
   * factory method {@link #init init()}, which also performs
   * initialization of the package, or returns the registered package,
   * if one already exists.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see org.eclipse.emf.ecore.EPackage.Registry
   * @see com.datastax.studio.ide.gremlin.gremlin.GremlinPackage#eNS_URI
   * @see #init()
   * @generated
   */
  private GremlinPackageImpl()
  {
    super(eNS_URI, GremlinFactory.eINSTANCE);
  }

  /**
   * <!-- begin-user-doc -->
   * A flag to indicate that the package has been initialized.
   * <!-- end-user-doc -->
   * @generated
   */
  private static boolean isInited = false;

  /**
   * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
   *
   * <p>This method is used to initialize {@link GremlinPackage#eINSTANCE} when that field is accessed.
   * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #eNS_URI
   * @see #createPackageContents()
   * @see #initializePackageContents()
   * @generated
   */
  public static GremlinPackage init()
  {
    if (isInited) return (GremlinPackage)EPackage.Registry.INSTANCE.getEPackage(GremlinPackage.eNS_URI);

    // Obtain or create and register package
    GremlinPackageImpl theGremlinPackage = (GremlinPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof GremlinPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new GremlinPackageImpl());

    isInited = true;

    // Initialize simple dependencies
    XbasePackage.eINSTANCE.eClass();

    // Obtain or create and register interdependencies
    GremlinPackageImpl theGremlinPackage_1 = (GremlinPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(GremlinPackage.eNS_URI) instanceof GremlinPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(GremlinPackage.eNS_URI) : GremlinPackage.eINSTANCE);

    // Create package meta-data objects
    theGremlinPackage.createPackageContents();
    theGremlinPackage_1.createPackageContents();

    // Initialize created meta-data
    theGremlinPackage.initializePackageContents();
    theGremlinPackage_1.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theGremlinPackage.freeze();

  
    // Update the registry and return the package
    EPackage.Registry.INSTANCE.put(GremlinPackage.eNS_URI, theGremlinPackage);
    return theGremlinPackage;
  }


  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public EClass getScript()
  {
    return scriptEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public EClass getGremlinVariableDeclaration()
  {
    return gremlinVariableDeclarationEClass;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public EAttribute getGremlinVariableDeclaration_Final()
  {
    return (EAttribute)gremlinVariableDeclarationEClass.getEStructuralFeatures().get(0);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public GremlinFactory getGremlinFactory()
  {
    return (GremlinFactory)getEFactoryInstance();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private boolean isCreated = false;

  /**
   * Creates the meta-model objects for the package.  This method is
   * guarded to have no affect on any invocation but its first.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void createPackageContents()
  {
    if (isCreated) return;
    isCreated = true;

    // Create classes and their features
    scriptEClass = createEClass(SCRIPT);

    gremlinVariableDeclarationEClass = createEClass(GREMLIN_VARIABLE_DECLARATION);
    createEAttribute(gremlinVariableDeclarationEClass, GREMLIN_VARIABLE_DECLARATION__FINAL);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private boolean isInitialized = false;

  /**
   * Complete the initialization of the package and its meta-model.  This
   * method is guarded to have no affect on any invocation but its first.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void initializePackageContents()
  {
    if (isInitialized) return;
    isInitialized = true;

    // Initialize package
    setName(eNAME);
    setNsPrefix(eNS_PREFIX);
    setNsURI(eNS_URI);

    // Obtain other dependent packages
    XbasePackage theXbasePackage = (XbasePackage)EPackage.Registry.INSTANCE.getEPackage(XbasePackage.eNS_URI);

    // Add supertypes to classes
    scriptEClass.getESuperTypes().add(theXbasePackage.getXBlockExpression());
    gremlinVariableDeclarationEClass.getESuperTypes().add(theXbasePackage.getXVariableDeclaration());

    // Initialize classes and features; add operations and parameters
    initEClass(scriptEClass, Script.class, "Script", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(gremlinVariableDeclarationEClass, GremlinVariableDeclaration.class, "GremlinVariableDeclaration", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getGremlinVariableDeclaration_Final(), ecorePackage.getEBoolean(), "final", null, 0, 1, GremlinVariableDeclaration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Create resource
    createResource(eNS_URI);
  }

} //GremlinPackageImpl
