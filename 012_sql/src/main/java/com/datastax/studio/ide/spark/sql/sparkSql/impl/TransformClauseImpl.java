/*
 * Holds the parsed parts of a transform clause as an EMF model object: seven contained child
 * objects plus the plain string attribute using. Each child is stored through a pair of methods.
 * The public setter rewires the container links of the old and new child, then the basicSet method
 * swaps the field and queues a SET notification, and the collected chain is dispatched once. The
 * reflective methods eGet, eSet, eUnset and eIsSet map feature IDs 0 to 7 onto the same accessors,
 * so generic EMF code and the typed getters share one set of fields. eInverseRemove is the path by
 * which a child leaving this container clears its field here.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.AliasList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordReader;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordWriter;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectExpressionList;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.TransformClause;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Transform Clause</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getSelectExpressionList <em>Select Expression List</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getInSerde <em>In Serde</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getInRec <em>In Rec</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getUsing <em>Using</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getAliases <em>Aliases</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getColNameTypeList <em>Col Name Type List</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getOutSerde <em>Out Serde</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TransformClauseImpl#getOutRec <em>Out Rec</em>}</li>
 * </ul>
 * </p>
 */
public class TransformClauseImpl extends MinimalEObjectImpl.Container implements TransformClause {
	/**
	 * The cached value of the '{@link #getSelectExpressionList() <em>Select Expression List</em>}' containment reference.
	 * @see #getSelectExpressionList()
	 */
	protected SelectExpressionList selectExpressionList;

	/**
	 * The cached value of the '{@link #getInSerde() <em>In Serde</em>}' containment reference.
	 * @see #getInSerde()
	 */
	protected RowFormat inSerde;

	/**
	 * The cached value of the '{@link #getInRec() <em>In Rec</em>}' containment reference.
	 * @see #getInRec()
	 */
	protected RecordWriter inRec;

