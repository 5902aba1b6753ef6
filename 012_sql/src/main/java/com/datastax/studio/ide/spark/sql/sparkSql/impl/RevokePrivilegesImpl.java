/*
 * Model node holding one text value, grantOptionFor, and three contained child nodes: a
 * PrivilegeList, a PrivilegeObject and a PrincipalSpecification. The typed setters for the
 * children keep each child's container link in step with the field and send change notifications
 * to attached listeners. The reflective eGet, eSet, eUnset and eIsSet methods map numeric feature
 * ids 0 to 3 onto those same accessors. Generic model tools and typed callers therefore share one
 * code path and one set of fields.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeList;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeObject;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokePrivileges;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class RevokePrivilegesImpl extends MinimalEObjectImpl.Container implements RevokePrivileges
{
  /**
   * The default is null, so eIsSet reports this attribute as set exactly when the field is
   * non-null, and eUnset puts null back.
   */
  protected static final String GRANT_OPTION_FOR_EDEFAULT = null;

  protected String grantOptionFor = GRANT_OPTION_FOR_EDEFAULT;

  /**
   * Contained child at feature id 1; setPrivlegeList makes this object its container.
   */
  protected PrivilegeList privlegeList;

  /**
   * Contained child at feature id 2, managed the same way as privlegeList.
   */
  protected PrivilegeObject privObject;

  /**
   * Contained child at feature id 3, managed the same way as privlegeList.
   */
  protected PrincipalSpecification principalSpec;

  protected RevokePrivilegesImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    // Returns the class metadata from the package singleton; reflective feature lookups for this
    // object rely on it.
    return SparkSqlPackage.eINSTANCE.getRevokePrivileges();
  }

  public String getGrantOptionFor()
  {
    return grantOptionFor;
  }

  public void setGrantOptionFor(String newGrantOptionFor)
  {
    String oldGrantOptionFor = grantOptionFor;
    grantOptionFor = newGrantOptionFor;
    // Notifies only when adapters are attached; the event carries feature id 0 with old and new
    // values, and it is sent even when the value did not change.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          0, oldGrantOptionFor, grantOptionFor));
  }

  public PrivilegeList getPrivlegeList()
  {
    return privlegeList;
  }

  /**
   * Low-level swap that leaves the child's container link alone; setPrivlegeList and
   * eInverseRemove both use it. The notification is appended to msgs, or becomes the chain when
   * msgs is null, rather than sent, so the caller must dispatch the returned chain.
   */
  public NotificationChain basicSetPrivlegeList(PrivilegeList newPrivlegeList,
      NotificationChain msgs)
  {
    PrivilegeList oldPrivlegeList = privlegeList;
    privlegeList = newPrivlegeList;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          1, oldPrivlegeList, newPrivlegeList);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setPrivlegeList(PrivilegeList newPrivlegeList)
  {
    // Only a different instance triggers the container handoff; assigning the same object just
    // sends a SET whose old and new values are equal.
    if (newPrivlegeList != privlegeList)
    {
      NotificationChain msgs = null;
      // The current child is detached first; the id EOPPOSITE_FEATURE_BASE - 1 tells it that it
      // was held through containment feature 1, so it clears its container link.
      if (privlegeList != null)
        msgs = ((InternalEObject) privlegeList).eInverseRemove(this,
            EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      // Attaching makes this object the new child's container; EMF first removes the child from
      // any container that held it, and those events join msgs.
      if (newPrivlegeList != null)
        msgs = ((InternalEObject) newPrivlegeList).eInverseAdd(this,
            EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      msgs = basicSetPrivlegeList(newPrivlegeList, msgs);
      // Events from the detach, the attach and the field change are all sent together here, after
      // the state is consistent.
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          1, newPrivlegeList, newPrivlegeList));
  }

  public PrivilegeObject getPrivObject()
  {
    return privObject;
  }

  /**
   * Same queued-notification swap as basicSetPrivlegeList, for feature id 2.
   */
  public NotificationChain basicSetPrivObject(PrivilegeObject newPrivObject,
      NotificationChain msgs)
  {
    PrivilegeObject oldPrivObject = privObject;
    privObject = newPrivObject;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          2, oldPrivObject, newPrivObject);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setPrivObject(PrivilegeObject newPrivObject)
  {
    // Same detach, attach and dispatch sequence as setPrivlegeList, using containment feature 2.
    if (newPrivObject != privObject)
    {
      NotificationChain msgs = null;
      if (privObject != null)
        msgs = ((InternalEObject) privObject).eInverseRemove(this,
            EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      if (newPrivObject != null)
        msgs = ((InternalEObject) newPrivObject).eInverseAdd(this,
            EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      msgs = basicSetPrivObject(newPrivObject, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          2, newPrivObject, newPrivObject));
  }

  public PrincipalSpecification getPrincipalSpec()
  {
    return principalSpec;
  }

  /**
   * Same queued-notification swap as basicSetPrivlegeList, for feature id 3.
   */
  public NotificationChain basicSetPrincipalSpec(PrincipalSpecification newPrincipalSpec,
      NotificationChain msgs)
  {
    PrincipalSpecification oldPrincipalSpec = principalSpec;
    principalSpec = newPrincipalSpec;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          3, oldPrincipalSpec, newPrincipalSpec);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setPrincipalSpec(PrincipalSpecification newPrincipalSpec)
  {
    // Same detach, attach and dispatch sequence as setPrivlegeList, using containment feature 3.
    if (newPrincipalSpec != principalSpec)
    {
      NotificationChain msgs = null;
      if (principalSpec != null)
        msgs = ((InternalEObject) principalSpec).eInverseRemove(this,
            EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      if (newPrincipalSpec != null)
        msgs = ((InternalEObject) newPrincipalSpec).eInverseAdd(this,
            EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      msgs = basicSetPrincipalSpec(newPrincipalSpec, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          3, newPrincipalSpec, newPrincipalSpec));
  }

  /**
   * Called back by a child that is leaving this container, for example when it is added elsewhere.
   * Only the matching field is cleared, because the child handles its own side; for example, id 2
   * clears privObject.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
      NotificationChain msgs)
  {
    switch (featureID)
    {
      case 1:
        return basicSetPrivlegeList(null, msgs);
      case 2:
        return basicSetPrivObject(null, msgs);
      case 3:
        return basicSetPrincipalSpec(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    // Maps the feature id to its getter; for example, 3 returns principalSpec. resolve and
    // coreType are not used for these four ids, and unknown ids go to the superclass.
    switch (featureID)
    {
      case 0:
        return getGrantOptionFor();
      case 1:
        return getPrivlegeList();
      case 2:
        return getPrivObject();
      case 3:
        return getPrincipalSpec();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    // Routes through the typed setters, so container links and notifications behave as they do for
    // direct calls; a value of the wrong type throws ClassCastException.
    switch (featureID)
    {
      case 0:
        setGrantOptionFor((String) newValue);
        return;
      case 1:
        setPrivlegeList((PrivilegeList) newValue);
        return;
      case 2:
        setPrivObject((PrivilegeObject) newValue);
        return;
      case 3:
        setPrincipalSpec((PrincipalSpecification) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    // Each of the four features resets to null; for the children this goes through the setters, so
    // each child is detached from this container.
    switch (featureID)
    {
      case 0:
        setGrantOptionFor(GRANT_OPTION_FOR_EDEFAULT);
        return;
      case 1:
        setPrivlegeList((PrivilegeList) null);
        return;
      case 2:
        setPrivObject((PrivilegeObject) null);
        return;
      case 3:
        setPrincipalSpec((PrincipalSpecification) null);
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
        // With the default at null, this reduces to grantOptionFor != null.
        return GRANT_OPTION_FOR_EDEFAULT == null ? grantOptionFor != null
            : !GRANT_OPTION_FOR_EDEFAULT.equals(grantOptionFor);
      case 1:
        return privlegeList != null;
      case 2:
        return privObject != null;
      case 3:
        return principalSpec != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A proxy has no loaded state, so only the base description is returned.
    if (eIsProxy())
      return super.toString();

    // Only the attribute is appended, giving for example "... (grantOptionFor: null)" when it is
    // unset; child nodes are not included.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (grantOptionFor: ");
    result.append(grantOptionFor);
    result.append(')');
    return result.toString();
  }

} //RevokePrivilegesImpl
