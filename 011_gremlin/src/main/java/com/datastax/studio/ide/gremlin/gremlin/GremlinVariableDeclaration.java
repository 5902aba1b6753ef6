package com.datastax.studio.ide.gremlin.gremlin;

import org.eclipse.xtext.xbase.XVariableDeclaration;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Variable Declaration</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration#isFinal <em>Final</em>}</li>
 * </ul>
 *
 * @see com.datastax.studio.ide.gremlin.gremlin.GremlinPackage#getGremlinVariableDeclaration()
 * @model
 * @generated
 */
public interface GremlinVariableDeclaration extends XVariableDeclaration
{
  /**
   * Returns the value of the '<em><b>Final</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the value of the '<em>Final</em>' attribute.
   * @see #setFinal(boolean)
   * @see com.datastax.studio.ide.gremlin.gremlin.GremlinPackage#getGremlinVariableDeclaration_Final()
   * @model
   * @generated
   */
  boolean isFinal();

  /**
   * Sets the value of the '{@link com.datastax.studio.ide.gremlin.gremlin.GremlinVariableDeclaration#isFinal <em>Final</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Final</em>' attribute.
   * @see #isFinal()
   * @generated
   */
  void setFinal(boolean value);

} // GremlinVariableDeclaration
