/*
 * Holds the state of a DSE row resource model object: a keyspace entity reference under feature id
 * 6 and a row resource ID string under id 7, layered on the ids 1 to 5 that DataResourceImpl
 * handles. Typed setters update the fields and, when listeners are attached, fire EMF SET
 * notifications. The reflective eGet, eSet, eUnset and eIsSet switch on the feature id and pass
 * any other id to the superclass. Setting the keyspace detaches the old object, attaches the new
 * one, stores the field, then sends every resulting notification in one dispatch. The two
 * feature-ID mapping methods translate id 6 to and from feature 0 of RulesWithKeyspaceRef.
 */
package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.DSERowResource;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>DSE Row Resource</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.datastax.studio.ide.cql.cql.impl.DSERowResourceImpl#getKeyspace
 * <em>Keyspace</em>}</li>
 * <li>
 * {@link com.datastax.studio.ide.cql.cql.impl.DSERowResourceImpl#getDseRowResourceID
 * <em>Dse Row Resource ID</em>}</li>
 * </ul>
 * </p>
 */
public class DSERowResourceImpl extends DataResourceImpl implements DSERowResource {
    /**
     * The cached value of the '{@link #getKeyspace() <em>Keyspace</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getKeyspace()
     */
    protected KeyspaceEntity keyspace;

    /**
     * The default value of the '{@link #getDseRowResourceID() <em>Dse Row Resource ID</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getDseRowResourceID()
     */
    protected static final String DSE_ROW_RESOURCE_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDseRowResourceID() <em>Dse Row Resource ID</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     *
     * @see #getDseRowResourceID()
     */
    protected String dseRowResourceID = DSE_ROW_RESOURCE_ID_EDEFAULT;

    protected DSERowResourceImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF's default eClass() reports this package-registered class, and it is the metadata
        // against which ids 6 and 7 are read.
        return CqlPackage.eINSTANCE.getDSERowResource();
    }

    public KeyspaceEntity getKeyspace() {
        return keyspace;
    }

    /**
     * Stores the value without calling back into the other object. The SET notification for
     * feature 6 is not sent here; it becomes the chain when msgs is null, or is appended to msgs,
     * so the caller must keep and dispatch the returned chain.
     */
    public NotificationChain basicSetKeyspace(KeyspaceEntity newKeyspace, NotificationChain msgs) {
        KeyspaceEntity oldKeyspace = keyspace;
        keyspace = newKeyspace;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldKeyspace, newKeyspace);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setKeyspace(KeyspaceEntity newKeyspace) {
        // Reference identity, not equals: passing the object already held skips detach and attach
        // and only sends a touch notification whose old and new values are the same.
        if (newKeyspace != keyspace) {
            NotificationChain msgs = null;
            // The old keyspace is released before the new one is taken. -7 is EMF's
            // opposite-feature form of id 6 (-1 minus 6), which tells the other object which
            // feature of this one is involved.
            if (keyspace != null)
                msgs = ((InternalEObject)keyspace).eInverseRemove(this, -7, null, msgs);
            if (newKeyspace != null)
                msgs = ((InternalEObject)newKeyspace).eInverseAdd(this, -7, null, msgs);
            // The field changes only after both inverse calls, so their notifications and this SET
            // are delivered together; with no listeners msgs stays null and nothing is dispatched.
            msgs = basicSetKeyspace(newKeyspace, msgs);
            if (msgs != null) msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 6, newKeyspace, newKeyspace));
    }

    public String getDseRowResourceID() {
        return dseRowResourceID;
    }

    public void setDseRowResourceID(String newDseRowResourceID) {
        // A plain attribute with no inverse bookkeeping; unlike setKeyspace it notifies with the
        // true old value even when the new one is equal.
        String oldDseRowResourceID = dseRowResourceID;
        dseRowResourceID = newDseRowResourceID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldDseRowResourceID, dseRowResourceID));
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Reached when the keyspace object breaks the link from its side; basicSet clears the
        // field without calling back, and its notification joins the caller's chain.
        switch (featureID) {
            case 6:
                return basicSetKeyspace(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 6:
                return getKeyspace();
            case 7:
                return getDseRowResourceID();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 6:
                // newValue must be a KeyspaceEntity or null, otherwise the cast throws
                // ClassCastException.
                setKeyspace((KeyspaceEntity)newValue);
                return;
            case 7:
                setDseRowResourceID((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 6:
                // Unsetting goes through the normal setters, so listeners and the inverse side see
                // the change, and eIsSet then returns false.
                setKeyspace((KeyspaceEntity)null);
                return;
            case 7:
                setDseRowResourceID(DSE_ROW_RESOURCE_ID_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 6:
                return keyspace != null;
            case 7:
                // With a null default this reduces to dseRowResourceID != null, so any non-null ID
                // counts as set.
                return DSE_ROW_RESOURCE_ID_EDEFAULT == null ? dseRowResourceID != null : !DSE_ROW_RESOURCE_ID_EDEFAULT.equals(dseRowResourceID);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        // When asked in terms of RulesWithKeyspaceRef, this class's feature 6 (keyspace) is that
        // type's feature 0; any other id has no counterpart there and yields -1.
        if (baseClass == RulesWithKeyspaceRef.class) {
            switch (derivedFeatureID) {
                case 6: return 0;
                default: return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if (baseClass == RulesWithKeyspaceRef.class) {
            switch (baseFeatureID) {
                // Inverse of eBaseStructuralFeatureID: RulesWithKeyspaceRef's feature 0 maps back
                // to local id 6.
                case 0: return 6;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public String toString() {
        // A proxy shows only the inherited text, since its fields are not loaded.
        if (eIsProxy()) return super.toString();

        // Appends after the text from DataResourceImpl, e.g. "... (all: false, keyspaceResource:
        // true) (dseRowResourceID: null)".
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (dseRowResourceID: ");
        result.append(dseRowResourceID);
        result.append(')');
        return result.toString();
    }

} //DSERowResourceImpl
