package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatementWithCTE;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists;
import com.datastax.studio.ide.spark.sql.sparkSql.Table;
import com.datastax.studio.ide.spark.sql.sparkSql.TableBuckets;
import com.datastax.studio.ide.spark.sql.sparkSql.TableComment;
import com.datastax.studio.ide.spark.sql.sparkSql.TableFileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOpts;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartition;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesPrefixed;
import com.datastax.studio.ide.spark.sql.sparkSql.TableProvider;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSkewed;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Create Table Statement</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#isIfNotExists <em>If Not Exists</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#isTemporary <em>Temporary</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getExt <em>Ext</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getLike <em>Like</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getLikeName <em>Like Name</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableRowFormat <em>Table Row Format</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableFileFormat <em>Table File Format</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableLocation <em>Table Location</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTablePropertiesPrefixed <em>Table Properties Prefixed</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableProvider <em>Table Provider</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableOpts <em>Table Opts</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getAsSelect <em>As Select</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getColumnNameTypeList <em>Column Name Type List</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableComment <em>Table Comment</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTablePartition <em>Table Partition</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableBuckets <em>Table Buckets</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getTableSkewed <em>Table Skewed</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getRowFormat <em>Row Format</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getFileFormat <em>File Format</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getLocation <em>Location</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.CreateTableStatementImpl#getPropertiesPrefixed <em>Properties Prefixed</em>}</li>
 * </ul>
 *
 * @generated
 */
public class CreateTableStatementImpl extends DDLStatementImpl implements CreateTableStatement {
	/**
	 * The default value of the '{@link #isIfNotExists() <em>If Not Exists</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIfNotExists()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IF_NOT_EXISTS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIfNotExists() <em>If Not Exists</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIfNotExists()
	 * @generated
	 * @ordered
	 */
	protected boolean ifNotExists = IF_NOT_EXISTS_EDEFAULT;

	/**
	 * The default value of the '{@link #isTemporary() <em>Temporary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isTemporary()
	 * @generated
	 * @ordered
	 */
	protected static final boolean TEMPORARY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isTemporary() <em>Temporary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isTemporary()
	 * @generated
	 * @ordered
	 */
	protected boolean temporary = TEMPORARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getExt() <em>Ext</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExt()
	 * @generated
	 * @ordered
	 */
	protected static final String EXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExt() <em>Ext</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExt()
	 * @generated
	 * @ordered
	 */
	protected String ext = EXT_EDEFAULT;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTable()
	 * @generated
	 * @ordered
	 */
	protected Table table;

	/**
	 * The default value of the '{@link #getLike() <em>Like</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLike()
	 * @generated
	 * @ordered
	 */
	protected static final String LIKE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLike() <em>Like</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLike()
	 * @generated
	 * @ordered
	 */
	protected String like = LIKE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLikeName() <em>Like Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLikeName()
	 * @generated
	 * @ordered
	 */
	protected static final String LIKE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLikeName() <em>Like Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLikeName()
	 * @generated
	 * @ordered
	 */
	protected String likeName = LIKE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getTableRowFormat() <em>Table Row Format</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableRowFormat()
	 * @generated
	 * @ordered
	 */
	protected TableRowFormat tableRowFormat;

	/**
	 * The cached value of the '{@link #getTableFileFormat() <em>Table File Format</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableFileFormat()
	 * @generated
	 * @ordered
	 */
	protected TableFileFormat tableFileFormat;

	/**
	 * The cached value of the '{@link #getTableLocation() <em>Table Location</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableLocation()
	 * @generated
	 * @ordered
	 */
	protected TableLocation tableLocation;

	/**
	 * The cached value of the '{@link #getTablePropertiesPrefixed() <em>Table Properties Prefixed</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTablePropertiesPrefixed()
	 * @generated
	 * @ordered
	 */
	protected TablePropertiesPrefixed tablePropertiesPrefixed;

	/**
	 * The cached value of the '{@link #getTableProvider() <em>Table Provider</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableProvider()
	 * @generated
	 * @ordered
	 */
	protected TableProvider tableProvider;

	/**
	 * The cached value of the '{@link #getTableOpts() <em>Table Opts</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableOpts()
	 * @generated
	 * @ordered
	 */
	protected TableOpts tableOpts;

	/**
	 * The cached value of the '{@link #getAsSelect() <em>As Select</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAsSelect()
	 * @generated
	 * @ordered
	 */
	protected SelectStatementWithCTE asSelect;

