/*
 * Holds the state of a data resource model object: two boolean flags under feature ids 1 and 2,
 * and three single references, a keyspace ref (3), a table keyword (4) and an optional keyspace
 * ref (5). Each typed setter writes its field and, when listeners are attached, fires an EMF SET
 * notification carrying the feature id and the old and new values. For the three references a
 * setter first releases the old object and attaches the new one through EMF inverse calls, then
 * stores the field and dispatches all collected notifications together. The reflective eGet, eSet,
 * eUnset and eIsSet methods switch on these ids and hand any other id to RulesWithTableRefImpl,
 * and subclasses such as DSERowResourceImpl number their own features from 6 upward.
 */
package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.DataResource;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.TableKeyword;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Data Resource</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.datastax.studio.ide.cql.cql.impl.DataResourceImpl#isAll
 * <em>All</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.DataResourceImpl#isKeyspaceResource
 * <em>Keyspace Resource</em>}</li>
 * <li>{@link com.datastax.studio.ide.cql.cql.impl.DataResourceImpl#getKeyspaceRef
 * <em>Keyspace Ref</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.DataResourceImpl#getTableKeyword
 * <em>Table Keyword</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.DataResourceImpl#getOptKeyspaceRef
 * <em>Opt Keyspace Ref</em>}</li>
 * </ul>
 * </p>
 */
public class DataResourceImpl extends RulesWithTableRefImpl implements DataResource {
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
     * The default value of the '{@link #isKeyspaceResource() <em>Keyspace Resource</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isKeyspaceResource()
     */
    protected static final boolean KEYSPACE_RESOURCE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isKeyspaceResource() <em>Keyspace Resource</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #isKeyspaceResource()
     */
    protected boolean keyspaceResource = KEYSPACE_RESOURCE_EDEFAULT;

    /**
     * The cached value of the '{@link #getKeyspaceRef() <em>Keyspace Ref</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getKeyspaceRef()
     */
    protected KeyspaceRef keyspaceRef;

    /**
     * The cached value of the '{@link #getTableKeyword() <em>Table Keyword</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getTableKeyword()
     */
    protected TableKeyword tableKeyword;

    /**
     * The cached value of the '{@link #getOptKeyspaceRef() <em>Opt Keyspace Ref</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getOptKeyspaceRef()
     */
    protected KeyspaceRef optKeyspaceRef;

