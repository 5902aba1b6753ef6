package com.datastax.studio.ide.gremlin.gremlin;

import com.datastax.studio.ide.gremlin.gremlin.impl.GremlinPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.datastax.studio.ide.gremlin.gremlin.GremlinFactory
 * @model kind="package"
 * @generated
 */
public interface GremlinPackage extends EPackage
{
  /**
   * The package name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNAME = "gremlin";

  /**
   * The package namespace URI.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_URI = "http://www.datastax.com/studio/ide/Gremlin";

  /**
   * The package namespace name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_PREFIX = "gremlin";

  /**
   * The singleton instance of the package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  GremlinPackage eINSTANCE = GremlinPackageImpl.init();

  /**
   * The meta object id for the '{@link com.datastax.studio.ide.gremlin.gremlin.impl.ScriptImpl <em>Script</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.datastax.studio.ide.gremlin.gremlin.impl.ScriptImpl
   * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinPackageImpl#getScript()
   * @generated
   */
  int SCRIPT = 0;

  /**
   * The feature id for the '<em><b>Expressions</b></em>' containment reference list.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int SCRIPT__EXPRESSIONS = 0;

  /**
   * The number of structural features of the '<em>Script</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int SCRIPT_FEATURE_COUNT = 1;

  /**
   * The meta object id for the '{@link com.datastax.studio.ide.gremlin.gremlin.impl.GremlinVariableDeclarationImpl <em>Variable Declaration</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinVariableDeclarationImpl
   * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinPackageImpl#getGremlinVariableDeclaration()
   * @generated
   */
  int GREMLIN_VARIABLE_DECLARATION = 1;

  /**
   * The feature id for the '<em><b>Type</b></em>' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION__TYPE = 0;

  /**
   * The feature id for the '<em><b>Name</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION__NAME = 1;

  /**
   * The feature id for the '<em><b>Right</b></em>' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION__RIGHT = 2;

  /**
   * The feature id for the '<em><b>Writeable</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION__WRITEABLE = 3;

  /**
   * The feature id for the '<em><b>Final</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION__FINAL = 4;

  /**
   * The number of structural features of the '<em>Variable Declaration</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int GREMLIN_VARIABLE_DECLARATION_FEATURE_COUNT = 5;


  /**
   * Returns the meta object for class '{@link com.datastax.studio.ide.gremlin.gremlin.Script <em>Script</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Script</em>'.
   * @see com.datastax.studio.ide.gremlin.gremlin.Script
   * @generated
   */
  EClass getScript();

  /**
   * Returns the meta object for class '{@link com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration <em>Variable Declaration</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Variable Declaration</em>'.
   * @see com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration
   * @generated
   */
  EClass getGremlinVariableDeclaration();

  /**
   * Returns the meta object for the attribute '{@link com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration#isFinal <em>Final</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Final</em>'.
   * @see com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration#isFinal()
   * @see #getGremlinVariableDeclaration()
   * @generated
   */
  EAttribute getGremlinVariableDeclaration_Final();

  /**
   * Returns the factory that creates the instances of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the factory that creates the instances of the model.
   * @generated
   */
  GremlinFactory getGremlinFactory();

  /**
   * <!-- begin-user-doc -->
   * Defines literals for the meta objects that represent
   * <ul>
   *   <li>each class,</li>
   *   <li>each feature of each class,</li>
   *   <li>each operation of each class,</li>
   *   <li>each enum,</li>
   *   <li>and each data type</li>
   * </ul>
   * <!-- end-user-doc -->
   * @generated
   */
  interface Literals
  {
    /**
     * The meta object literal for the '{@link com.datastax.studio.ide.gremlin.gremlin.impl.ScriptImpl <em>Script</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.datastax.studio.ide.gremlin.gremlin.impl.ScriptImpl
     * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinPackageImpl#getScript()
     * @generated
     */
    EClass SCRIPT = eINSTANCE.getScript();

    /**
     * The meta object literal for the '{@link com.datastax.studio.ide.gremlin.gremlin.impl.GremlinVariableDeclarationImpl <em>Variable Declaration</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinVariableDeclarationImpl
     * @see com.datastax.studio.ide.gremlin.gremlin.impl.GremlinPackageImpl#getGremlinVariableDeclaration()
     * @generated
     */
    EClass GREMLIN_VARIABLE_DECLARATION = eINSTANCE.getGremlinVariableDeclaration();

    /**
     * The meta object literal for the '<em><b>Final</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute GREMLIN_VARIABLE_DECLARATION__FINAL = eINSTANCE.getGremlinVariableDeclaration_Final();

  }

} // GremlinPackage
