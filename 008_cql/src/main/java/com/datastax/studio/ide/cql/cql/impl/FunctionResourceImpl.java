/*
 * Holds the state of a function resource model object: two boolean flags under feature ids 2 and
 * 3, single references to a keyspace keyword (4) and a keyspace ref (5), and a list of Type
 * children (6). Typed setters write the fields and, when listeners are attached, fire EMF SET
 * notifications; the two reference setters also release the old object and attach the new one
 * through EMF inverse calls before storing and dispatching. The Type list is created on first
 * access and owns its elements, so list edits, not setters, change that feature. The reflective
 * eGet, eSet, eUnset and eIsSet methods switch on ids 2 to 6 and hand any other id to
 * RulesWithFunctionArgsImpl.
 */
package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.FunctionResource;
import com.datastax.studio.ide.cql.cql.KeyspaceKeyword;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.Type;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Function Resource</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.datastax.studio.ide.cql.cql.impl.FunctionResourceImpl#isAll
 * <em>All</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.FunctionResourceImpl#isAllInKeyspace
 * <em>All In Keyspace</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.FunctionResourceImpl#getKeyspaceKeyword
 * <em>Keyspace Keyword</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.FunctionResourceImpl#getKeyspaceRef
 * <em>Keyspace Ref</em>}</li>
 * <li>{@link com.datastax.studio.ide.cql.cql.impl.FunctionResourceImpl#getTypes
 * <em>Types</em>}</li>
 * </ul>
 * </p>
 */
public class FunctionResourceImpl extends RulesWithFunctionArgsImpl implements FunctionResource {
    /**
     * The default value of the '{@link #isAll() <em>All</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isAll()
     */
    protected static final boolean ALL_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isAll() <em>All</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isAll()
     */
    protected boolean all = ALL_EDEFAULT;

    /**
     * The default value of the '{@link #isAllInKeyspace() <em>All In Keyspace</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isAllInKeyspace()
     */
    protected static final boolean ALL_IN_KEYSPACE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isAllInKeyspace() <em>All In Keyspace</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isAllInKeyspace()
     */
    protected boolean allInKeyspace = ALL_IN_KEYSPACE_EDEFAULT;

    /**
     * The cached value of the '{@link #getKeyspaceKeyword() <em>Keyspace Keyword</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getKeyspaceKeyword()
     */
    protected KeyspaceKeyword keyspaceKeyword;

    /**
     * The cached value of the '{@link #getKeyspaceRef() <em>Keyspace Ref</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getKeyspaceRef()
     */
    protected KeyspaceRef keyspaceRef;

    /**
     * The cached value of the '{@link #getTypes() <em>Types</em>}' containment
     * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getTypes()
     */
    protected EList<Type> types;