	/**
	 * The cached value of the '{@link #getColumnNameTypeList() <em>Column Name Type List</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getColumnNameTypeList()
	 * @generated
	 * @ordered
	 */
	protected ColumnNameTypeList columnNameTypeList;

	/**
	 * The cached value of the '{@link #getTableComment() <em>Table Comment</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableComment()
	 * @generated
	 * @ordered
	 */
	protected TableComment tableComment;

	/**
	 * The cached value of the '{@link #getTablePartition() <em>Table Partition</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTablePartition()
	 * @generated
	 * @ordered
	 */
	protected TablePartition tablePartition;

	/**
	 * The cached value of the '{@link #getTableBuckets() <em>Table Buckets</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableBuckets()
	 * @generated
	 * @ordered
	 */
	protected TableBuckets tableBuckets;

	/**
	 * The cached value of the '{@link #getTableSkewed() <em>Table Skewed</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTableSkewed()
	 * @generated
	 * @ordered
	 */
	protected TableSkewed tableSkewed;

	/**
	 * The cached value of the '{@link #getRowFormat() <em>Row Format</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRowFormat()
	 * @generated
	 * @ordered
	 */
	protected TableRowFormat rowFormat;

	/**
	 * The cached value of the '{@link #getFileFormat() <em>File Format</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileFormat()
	 * @generated
	 * @ordered
	 */
	protected TableFileFormat fileFormat;

	/**
	 * The cached value of the '{@link #getLocation() <em>Location</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLocation()
	 * @generated
	 * @ordered
	 */
	protected TableLocation location;

