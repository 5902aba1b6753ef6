/*
 * Wraps one contained child that may be any EObject, kept in the field type under feature ID 0.
 * setType releases the old child and attaches the new one, then basicSetType swaps the field and
 * queues a notification that is dispatched at the end. The reflective methods map ID 0 to these
 * accessors and pass any other ID to the superclass.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.Type;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TypeImpl#getType <em>Type</em>}</li>
 * </ul>
 * </p>
 */
public class TypeImpl extends MinimalEObjectImpl.Container implements Type {
	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' containment reference.
	 * @see #getType()
	 */
	protected EObject type;

	protected TypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SparkSqlPackage.eINSTANCE.getType();
	}

	@Override
	public EObject getType() {
		return type;
	}

	/**
	 * Swaps the field only; the caller owns the container link and must dispatch the returned
	 * chain. The SET notification for feature 0 starts the chain when msgs is null.
	 */
	public NotificationChain basicSetType(EObject newType, NotificationChain msgs) {
		EObject oldType = type;
		type = newType;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldType, newType);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setType(EObject newType) {
		// Compares by identity; passing the current child only sends a touch notification.
		if (newType != type) {
			NotificationChain msgs = null;
			// The code -1 is the containment encoding for feature 0; the old child is released
			// before the new one is attached.
			if (type != null)
				msgs = ((InternalEObject)type).eInverseRemove(this, -1, null, msgs);
			if (newType != null)
				msgs = ((InternalEObject)newType).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetType(newType, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newType, newType));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Clears the field when the child is detached from elsewhere, without calling back
				// into the child.
				return basicSetType(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The cast accepts any EObject subtype; a value that is not an EObject throws
				// ClassCastException.
				setType((EObject)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setType((EObject)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return type != null;
		}
		return super.eIsSet(featureID);
	}

} //TypeImpl