    protected DataResourceImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF's default eClass() reports this package-registered class, and feature ids 1 to 5 are
        // positions within it.
        return CqlPackage.eINSTANCE.getDataResource();
    }

    public boolean isAll() {
        return all;
    }

    /**
     * Attribute setter with no equality check: setting the same value still sends a SET
     * notification with equal old and new values.
     */
    public void setAll(boolean newAll) {
        boolean oldAll = all;
        all = newAll;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldAll, all));
    }

    public boolean isKeyspaceResource() {
        return keyspaceResource;
    }

    /**
     * Same pattern as setAll, under feature id 2.
     */
    public void setKeyspaceResource(boolean newKeyspaceResource) {
        boolean oldKeyspaceResource = keyspaceResource;
        keyspaceResource = newKeyspaceResource;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldKeyspaceResource, keyspaceResource));
    }

    public KeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    /**
     * Low-level store for feature 3 that never calls the other object; the notification is folded
     * into msgs, or becomes the chain when msgs is null, and the returned chain must be used by
     * the caller.
     */
    public NotificationChain basicSetKeyspaceRef(KeyspaceRef newKeyspaceRef, NotificationChain msgs) {
        KeyspaceRef oldKeyspaceRef = keyspaceRef;
        keyspaceRef = newKeyspaceRef;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldKeyspaceRef, newKeyspaceRef);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setKeyspaceRef(KeyspaceRef newKeyspaceRef) {
        // Identity comparison: re-setting the held object only sends a touch notification and
        // makes no inverse calls.
        if (newKeyspaceRef != keyspaceRef) {
            NotificationChain msgs = null;
            // Release the old object before taking the new one; -4 is EMF's opposite-feature form
            // of id 3 (-1 minus 3).
            if (keyspaceRef != null)
                msgs = ((InternalEObject)keyspaceRef).eInverseRemove(this, -4, null, msgs);
            if (newKeyspaceRef != null)
                msgs = ((InternalEObject)newKeyspaceRef).eInverseAdd(this, -4, null, msgs);
            // The field is written after both inverse calls so one dispatch delivers every
            // notification; msgs stays null, and nothing is sent, when no listener asked for
            // notifications.
            msgs = basicSetKeyspaceRef(newKeyspaceRef, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, newKeyspaceRef, newKeyspaceRef));
    }

    public TableKeyword getTableKeyword() {
        return tableKeyword;
    }

    public NotificationChain basicSetTableKeyword(TableKeyword newTableKeyword, NotificationChain msgs) {
        TableKeyword oldTableKeyword = tableKeyword;
        tableKeyword = newTableKeyword;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldTableKeyword, newTableKeyword);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same detach, attach, store, dispatch order as setKeyspaceRef, for feature 4; -5 is -1 minus
     * 4.
     */
    public void setTableKeyword(TableKeyword newTableKeyword) {
        if (newTableKeyword != tableKeyword) {
            NotificationChain msgs = null;
            if (tableKeyword != null)
                msgs = ((InternalEObject)tableKeyword).eInverseRemove(this, -5, null, msgs);
            if (newTableKeyword != null)
                msgs = ((InternalEObject)newTableKeyword).eInverseAdd(this, -5, null, msgs);
            msgs = basicSetTableKeyword(newTableKeyword, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, newTableKeyword, newTableKeyword));
    }

    public KeyspaceRef getOptKeyspaceRef() {
        return optKeyspaceRef;
    }

    public NotificationChain basicSetOptKeyspaceRef(KeyspaceRef newOptKeyspaceRef, NotificationChain msgs) {
        KeyspaceRef oldOptKeyspaceRef = optKeyspaceRef;
        optKeyspaceRef = newOptKeyspaceRef;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldOptKeyspaceRef, newOptKeyspaceRef);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Separate from keyspaceRef even though both hold a KeyspaceRef: feature 5 has its own field,
     * its own notifications and inverse id -6 (-1 minus 5).
     */
    public void setOptKeyspaceRef(KeyspaceRef newOptKeyspaceRef) {
        if (newOptKeyspaceRef != optKeyspaceRef) {
            NotificationChain msgs = null;
            if (optKeyspaceRef != null)
                msgs = ((InternalEObject)optKeyspaceRef).eInverseRemove(this, -6, null, msgs);
            if (newOptKeyspaceRef != null)
                msgs = ((InternalEObject)newOptKeyspaceRef).eInverseAdd(this, -6, null, msgs);
            msgs = basicSetOptKeyspaceRef(newOptKeyspaceRef, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, newOptKeyspaceRef, newOptKeyspaceRef));
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Callback for when a referenced object breaks the link from its side; each case clears
        // the matching field with basicSet so no inverse call is made back to it, and returns the
        // chain with that notification added.
        switch (featureID) {
            case 3:
                return basicSetKeyspaceRef(null, msgs);
            case 4:
                return basicSetTableKeyword(null, msgs);
            case 5:
                return basicSetOptKeyspaceRef(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // The boolean cases return autoboxed Boolean values; resolve and coreType matter only for
        // ids passed to the superclass.
        switch (featureID) {
            case 1:
                return isAll();
            case 2:
                return isKeyspaceResource();
            case 3:
                return getKeyspaceRef();
            case 4:
                return getTableKeyword();
            case 5:
                return getOptKeyspaceRef();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 1:
                // The cast unboxes newValue, so for ids 1 and 2 it must be a non-null Boolean or
                // the call throws.
                setAll((Boolean)newValue);
                return;
            case 2:
                setKeyspaceResource((Boolean)newValue);
                return;
            case 3:
                setKeyspaceRef((KeyspaceRef)newValue);
                return;
            case 4:
                setTableKeyword((TableKeyword)newValue);
                return;
            case 5:
                setOptKeyspaceRef((KeyspaceRef)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        // Unsetting restores false for the flags and null for the references through the normal
        // setters, so notifications and inverse calls still happen.
        switch (featureID) {
            case 1:
                setAll(ALL_EDEFAULT);
                return;
            case 2:
                setKeyspaceResource(KEYSPACE_RESOURCE_EDEFAULT);
                return;
            case 3:
                setKeyspaceRef((KeyspaceRef)null);
                return;
            case 4:
                setTableKeyword((TableKeyword)null);
                return;
            case 5:
                setOptKeyspaceRef((KeyspaceRef)null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 1:
                // A flag counts as set only when it differs from its false default, so explicitly
                // setting false reads as unset.
                return all != ALL_EDEFAULT;
            case 2:
                return keyspaceResource != KEYSPACE_RESOURCE_EDEFAULT;
            case 3:
                // A reference counts as set whenever it is non-null; for example after
                // setKeyspaceRef(null) or eUnset(3) this returns false.
                return keyspaceRef != null;
            case 4:
                return tableKeyword != null;
            case 5:
                return optKeyspaceRef != null;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy prints only the inherited text because its fields are not loaded.
        if (eIsProxy()) return super.toString();

        // Only the two flags are printed, e.g. "... (all: true, keyspaceResource: false)"; the
        // three references are left out of the text.
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (all: ");
        result.append(all);
        result.append(", keyspaceResource: ");
        result.append(keyspaceResource);
        result.append(')');
        return result.toString();
    }

} //DataResourceImpl