    protected FunctionResourceImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF's default eClass() reports this package-registered class, whose features ids 2 to 6
        // index.
        return CqlPackage.eINSTANCE.getFunctionResource();
    }

    public boolean isAll() {
        return all;
    }

    /**
     * No equality check: each call notifies, even when the value is unchanged.
     */
    public void setAll(boolean newAll) {
        boolean oldAll = all;
        all = newAll;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAll, all));
    }

    public boolean isAllInKeyspace() {
        return allInKeyspace;
    }

    /**
     * Same pattern as setAll, under feature id 3.
     */
    public void setAllInKeyspace(boolean newAllInKeyspace) {
        boolean oldAllInKeyspace = allInKeyspace;
        allInKeyspace = newAllInKeyspace;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldAllInKeyspace, allInKeyspace));
    }

    public KeyspaceKeyword getKeyspaceKeyword() {
        return keyspaceKeyword;
    }

    /**
     * Writes feature 4 without calling the other object; the notification is folded into msgs, or
     * becomes the chain when msgs is null, and the returned chain must be dispatched by the
     * caller.
     */
    public NotificationChain basicSetKeyspaceKeyword(KeyspaceKeyword newKeyspaceKeyword, NotificationChain msgs) {
        KeyspaceKeyword oldKeyspaceKeyword = keyspaceKeyword;
        keyspaceKeyword = newKeyspaceKeyword;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldKeyspaceKeyword, newKeyspaceKeyword);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setKeyspaceKeyword(KeyspaceKeyword newKeyspaceKeyword) {
        // Identity comparison: re-setting the held object only sends a touch notification.
        if (newKeyspaceKeyword != keyspaceKeyword) {
            NotificationChain msgs = null;
            // Old object released first, then the new one attached; -5 is EMF's opposite-feature
            // form of id 4 (-1 minus 4).
            if (keyspaceKeyword != null)
                msgs = ((InternalEObject)keyspaceKeyword).eInverseRemove(this, -5, null, msgs);
            if (newKeyspaceKeyword != null)
                msgs = ((InternalEObject)newKeyspaceKeyword).eInverseAdd(this, -5, null, msgs);
            // The field is written after both inverse calls so one dispatch carries every
            // notification; when nothing listens msgs stays null and nothing is sent.
            msgs = basicSetKeyspaceKeyword(newKeyspaceKeyword, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, newKeyspaceKeyword, newKeyspaceKeyword));
    }

    public KeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public NotificationChain basicSetKeyspaceRef(KeyspaceRef newKeyspaceRef, NotificationChain msgs) {
        KeyspaceRef oldKeyspaceRef = keyspaceRef;
        keyspaceRef = newKeyspaceRef;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldKeyspaceRef, newKeyspaceRef);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same detach, attach, store, dispatch order as setKeyspaceKeyword, for feature 5 with inverse
     * id -6 (-1 minus 5).
     */
    public void setKeyspaceRef(KeyspaceRef newKeyspaceRef) {
        if (newKeyspaceRef != keyspaceRef) {
            NotificationChain msgs = null;
            if (keyspaceRef != null)
                msgs = ((InternalEObject)keyspaceRef).eInverseRemove(this, -6, null, msgs);
            if (newKeyspaceRef != null)
                msgs = ((InternalEObject)newKeyspaceRef).eInverseAdd(this, -6, null, msgs);
            msgs = basicSetKeyspaceRef(newKeyspaceRef, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, newKeyspaceRef, newKeyspaceRef));
    }

    public EList<Type> getTypes() {
        // Created on first access and then kept; an EObjectContainmentEList makes this object the
        // container of each added Type under feature 6, and raises its own add and remove
        // notifications.
        if (types == null) {
            types = new EObjectContainmentEList<Type>(Type.class, this, 6);
        }
        return types;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Callback for when a referenced or contained object leaves from its side; the references
        // are cleared with basicSet, and a Type is taken out of the list with basicRemove, neither
        // making a further inverse call.
        switch (featureID) {
            case 4:
                return basicSetKeyspaceKeyword(null, msgs);
            case 5:
                return basicSetKeyspaceRef(null, msgs);
            case 6:
                // getTypes() is used rather than the field, so the list is created if a removal
                // arrives before any read.
                return ((InternalEList<?>)getTypes()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 2:
                return isAll();
            case 3:
                return isAllInKeyspace();
            case 4:
                return getKeyspaceKeyword();
            case 5:
                return getKeyspaceRef();
            case 6:
                // Returns the live list, not a copy, so callers that edit it change this object.
                return getTypes();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 2:
                setAll((Boolean)newValue);
                return;
            case 3:
                setAllInKeyspace((Boolean)newValue);
                return;
            case 4:
                setKeyspaceKeyword((KeyspaceKeyword)newValue);
                return;
            case 5:
                setKeyspaceRef((KeyspaceRef)newValue);
                return;
            case 6:
                // Replaces the whole list: clear, then add the new elements in order, so the list
                // ends up equal to newValue, which must be a Collection of Type.
                getTypes().clear();
                getTypes().addAll((Collection<? extends Type>)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 2:
                setAll(ALL_EDEFAULT);
                return;
            case 3:
                setAllInKeyspace(ALL_IN_KEYSPACE_EDEFAULT);
                return;
            case 4:
                setKeyspaceKeyword((KeyspaceKeyword)null);
                return;
            case 5:
                setKeyspaceRef((KeyspaceRef)null);
                return;
            case 6:
                // Clearing the list releases every contained Type; the list object itself is kept.
                getTypes().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 2:
                return all != ALL_EDEFAULT;
            case 3:
                // Flags count as set only when true, since false is their default.
                return allInKeyspace != ALL_IN_KEYSPACE_EDEFAULT;
            case 4:
                return keyspaceKeyword != null;
            case 5:
                return keyspaceRef != null;
            case 6:
                // A list never created and an empty one both count as unset; for example after
                // eUnset(6) this returns false even though the list object exists.
                return types != null && !types.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy prints only the inherited text because its fields are not loaded.
        if (eIsProxy()) return super.toString();

        // Only the two flags are printed, e.g. "... (all: false, allInKeyspace: true)"; references
        // and types are left out.
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (all: ");
        result.append(all);
        result.append(", allInKeyspace: ");
        result.append(allInKeyspace);
        result.append(')');
        return result.toString();
    }

} //FunctionResourceImpl