	/**
	 * The cached value of the '{@link #getPropertiesPrefixed() <em>Properties Prefixed</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPropertiesPrefixed()
	 * @generated
	 * @ordered
	 */
	protected TablePropertiesPrefixed propertiesPrefixed;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected CreateTableStatementImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SparkSqlPackage.eINSTANCE.getCreateTableStatement();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIfNotExists() {
		return ifNotExists;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIfNotExists(boolean newIfNotExists) {
		boolean oldIfNotExists = ifNotExists;
		ifNotExists = newIfNotExists;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldIfNotExists, ifNotExists));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isTemporary() {
		return temporary;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTemporary(boolean newTemporary) {
		boolean oldTemporary = temporary;
		temporary = newTemporary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldTemporary, temporary));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setExt(String newExt) {
		String oldExt = ext;
		ext = newExt;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldExt, ext));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTable(Table newTable, NotificationChain msgs) {
		Table oldTable = table;
		table = newTable;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldTable, newTable);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTable(Table newTable) {
		if (newTable != table) {
			NotificationChain msgs = null;
			if (table != null)
				msgs = ((InternalEObject)table).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newTable != null)
				msgs = ((InternalEObject)newTable).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetTable(newTable, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newTable, newTable));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLike() {
		return like;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLike(String newLike) {
		String oldLike = like;
		like = newLike;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldLike, like));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLikeName() {
		return likeName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLikeName(String newLikeName) {
		String oldLikeName = likeName;
		likeName = newLikeName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldLikeName, likeName));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableRowFormat getTableRowFormat() {
		return tableRowFormat;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableRowFormat(TableRowFormat newTableRowFormat, NotificationChain msgs) {
		TableRowFormat oldTableRowFormat = tableRowFormat;
		tableRowFormat = newTableRowFormat;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldTableRowFormat, newTableRowFormat);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableRowFormat(TableRowFormat newTableRowFormat) {
		if (newTableRowFormat != tableRowFormat) {
			NotificationChain msgs = null;
			if (tableRowFormat != null)
				msgs = ((InternalEObject)tableRowFormat).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			if (newTableRowFormat != null)
				msgs = ((InternalEObject)newTableRowFormat).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			msgs = basicSetTableRowFormat(newTableRowFormat, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newTableRowFormat, newTableRowFormat));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableFileFormat getTableFileFormat() {
		return tableFileFormat;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableFileFormat(TableFileFormat newTableFileFormat, NotificationChain msgs) {
		TableFileFormat oldTableFileFormat = tableFileFormat;
		tableFileFormat = newTableFileFormat;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldTableFileFormat, newTableFileFormat);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableFileFormat(TableFileFormat newTableFileFormat) {
		if (newTableFileFormat != tableFileFormat) {
			NotificationChain msgs = null;
			if (tableFileFormat != null)
				msgs = ((InternalEObject)tableFileFormat).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			if (newTableFileFormat != null)
				msgs = ((InternalEObject)newTableFileFormat).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			msgs = basicSetTableFileFormat(newTableFileFormat, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newTableFileFormat, newTableFileFormat));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableLocation getTableLocation() {
		return tableLocation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableLocation(TableLocation newTableLocation, NotificationChain msgs) {
		TableLocation oldTableLocation = tableLocation;
		tableLocation = newTableLocation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldTableLocation, newTableLocation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableLocation(TableLocation newTableLocation) {
		if (newTableLocation != tableLocation) {
			NotificationChain msgs = null;
			if (tableLocation != null)
				msgs = ((InternalEObject)tableLocation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			if (newTableLocation != null)
				msgs = ((InternalEObject)newTableLocation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			msgs = basicSetTableLocation(newTableLocation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newTableLocation, newTableLocation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TablePropertiesPrefixed getTablePropertiesPrefixed() {
		return tablePropertiesPrefixed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTablePropertiesPrefixed(TablePropertiesPrefixed newTablePropertiesPrefixed, NotificationChain msgs) {
		TablePropertiesPrefixed oldTablePropertiesPrefixed = tablePropertiesPrefixed;
		tablePropertiesPrefixed = newTablePropertiesPrefixed;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldTablePropertiesPrefixed, newTablePropertiesPrefixed);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTablePropertiesPrefixed(TablePropertiesPrefixed newTablePropertiesPrefixed) {
		if (newTablePropertiesPrefixed != tablePropertiesPrefixed) {
			NotificationChain msgs = null;
			if (tablePropertiesPrefixed != null)
				msgs = ((InternalEObject)tablePropertiesPrefixed).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			if (newTablePropertiesPrefixed != null)
				msgs = ((InternalEObject)newTablePropertiesPrefixed).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			msgs = basicSetTablePropertiesPrefixed(newTablePropertiesPrefixed, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newTablePropertiesPrefixed, newTablePropertiesPrefixed));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableProvider getTableProvider() {
		return tableProvider;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableProvider(TableProvider newTableProvider, NotificationChain msgs) {
		TableProvider oldTableProvider = tableProvider;
		tableProvider = newTableProvider;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldTableProvider, newTableProvider);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableProvider(TableProvider newTableProvider) {
		if (newTableProvider != tableProvider) {
			NotificationChain msgs = null;
			if (tableProvider != null)
				msgs = ((InternalEObject)tableProvider).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			if (newTableProvider != null)
				msgs = ((InternalEObject)newTableProvider).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			msgs = basicSetTableProvider(newTableProvider, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newTableProvider, newTableProvider));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableOpts getTableOpts() {
		return tableOpts;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableOpts(TableOpts newTableOpts, NotificationChain msgs) {
		TableOpts oldTableOpts = tableOpts;
		tableOpts = newTableOpts;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 11, oldTableOpts, newTableOpts);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableOpts(TableOpts newTableOpts) {
		if (newTableOpts != tableOpts) {
			NotificationChain msgs = null;
			if (tableOpts != null)
				msgs = ((InternalEObject)tableOpts).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			if (newTableOpts != null)
				msgs = ((InternalEObject)newTableOpts).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			msgs = basicSetTableOpts(newTableOpts, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, newTableOpts, newTableOpts));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SelectStatementWithCTE getAsSelect() {
		return asSelect;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetAsSelect(SelectStatementWithCTE newAsSelect, NotificationChain msgs) {
		SelectStatementWithCTE oldAsSelect = asSelect;
		asSelect = newAsSelect;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 12, oldAsSelect, newAsSelect);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAsSelect(SelectStatementWithCTE newAsSelect) {
		if (newAsSelect != asSelect) {
			NotificationChain msgs = null;
			if (asSelect != null)
				msgs = ((InternalEObject)asSelect).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			if (newAsSelect != null)
				msgs = ((InternalEObject)newAsSelect).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			msgs = basicSetAsSelect(newAsSelect, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, newAsSelect, newAsSelect));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ColumnNameTypeList getColumnNameTypeList() {
		return columnNameTypeList;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetColumnNameTypeList(ColumnNameTypeList newColumnNameTypeList, NotificationChain msgs) {
		ColumnNameTypeList oldColumnNameTypeList = columnNameTypeList;
		columnNameTypeList = newColumnNameTypeList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 13, oldColumnNameTypeList, newColumnNameTypeList);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setColumnNameTypeList(ColumnNameTypeList newColumnNameTypeList) {
		if (newColumnNameTypeList != columnNameTypeList) {
			NotificationChain msgs = null;
			if (columnNameTypeList != null)
				msgs = ((InternalEObject)columnNameTypeList).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			if (newColumnNameTypeList != null)
				msgs = ((InternalEObject)newColumnNameTypeList).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			msgs = basicSetColumnNameTypeList(newColumnNameTypeList, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, newColumnNameTypeList, newColumnNameTypeList));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableComment getTableComment() {
		return tableComment;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableComment(TableComment newTableComment, NotificationChain msgs) {
		TableComment oldTableComment = tableComment;
		tableComment = newTableComment;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldTableComment, newTableComment);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableComment(TableComment newTableComment) {
		if (newTableComment != tableComment) {
			NotificationChain msgs = null;
			if (tableComment != null)
				msgs = ((InternalEObject)tableComment).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			if (newTableComment != null)
				msgs = ((InternalEObject)newTableComment).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			msgs = basicSetTableComment(newTableComment, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, newTableComment, newTableComment));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TablePartition getTablePartition() {
		return tablePartition;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTablePartition(TablePartition newTablePartition, NotificationChain msgs) {
		TablePartition oldTablePartition = tablePartition;
		tablePartition = newTablePartition;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 15, oldTablePartition, newTablePartition);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTablePartition(TablePartition newTablePartition) {
		if (newTablePartition != tablePartition) {
			NotificationChain msgs = null;
			if (tablePartition != null)
				msgs = ((InternalEObject)tablePartition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
			if (newTablePartition != null)
				msgs = ((InternalEObject)newTablePartition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
			msgs = basicSetTablePartition(newTablePartition, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, newTablePartition, newTablePartition));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableBuckets getTableBuckets() {
		return tableBuckets;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableBuckets(TableBuckets newTableBuckets, NotificationChain msgs) {
		TableBuckets oldTableBuckets = tableBuckets;
		tableBuckets = newTableBuckets;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 16, oldTableBuckets, newTableBuckets);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableBuckets(TableBuckets newTableBuckets) {
		if (newTableBuckets != tableBuckets) {
			NotificationChain msgs = null;
			if (tableBuckets != null)
				msgs = ((InternalEObject)tableBuckets).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
			if (newTableBuckets != null)
				msgs = ((InternalEObject)newTableBuckets).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
			msgs = basicSetTableBuckets(newTableBuckets, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, newTableBuckets, newTableBuckets));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableSkewed getTableSkewed() {
		return tableSkewed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetTableSkewed(TableSkewed newTableSkewed, NotificationChain msgs) {
		TableSkewed oldTableSkewed = tableSkewed;
		tableSkewed = newTableSkewed;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 17, oldTableSkewed, newTableSkewed);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTableSkewed(TableSkewed newTableSkewed) {
		if (newTableSkewed != tableSkewed) {
			NotificationChain msgs = null;
			if (tableSkewed != null)
				msgs = ((InternalEObject)tableSkewed).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 17, null, msgs);
			if (newTableSkewed != null)
				msgs = ((InternalEObject)newTableSkewed).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 17, null, msgs);
			msgs = basicSetTableSkewed(newTableSkewed, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, newTableSkewed, newTableSkewed));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableRowFormat getRowFormat() {
		return rowFormat;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetRowFormat(TableRowFormat newRowFormat, NotificationChain msgs) {
		TableRowFormat oldRowFormat = rowFormat;
		rowFormat = newRowFormat;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 18, oldRowFormat, newRowFormat);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRowFormat(TableRowFormat newRowFormat) {
		if (newRowFormat != rowFormat) {
			NotificationChain msgs = null;
			if (rowFormat != null)
				msgs = ((InternalEObject)rowFormat).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			if (newRowFormat != null)
				msgs = ((InternalEObject)newRowFormat).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			msgs = basicSetRowFormat(newRowFormat, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, newRowFormat, newRowFormat));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableFileFormat getFileFormat() {
		return fileFormat;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetFileFormat(TableFileFormat newFileFormat, NotificationChain msgs) {
		TableFileFormat oldFileFormat = fileFormat;
		fileFormat = newFileFormat;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 19, oldFileFormat, newFileFormat);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setFileFormat(TableFileFormat newFileFormat) {
		if (newFileFormat != fileFormat) {
			NotificationChain msgs = null;
			if (fileFormat != null)
				msgs = ((InternalEObject)fileFormat).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 19, null, msgs);
			if (newFileFormat != null)
				msgs = ((InternalEObject)newFileFormat).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 19, null, msgs);
			msgs = basicSetFileFormat(newFileFormat, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, newFileFormat, newFileFormat));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TableLocation getLocation() {
		return location;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetLocation(TableLocation newLocation, NotificationChain msgs) {
		TableLocation oldLocation = location;
		location = newLocation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 20, oldLocation, newLocation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLocation(TableLocation newLocation) {
		if (newLocation != location) {
			NotificationChain msgs = null;
			if (location != null)
				msgs = ((InternalEObject)location).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 20, null, msgs);
			if (newLocation != null)
				msgs = ((InternalEObject)newLocation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 20, null, msgs);
			msgs = basicSetLocation(newLocation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, newLocation, newLocation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TablePropertiesPrefixed getPropertiesPrefixed() {
		return propertiesPrefixed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetPropertiesPrefixed(TablePropertiesPrefixed newPropertiesPrefixed, NotificationChain msgs) {
		TablePropertiesPrefixed oldPropertiesPrefixed = propertiesPrefixed;
		propertiesPrefixed = newPropertiesPrefixed;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 21, oldPropertiesPrefixed, newPropertiesPrefixed);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPropertiesPrefixed(TablePropertiesPrefixed newPropertiesPrefixed) {
		if (newPropertiesPrefixed != propertiesPrefixed) {
			NotificationChain msgs = null;
			if (propertiesPrefixed != null)
				msgs = ((InternalEObject)propertiesPrefixed).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			if (newPropertiesPrefixed != null)
				msgs = ((InternalEObject)newPropertiesPrefixed).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			msgs = basicSetPropertiesPrefixed(newPropertiesPrefixed, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, newPropertiesPrefixed, newPropertiesPrefixed));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				return basicSetTable(null, msgs);
			case 6:
				return basicSetTableRowFormat(null, msgs);
			case 7:
				return basicSetTableFileFormat(null, msgs);
			case 8:
				return basicSetTableLocation(null, msgs);
			case 9:
				return basicSetTablePropertiesPrefixed(null, msgs);
			case 10:
				return basicSetTableProvider(null, msgs);
			case 11:
				return basicSetTableOpts(null, msgs);
			case 12:
				return basicSetAsSelect(null, msgs);
			case 13:
				return basicSetColumnNameTypeList(null, msgs);
			case 14:
				return basicSetTableComment(null, msgs);
			case 15:
				return basicSetTablePartition(null, msgs);
			case 16:
				return basicSetTableBuckets(null, msgs);
			case 17:
				return basicSetTableSkewed(null, msgs);
			case 18:
				return basicSetRowFormat(null, msgs);
			case 19:
				return basicSetFileFormat(null, msgs);
			case 20:
				return basicSetLocation(null, msgs);
			case 21:
				return basicSetPropertiesPrefixed(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return isIfNotExists();
			case 1:
				return isTemporary();
			case 2:
				return getExt();
			case 3:
				return getTable();
			case 4:
				return getLike();
			case 5:
				return getLikeName();
			case 6:
				return getTableRowFormat();
			case 7:
				return getTableFileFormat();
			case 8:
				return getTableLocation();
			case 9:
				return getTablePropertiesPrefixed();
			case 10:
				return getTableProvider();
			case 11:
				return getTableOpts();
			case 12:
				return getAsSelect();
			case 13:
				return getColumnNameTypeList();
			case 14:
				return getTableComment();
			case 15:
				return getTablePartition();
			case 16:
				return getTableBuckets();
			case 17:
				return getTableSkewed();
			case 18:
				return getRowFormat();
			case 19:
				return getFileFormat();
			case 20:
				return getLocation();
			case 21:
				return getPropertiesPrefixed();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setIfNotExists((Boolean)newValue);
				return;
			case 1:
				setTemporary((Boolean)newValue);
				return;
			case 2:
				setExt((String)newValue);
				return;
			case 3:
				setTable((Table)newValue);
				return;
			case 4:
				setLike((String)newValue);
				return;
			case 5:
				setLikeName((String)newValue);
				return;
			case 6:
				setTableRowFormat((TableRowFormat)newValue);
				return;
			case 7:
				setTableFileFormat((TableFileFormat)newValue);
				return;
			case 8:
				setTableLocation((TableLocation)newValue);
				return;
			case 9:
				setTablePropertiesPrefixed((TablePropertiesPrefixed)newValue);
				return;
			case 10:
				setTableProvider((TableProvider)newValue);
				return;
			case 11:
				setTableOpts((TableOpts)newValue);
				return;
			case 12:
				setAsSelect((SelectStatementWithCTE)newValue);
				return;
			case 13:
				setColumnNameTypeList((ColumnNameTypeList)newValue);
				return;
			case 14:
				setTableComment((TableComment)newValue);
				return;
			case 15:
				setTablePartition((TablePartition)newValue);
				return;
			case 16:
				setTableBuckets((TableBuckets)newValue);
				return;
			case 17:
				setTableSkewed((TableSkewed)newValue);
				return;
			case 18:
				setRowFormat((TableRowFormat)newValue);
				return;
			case 19:
				setFileFormat((TableFileFormat)newValue);
				return;
			case 20:
				setLocation((TableLocation)newValue);
				return;
			case 21:
				setPropertiesPrefixed((TablePropertiesPrefixed)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setIfNotExists(IF_NOT_EXISTS_EDEFAULT);
				return;
			case 1:
				setTemporary(TEMPORARY_EDEFAULT);
				return;
			case 2:
				setExt(EXT_EDEFAULT);
				return;
			case 3:
				setTable((Table)null);
				return;
			case 4:
				setLike(LIKE_EDEFAULT);
				return;
			case 5:
				setLikeName(LIKE_NAME_EDEFAULT);
				return;
			case 6:
				setTableRowFormat((TableRowFormat)null);
				return;
			case 7:
				setTableFileFormat((TableFileFormat)null);
				return;
			case 8:
				setTableLocation((TableLocation)null);
				return;
			case 9:
				setTablePropertiesPrefixed((TablePropertiesPrefixed)null);
				return;
			case 10:
				setTableProvider((TableProvider)null);
				return;
			case 11:
				setTableOpts((TableOpts)null);
				return;
			case 12:
				setAsSelect((SelectStatementWithCTE)null);
				return;
			case 13:
				setColumnNameTypeList((ColumnNameTypeList)null);
				return;
			case 14:
				setTableComment((TableComment)null);
				return;
			case 15:
				setTablePartition((TablePartition)null);
				return;
			case 16:
				setTableBuckets((TableBuckets)null);
				return;
			case 17:
				setTableSkewed((TableSkewed)null);
				return;
			case 18:
				setRowFormat((TableRowFormat)null);
				return;
			case 19:
				setFileFormat((TableFileFormat)null);
				return;
			case 20:
				setLocation((TableLocation)null);
				return;
			case 21:
				setPropertiesPrefixed((TablePropertiesPrefixed)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return ifNotExists != IF_NOT_EXISTS_EDEFAULT;
			case 1:
				return temporary != TEMPORARY_EDEFAULT;
			case 2:
				return EXT_EDEFAULT == null ? ext != null : !EXT_EDEFAULT.equals(ext);
			case 3:
				return table != null;
			case 4:
				return LIKE_EDEFAULT == null ? like != null : !LIKE_EDEFAULT.equals(like);
			case 5:
				return LIKE_NAME_EDEFAULT == null ? likeName != null : !LIKE_NAME_EDEFAULT.equals(likeName);
			case 6:
				return tableRowFormat != null;
			case 7:
				return tableFileFormat != null;
			case 8:
				return tableLocation != null;
			case 9:
				return tablePropertiesPrefixed != null;
			case 10:
				return tableProvider != null;
			case 11:
				return tableOpts != null;
			case 12:
				return asSelect != null;
			case 13:
				return columnNameTypeList != null;
			case 14:
				return tableComment != null;
			case 15:
				return tablePartition != null;
			case 16:
				return tableBuckets != null;
			case 17:
				return tableSkewed != null;
			case 18:
				return rowFormat != null;
			case 19:
				return fileFormat != null;
			case 20:
				return location != null;
			case 21:
				return propertiesPrefixed != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == StatementsWithIfNotExists.class) {
			switch (derivedFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == StatementsWithIfNotExists.class) {
			switch (baseFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ifNotExists: ");
		result.append(ifNotExists);
		result.append(", temporary: ");
		result.append(temporary);
		result.append(", ext: ");
		result.append(ext);
		result.append(", like: ");
		result.append(like);
		result.append(", likeName: ");
		result.append(likeName);
		result.append(')');
		return result.toString();
	}

} //CreateTableStatementImpl
