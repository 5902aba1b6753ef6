/*
 * Holds two optional contained children, a table partition prefix and a column name list, on top
 * of whatever DDLStatementImpl holds. Each setter releases the old child, attaches the new one,
 * then lets its basicSet method swap the field and queue a SET notification. The chain is
 * dispatched once at the end. Reflective access through feature IDs 0 and 1 maps onto the same
 * methods, and any other ID is handed to DDLStatementImpl.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameList;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartitionPrefix;
import com.datastax.studio.ide.spark.sql.sparkSql.TruncateTableStatement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Truncate Table Statement</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TruncateTableStatementImpl#getPartitionPrefix <em>Partition Prefix</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.TruncateTableStatementImpl#getColumnNameList <em>Column Name List</em>}</li>
 * </ul>
 * </p>
 */
public class TruncateTableStatementImpl extends DDLStatementImpl implements TruncateTableStatement {
	/**
	 * The cached value of the '{@link #getPartitionPrefix() <em>Partition Prefix</em>}' containment reference.
	 * @see #getPartitionPrefix()
	 */
	protected TablePartitionPrefix partitionPrefix;

	/**
	 * The cached value of the '{@link #getColumnNameList() <em>Column Name List</em>}' containment reference.
	 * @see #getColumnNameList()
	 */
	protected ColumnNameList columnNameList;

	protected TruncateTableStatementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds this object to its metaclass from the package singleton; IDs 0 and 1 below are
		// feature positions in that metaclass.
		return SparkSqlPackage.eINSTANCE.getTruncateTableStatement();
	}

	@Override
	public TablePartitionPrefix getPartitionPrefix() {
		return partitionPrefix;
	}

	/**
	 * Swaps the field without touching the child's container link, and adds a SET notification for
	 * feature 0 to msgs, or starts the chain when msgs is null. The caller must dispatch the
	 * result. It is correct only after the container link has been handled or while the child is
	 * leaving.
	 */
	public NotificationChain basicSetPartitionPrefix(TablePartitionPrefix newPartitionPrefix, NotificationChain msgs) {
		TablePartitionPrefix oldPartitionPrefix = partitionPrefix;
		partitionPrefix = newPartitionPrefix;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldPartitionPrefix, newPartitionPrefix);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setPartitionPrefix(TablePartitionPrefix newPartitionPrefix) {
		// Compares by identity. The same object only produces a touch notification with equal old
		// and new values.
		if (newPartitionPrefix != partitionPrefix) {
			NotificationChain msgs = null;
			// The code -1 encodes feature 0 as a containment with no opposite (-1 - 0). The old
			// child is released before the new one is attached, and attaching pulls the new child
			// out of any earlier container.
			if (partitionPrefix != null)
				msgs = ((InternalEObject)partitionPrefix).eInverseRemove(this, -1, null, msgs);
			if (newPartitionPrefix != null)
				msgs = ((InternalEObject)newPartitionPrefix).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetPartitionPrefix(newPartitionPrefix, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newPartitionPrefix, newPartitionPrefix));
	}

	@Override
	public ColumnNameList getColumnNameList() {
		return columnNameList;
	}

	/**
	 * Same contract as basicSetPartitionPrefix, but it notifies under feature ID 1.
	 */
	public NotificationChain basicSetColumnNameList(ColumnNameList newColumnNameList, NotificationChain msgs) {
		ColumnNameList oldColumnNameList = columnNameList;
		columnNameList = newColumnNameList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldColumnNameList, newColumnNameList);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setColumnNameList(ColumnNameList newColumnNameList) {
		if (newColumnNameList != columnNameList) {
			NotificationChain msgs = null;
			// Feature 1 uses -2 as its inverse code; the order matches setPartitionPrefix.
			if (columnNameList != null)
				msgs = ((InternalEObject)columnNameList).eInverseRemove(this, -2, null, msgs);
			if (newColumnNameList != null)
				msgs = ((InternalEObject)newColumnNameList).eInverseAdd(this, -2, null, msgs);
			msgs = basicSetColumnNameList(newColumnNameList, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newColumnNameList, newColumnNameList));
	}

	/**
	 * Runs when a contained child is detached by another route; it clears the field through
	 * basicSet so the child is not called back.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return basicSetPartitionPrefix(null, msgs);
			case 1:
				return basicSetColumnNameList(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getPartitionPrefix();
			case 1:
				return getColumnNameList();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Goes through the typed setter so containers are rewired; a value of the wrong
				// type throws ClassCastException at the cast.
				setPartitionPrefix((TablePartitionPrefix)newValue);
				return;
			case 1:
				setColumnNameList((ColumnNameList)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting a child means setting it to null, which detaches the old child from
				// this statement.
				setPartitionPrefix((TablePartitionPrefix)null);
				return;
			case 1:
				setColumnNameList((ColumnNameList)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Null is the default for both features, so a non-null field means set.
				return partitionPrefix != null;
			case 1:
				return columnNameList != null;
		}
		return super.eIsSet(featureID);
	}

} //TruncateTableStatementImpl
