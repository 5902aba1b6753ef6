/*
 * Model node holding a list of contained RoleEntity nodes at feature 0 and one contained
 * PrincipalSpecification at feature 1. The list is created on first read and owns whatever is
 * added to it. The single child is swapped through a setter that updates container links and
 * batches notifications. The reflective eGet, eSet, eUnset and eIsSet methods route feature ids to
 * these same accessors.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokeRole;
import com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class RevokeRoleImpl extends MinimalEObjectImpl.Container implements RevokeRole
{
  /**
   * Null until getRoleNames is first called, so other code should read it through that getter.
   */
  protected EList<RoleEntity> roleNames;

  protected PrincipalSpecification principalSpecification;

  protected RevokeRoleImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    return SparkSqlPackage.eINSTANCE.getRevokeRole();
  }

  public EList<RoleEntity> getRoleNames()
  {
    if (roleNames == null)
    {
      // The containment list is bound to this object and feature id 0; it makes this object the
      // container of each added entity and takes the entity out of its previous container.
      roleNames = new EObjectContainmentEList<RoleEntity>(RoleEntity.class, this,
          0);
    }
    return roleNames;
  }

  public PrincipalSpecification getPrincipalSpecification()
  {
    return principalSpecification;
  }

  /**
   * Swaps the field without touching the child's container link and queues any notification in
   * msgs for the caller to dispatch.
   */
  public NotificationChain basicSetPrincipalSpecification(PrincipalSpecification newPrincipalSpecification,
      NotificationChain msgs)
  {
    PrincipalSpecification oldPrincipalSpecification = principalSpecification;
    principalSpecification = newPrincipalSpecification;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          1, oldPrincipalSpecification,
          newPrincipalSpecification);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setPrincipalSpecification(PrincipalSpecification newPrincipalSpecification)
  {
    // A different instance detaches the old child and attaches the new one, both under containment
    // feature 1, before the field changes; all events are then dispatched together. The same
    // instance only sends a SET whose old and new values are equal.
    if (newPrincipalSpecification != principalSpecification)
    {
      NotificationChain msgs = null;
      if (principalSpecification != null)
        msgs = ((InternalEObject) principalSpecification).eInverseRemove(this,
            EOPPOSITE_FEATURE_BASE - 1, null,
            msgs);
      if (newPrincipalSpecification != null)
        msgs = ((InternalEObject) newPrincipalSpecification).eInverseAdd(this,
            EOPPOSITE_FEATURE_BASE - 1, null,
            msgs);
      msgs = basicSetPrincipalSpecification(newPrincipalSpecification, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          1, newPrincipalSpecification,
          newPrincipalSpecification));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
      NotificationChain msgs)
  {
    switch (featureID)
    {
      case 0:
        // A departing role entity is removed from the list without a call back into it, since it
        // is already updating its own side.
        return ((InternalEList<?>) getRoleNames()).basicRemove(otherEnd, msgs);
      case 1:
        return basicSetPrincipalSpecification(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case 0:
        return getRoleNames();
      case 1:
        return getPrincipalSpecification();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case 0:
        // Replaces the contents rather than merging: the list is emptied, which detaches the old
        // entities, then filled from newValue, which must be a Collection of RoleEntity.
        getRoleNames().clear();
        getRoleNames().addAll((Collection<? extends RoleEntity>) newValue);
        return;
      case 1:
        setPrincipalSpecification((PrincipalSpecification) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case 0:
        // Unsetting empties the list, and creates the list first if it was never read.
        getRoleNames().clear();
        return;
      case 1:
        setPrincipalSpecification((PrincipalSpecification) null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case 0:
        // Reads the field directly, so asking does not create the list. An empty list counts as
        // unset, so eIsSet(0) is false both before first use and after eUnset(0).
        return roleNames != null && !roleNames.isEmpty();
      case 1:
        return principalSpecification != null;
    }
    return super.eIsSet(featureID);
  }

} //RevokeRoleImpl