	/**
	 * The default value of the '{@link #getUsing() <em>Using</em>}' attribute.
	 * @see #getUsing()
	 */
	protected static final String USING_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getUsing() <em>Using</em>}' attribute.
	 * @see #getUsing()
	 */
	protected String using = USING_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAliases() <em>Aliases</em>}' containment reference.
	 * @see #getAliases()
	 */
	protected AliasList aliases;

	/**
	 * The cached value of the '{@link #getColNameTypeList() <em>Col Name Type List</em>}' containment reference.
	 * @see #getColNameTypeList()
	 */
	protected ColumnNameTypeList colNameTypeList;

	/**
	 * The cached value of the '{@link #getOutSerde() <em>Out Serde</em>}' containment reference.
	 * @see #getOutSerde()
	 */
	protected RowFormat outSerde;

	/**
	 * The cached value of the '{@link #getOutRec() <em>Out Rec</em>}' containment reference.
	 * @see #getOutRec()
	 */
	protected RecordReader outRec;

	/**
	 * Protected, so only subclasses and classes in this package can call the constructor; every
	 * field starts as null.
	 */
	protected TransformClauseImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds this object to its metaclass from the package singleton; the feature IDs 0 to 7
		// used throughout this class index the features of that metaclass.
		return SparkSqlPackage.eINSTANCE.getTransformClause();
	}

	@Override
	public SelectExpressionList getSelectExpressionList() {
		return selectExpressionList;
	}

	/**
	 * Swaps the field without touching the child's container link, so it is correct only when the
	 * caller has already handled that link (setSelectExpressionList) or the child is already
	 * leaving (eInverseRemove). When listeners exist, it builds a SET notification for feature 0
	 * with the old and new values. That notification becomes the chain if msgs is null and is
	 * appended to msgs otherwise. The caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetSelectExpressionList(SelectExpressionList newSelectExpressionList, NotificationChain msgs) {
		SelectExpressionList oldSelectExpressionList = selectExpressionList;
		selectExpressionList = newSelectExpressionList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldSelectExpressionList, newSelectExpressionList);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSelectExpressionList(SelectExpressionList newSelectExpressionList) {
		// Compares by identity. Passing in the current child skips all container rewiring and only
		// sends a touch notification whose old and new values are the same object.
		if (newSelectExpressionList != selectExpressionList) {
			NotificationChain msgs = null;
			// The code -1 is -1 minus feature ID 0, the EMF encoding for a containment with no
			// opposite reference. The old child is released from this container first, then the
			// new child is attached, which also pulls it out of any earlier container.
			if (selectExpressionList != null)
				msgs = ((InternalEObject)selectExpressionList).eInverseRemove(this, -1, null, msgs);
			if (newSelectExpressionList != null)
				msgs = ((InternalEObject)newSelectExpressionList).eInverseAdd(this, -1, null, msgs);
			// The field is updated only after both container links have changed, and every queued
			// notification is then sent in one dispatch.
			msgs = basicSetSelectExpressionList(newSelectExpressionList, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newSelectExpressionList, newSelectExpressionList));
	}

	@Override
	public RowFormat getInSerde() {
		return inSerde;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 1.
	 */
	public NotificationChain basicSetInSerde(RowFormat newInSerde, NotificationChain msgs) {
		RowFormat oldInSerde = inSerde;
		inSerde = newInSerde;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldInSerde, newInSerde);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setInSerde(RowFormat newInSerde) {
		if (newInSerde != inSerde) {
			NotificationChain msgs = null;
			// Feature 1 uses -2 (that is, -1 - 1) as its inverse code; the steps follow the same
			// order as setSelectExpressionList.
			if (inSerde != null)
				msgs = ((InternalEObject)inSerde).eInverseRemove(this, -2, null, msgs);
			if (newInSerde != null)
				msgs = ((InternalEObject)newInSerde).eInverseAdd(this, -2, null, msgs);
			msgs = basicSetInSerde(newInSerde, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newInSerde, newInSerde));
	}

	@Override
	public RecordWriter getInRec() {
		return inRec;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 2.
	 */
	public NotificationChain basicSetInRec(RecordWriter newInRec, NotificationChain msgs) {
		RecordWriter oldInRec = inRec;
		inRec = newInRec;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldInRec, newInRec);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setInRec(RecordWriter newInRec) {
		if (newInRec != inRec) {
			NotificationChain msgs = null;
			// Feature 2 uses -3 as its inverse code; the release, attach, swap and dispatch order
			// matches the other setters.
			if (inRec != null)
				msgs = ((InternalEObject)inRec).eInverseRemove(this, -3, null, msgs);
			if (newInRec != null)
				msgs = ((InternalEObject)newInRec).eInverseAdd(this, -3, null, msgs);
			msgs = basicSetInRec(newInRec, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newInRec, newInRec));
	}

	@Override
	public String getUsing() {
		return using;
	}

	/**
	 * Using is a plain string attribute, so there is no container to rewire and no chain to build.
	 * The field changes, and one SET notification with feature ID 3 is sent, even when the new
	 * value equals the old one.
	 */
	@Override
	public void setUsing(String newUsing) {
		String oldUsing = using;
		using = newUsing;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldUsing, using));
	}

	@Override
	public AliasList getAliases() {
		return aliases;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 4.
	 */
	public NotificationChain basicSetAliases(AliasList newAliases, NotificationChain msgs) {
		AliasList oldAliases = aliases;
		aliases = newAliases;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldAliases, newAliases);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setAliases(AliasList newAliases) {
		if (newAliases != aliases) {
			NotificationChain msgs = null;
			// Feature 4 uses -5 as its inverse code, because ID 3 belongs to the using attribute.
			if (aliases != null)
				msgs = ((InternalEObject)aliases).eInverseRemove(this, -5, null, msgs);
			if (newAliases != null)
				msgs = ((InternalEObject)newAliases).eInverseAdd(this, -5, null, msgs);
			msgs = basicSetAliases(newAliases, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newAliases, newAliases));
	}

	@Override
	public ColumnNameTypeList getColNameTypeList() {
		return colNameTypeList;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 5.
	 */
	public NotificationChain basicSetColNameTypeList(ColumnNameTypeList newColNameTypeList, NotificationChain msgs) {
		ColumnNameTypeList oldColNameTypeList = colNameTypeList;
		colNameTypeList = newColNameTypeList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldColNameTypeList, newColNameTypeList);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setColNameTypeList(ColumnNameTypeList newColNameTypeList) {
		if (newColNameTypeList != colNameTypeList) {
			NotificationChain msgs = null;
			// Feature 5 uses -6 as its inverse code.
			if (colNameTypeList != null)
				msgs = ((InternalEObject)colNameTypeList).eInverseRemove(this, -6, null, msgs);
			if (newColNameTypeList != null)
				msgs = ((InternalEObject)newColNameTypeList).eInverseAdd(this, -6, null, msgs);
			msgs = basicSetColNameTypeList(newColNameTypeList, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newColNameTypeList, newColNameTypeList));
	}

	@Override
	public RowFormat getOutSerde() {
		return outSerde;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 6. inSerde
	 * and outSerde share the type RowFormat but remain separate features, 1 and 6.
	 */
	public NotificationChain basicSetOutSerde(RowFormat newOutSerde, NotificationChain msgs) {
		RowFormat oldOutSerde = outSerde;
		outSerde = newOutSerde;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldOutSerde, newOutSerde);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setOutSerde(RowFormat newOutSerde) {
		if (newOutSerde != outSerde) {
			NotificationChain msgs = null;
			// Feature 6 uses -7 as its inverse code.
			if (outSerde != null)
				msgs = ((InternalEObject)outSerde).eInverseRemove(this, -7, null, msgs);
			if (newOutSerde != null)
				msgs = ((InternalEObject)newOutSerde).eInverseAdd(this, -7, null, msgs);
			msgs = basicSetOutSerde(newOutSerde, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newOutSerde, newOutSerde));
	}

	@Override
	public RecordReader getOutRec() {
		return outRec;
	}

	/**
	 * Same contract as basicSetSelectExpressionList, but it notifies under feature ID 7.
	 */
	public NotificationChain basicSetOutRec(RecordReader newOutRec, NotificationChain msgs) {
		RecordReader oldOutRec = outRec;
		outRec = newOutRec;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldOutRec, newOutRec);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setOutRec(RecordReader newOutRec) {
		if (newOutRec != outRec) {
			NotificationChain msgs = null;
			// Feature 7 uses -8 as its inverse code.
			if (outRec != null)
				msgs = ((InternalEObject)outRec).eInverseRemove(this, -8, null, msgs);
			if (newOutRec != null)
				msgs = ((InternalEObject)newOutRec).eInverseAdd(this, -8, null, msgs);
			msgs = basicSetOutRec(newOutRec, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newOutRec, newOutRec));
	}

	/**
	 * Runs when a contained child is detached from this object by another route, for example when
	 * it is moved to a new container. It clears the matching field through basicSet, so no second
	 * inverse call goes back to the child. ID 3 has no case because using holds a string, not a
	 * contained object. Any other ID goes to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return basicSetSelectExpressionList(null, msgs);
			case 1:
				return basicSetInSerde(null, msgs);
			case 2:
				return basicSetInRec(null, msgs);
			case 4:
				return basicSetAliases(null, msgs);
			case 5:
				return basicSetColNameTypeList(null, msgs);
			case 6:
				return basicSetOutSerde(null, msgs);
			case 7:
				return basicSetOutRec(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Every value lives directly in a field, so resolve and coreType play no part for IDs 0 to 7.
	 * Other IDs are passed to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getSelectExpressionList();
			case 1:
				return getInSerde();
			case 2:
				return getInRec();
			case 3:
				return getUsing();
			case 4:
				return getAliases();
			case 5:
				return getColNameTypeList();
			case 6:
				return getOutSerde();
			case 7:
				return getOutRec();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Writes through the typed setters, so reflective writes also rewire containers and notify. A
	 * value of the wrong type fails the cast with ClassCastException, for example a RowFormat
	 * passed for ID 2, which expects a RecordWriter.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setSelectExpressionList((SelectExpressionList)newValue);
				return;
			case 1:
				setInSerde((RowFormat)newValue);
				return;
			case 2:
				setInRec((RecordWriter)newValue);
				return;
			case 3:
				setUsing((String)newValue);
				return;
			case 4:
				setAliases((AliasList)newValue);
				return;
			case 5:
				setColNameTypeList((ColumnNameTypeList)newValue);
				return;
			case 6:
				setOutSerde((RowFormat)newValue);
				return;
			case 7:
				setOutRec((RecordReader)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting goes through the same setters, writing null, or USING_EDEFAULT for ID 3, so an old
	 * child is detached from this container.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setSelectExpressionList((SelectExpressionList)null);
				return;
			case 1:
				setInSerde((RowFormat)null);
				return;
			case 2:
				setInRec((RecordWriter)null);
				return;
			case 3:
				setUsing(USING_EDEFAULT);
				return;
			case 4:
				setAliases((AliasList)null);
				return;
			case 5:
				setColNameTypeList((ColumnNameTypeList)null);
				return;
			case 6:
				setOutSerde((RowFormat)null);
				return;
			case 7:
				setOutRec((RecordReader)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set when its field differs from its default, and that default is null
	 * for every feature here.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return selectExpressionList != null;
			case 1:
				return inSerde != null;
			case 2:
				return inRec != null;
			case 3:
				// USING_EDEFAULT is null, so the first branch is taken and the test reduces to
				// using != null.
				return USING_EDEFAULT == null ? using != null : !USING_EDEFAULT.equals(using);
			case 4:
				return aliases != null;
			case 5:
				return colNameTypeList != null;
			case 6:
				return outSerde != null;
			case 7:
				return outRec != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, because its fields are not loaded.
		if (eIsProxy()) return super.toString();

		// Only the using attribute is appended; contained children are not printed. When using is
		// null, the suffix reads " (using: null)", since StringBuffer.append writes a null String
		// as "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (using: ");
		result.append(using);
		result.append(')');
		return result.toString();
	}

} //TransformClauseImpl
