package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowFunctionIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStmtIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.Table;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Show Statement</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowDatabases <em>Show Databases</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowLike <em>Show Like</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getLike <em>Like</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowTables <em>Show Tables</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getDatabaseRef <em>Database Ref</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getShowIdentifier <em>Show Identifier</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowColumns <em>Show Columns</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isUser <em>User</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isSystem <em>System</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isAll <em>All</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowFunctions <em>Show Functions</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getLikeFunction <em>Like Function</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowPartitions <em>Show Partitions</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getPartitionSpec <em>Partition Spec</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowCreateDatabase <em>Show Create Database</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowCreateTable <em>Show Create Table</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowTableExtended <em>Show Table Extended</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getShowIdent <em>Show Ident</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowTableProps <em>Show Table Props</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getPrptyName <em>Prpty Name</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#isShowConf <em>Show Conf</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ShowStatementImpl#getConf <em>Conf</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ShowStatementImpl extends DDLStatementImpl implements ShowStatement {
	/**
	 * The default value of the '{@link #isShowDatabases() <em>Show Databases</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowDatabases()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_DATABASES_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowDatabases() <em>Show Databases</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowDatabases()
	 * @generated
	 * @ordered
	 */
	protected boolean showDatabases = SHOW_DATABASES_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowLike() <em>Show Like</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowLike()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_LIKE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowLike() <em>Show Like</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowLike()
	 * @generated
	 * @ordered
	 */
	protected boolean showLike = SHOW_LIKE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getLike() <em>Like</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLike()
	 * @generated
	 * @ordered
	 */
	protected ShowStmtIdentifier like;

	/**
	 * The default value of the '{@link #isShowTables() <em>Show Tables</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTables()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_TABLES_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowTables() <em>Show Tables</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTables()
	 * @generated
	 * @ordered
	 */
	protected boolean showTables = SHOW_TABLES_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDatabaseRef() <em>Database Ref</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatabaseRef()
	 * @generated
	 * @ordered
	 */
	protected DatabaseRef databaseRef;

	/**
	 * The cached value of the '{@link #getShowIdentifier() <em>Show Identifier</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getShowIdentifier()
	 * @generated
	 * @ordered
	 */
	protected ShowStmtIdentifier showIdentifier;

	/**
	 * The default value of the '{@link #isShowColumns() <em>Show Columns</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowColumns()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_COLUMNS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowColumns() <em>Show Columns</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowColumns()
	 * @generated
	 * @ordered
	 */
	protected boolean showColumns = SHOW_COLUMNS_EDEFAULT;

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
	 * The default value of the '{@link #isUser() <em>User</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUser()
	 * @generated
	 * @ordered
	 */
	protected static final boolean USER_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isUser() <em>User</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isUser()
	 * @generated
	 * @ordered
	 */
	protected boolean user = USER_EDEFAULT;

	/**
	 * The default value of the '{@link #isSystem() <em>System</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSystem()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SYSTEM_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSystem() <em>System</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSystem()
	 * @generated
	 * @ordered
	 */
	protected boolean system = SYSTEM_EDEFAULT;

	/**
	 * The default value of the '{@link #isAll() <em>All</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAll()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ALL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isAll() <em>All</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAll()
	 * @generated
	 * @ordered
	 */
	protected boolean all = ALL_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowFunctions() <em>Show Functions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowFunctions()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_FUNCTIONS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowFunctions() <em>Show Functions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowFunctions()
	 * @generated
	 * @ordered
	 */
	protected boolean showFunctions = SHOW_FUNCTIONS_EDEFAULT;

	/**
	 * The cached value of the '{@link #getLikeFunction() <em>Like Function</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLikeFunction()
	 * @generated
	 * @ordered
	 */
	protected ShowFunctionIdentifier likeFunction;

	/**
	 * The default value of the '{@link #isShowPartitions() <em>Show Partitions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowPartitions()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_PARTITIONS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowPartitions() <em>Show Partitions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowPartitions()
	 * @generated
	 * @ordered
	 */
	protected boolean showPartitions = SHOW_PARTITIONS_EDEFAULT;

	/**
	 * The cached value of the '{@link #getPartitionSpec() <em>Partition Spec</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPartitionSpec()
	 * @generated
	 * @ordered
	 */
	protected PartitionSpec partitionSpec;

	/**
	 * The default value of the '{@link #isShowCreateDatabase() <em>Show Create Database</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowCreateDatabase()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_CREATE_DATABASE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowCreateDatabase() <em>Show Create Database</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowCreateDatabase()
	 * @generated
	 * @ordered
	 */
	protected boolean showCreateDatabase = SHOW_CREATE_DATABASE_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowCreateTable() <em>Show Create Table</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowCreateTable()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_CREATE_TABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowCreateTable() <em>Show Create Table</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowCreateTable()
	 * @generated
	 * @ordered
	 */
	protected boolean showCreateTable = SHOW_CREATE_TABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowTableExtended() <em>Show Table Extended</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTableExtended()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_TABLE_EXTENDED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowTableExtended() <em>Show Table Extended</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTableExtended()
	 * @generated
	 * @ordered
	 */
	protected boolean showTableExtended = SHOW_TABLE_EXTENDED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getShowIdent() <em>Show Ident</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getShowIdent()
	 * @generated
	 * @ordered
	 */
	protected ShowStmtIdentifier showIdent;

	/**
	 * The default value of the '{@link #isShowTableProps() <em>Show Table Props</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTableProps()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_TABLE_PROPS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowTableProps() <em>Show Table Props</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowTableProps()
	 * @generated
	 * @ordered
	 */
	protected boolean showTableProps = SHOW_TABLE_PROPS_EDEFAULT;

	/**
	 * The default value of the '{@link #getPrptyName() <em>Prpty Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrptyName()
	 * @generated
	 * @ordered
	 */
	protected static final String PRPTY_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPrptyName() <em>Prpty Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrptyName()
	 * @generated
	 * @ordered
	 */
	protected String prptyName = PRPTY_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowConf() <em>Show Conf</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowConf()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_CONF_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowConf() <em>Show Conf</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowConf()
	 * @generated
	 * @ordered
	 */
	protected boolean showConf = SHOW_CONF_EDEFAULT;

	/**
	 * The default value of the '{@link #getConf() <em>Conf</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConf()
	 * @generated
	 * @ordered
	 */
	protected static final String CONF_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConf() <em>Conf</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConf()
	 * @generated
	 * @ordered
	 */
	protected String conf = CONF_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ShowStatementImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SparkSqlPackage.eINSTANCE.getShowStatement();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowDatabases() {
		return showDatabases;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowDatabases(boolean newShowDatabases) {
		boolean oldShowDatabases = showDatabases;
		showDatabases = newShowDatabases;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_DATABASES, oldShowDatabases, showDatabases));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowLike() {
		return showLike;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowLike(boolean newShowLike) {
		boolean oldShowLike = showLike;
		showLike = newShowLike;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_LIKE, oldShowLike, showLike));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShowStmtIdentifier getLike() {
		return like;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetLike(ShowStmtIdentifier newLike, NotificationChain msgs) {
		ShowStmtIdentifier oldLike = like;
		like = newLike;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__LIKE, oldLike, newLike);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setLike(ShowStmtIdentifier newLike) {
		if (newLike != like) {
			NotificationChain msgs = null;
			if (like != null)
				msgs = ((InternalEObject)like).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__LIKE, null, msgs);
			if (newLike != null)
				msgs = ((InternalEObject)newLike).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__LIKE, null, msgs);
			msgs = basicSetLike(newLike, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__LIKE, newLike, newLike));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowTables() {
		return showTables;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowTables(boolean newShowTables) {
		boolean oldShowTables = showTables;
		showTables = newShowTables;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLES, oldShowTables, showTables));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DatabaseRef getDatabaseRef() {
		return databaseRef;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetDatabaseRef(DatabaseRef newDatabaseRef, NotificationChain msgs) {
		DatabaseRef oldDatabaseRef = databaseRef;
		databaseRef = newDatabaseRef;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF, oldDatabaseRef, newDatabaseRef);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDatabaseRef(DatabaseRef newDatabaseRef) {
		if (newDatabaseRef != databaseRef) {
			NotificationChain msgs = null;
			if (databaseRef != null)
				msgs = ((InternalEObject)databaseRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF, null, msgs);
			if (newDatabaseRef != null)
				msgs = ((InternalEObject)newDatabaseRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF, null, msgs);
			msgs = basicSetDatabaseRef(newDatabaseRef, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF, newDatabaseRef, newDatabaseRef));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShowStmtIdentifier getShowIdentifier() {
		return showIdentifier;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetShowIdentifier(ShowStmtIdentifier newShowIdentifier, NotificationChain msgs) {
		ShowStmtIdentifier oldShowIdentifier = showIdentifier;
		showIdentifier = newShowIdentifier;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER, oldShowIdentifier, newShowIdentifier);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowIdentifier(ShowStmtIdentifier newShowIdentifier) {
		if (newShowIdentifier != showIdentifier) {
			NotificationChain msgs = null;
			if (showIdentifier != null)
				msgs = ((InternalEObject)showIdentifier).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER, null, msgs);
			if (newShowIdentifier != null)
				msgs = ((InternalEObject)newShowIdentifier).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER, null, msgs);
			msgs = basicSetShowIdentifier(newShowIdentifier, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER, newShowIdentifier, newShowIdentifier));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowColumns() {
		return showColumns;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowColumns(boolean newShowColumns) {
		boolean oldShowColumns = showColumns;
		showColumns = newShowColumns;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_COLUMNS, oldShowColumns, showColumns));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__TABLE, oldTable, newTable);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setTable(Table newTable) {
		if (newTable != table) {
			NotificationChain msgs = null;
			if (table != null)
				msgs = ((InternalEObject)table).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__TABLE, null, msgs);
			if (newTable != null)
				msgs = ((InternalEObject)newTable).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__TABLE, null, msgs);
			msgs = basicSetTable(newTable, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__TABLE, newTable, newTable));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isUser() {
		return user;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setUser(boolean newUser) {
		boolean oldUser = user;
		user = newUser;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__USER, oldUser, user));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSystem() {
		return system;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setSystem(boolean newSystem) {
		boolean oldSystem = system;
		system = newSystem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SYSTEM, oldSystem, system));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isAll() {
		return all;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setAll(boolean newAll) {
		boolean oldAll = all;
		all = newAll;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__ALL, oldAll, all));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowFunctions() {
		return showFunctions;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowFunctions(boolean newShowFunctions) {
		boolean oldShowFunctions = showFunctions;
		showFunctions = newShowFunctions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_FUNCTIONS, oldShowFunctions, showFunctions));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShowFunctionIdentifier getLikeFunction() {
		return likeFunction;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetLikeFunction(ShowFunctionIdentifier newLikeFunction, NotificationChain msgs) {
		ShowFunctionIdentifier oldLikeFunction = likeFunction;
		likeFunction = newLikeFunction;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION, oldLikeFunction, newLikeFunction);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setLikeFunction(ShowFunctionIdentifier newLikeFunction) {
		if (newLikeFunction != likeFunction) {
			NotificationChain msgs = null;
			if (likeFunction != null)
				msgs = ((InternalEObject)likeFunction).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION, null, msgs);
			if (newLikeFunction != null)
				msgs = ((InternalEObject)newLikeFunction).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION, null, msgs);
			msgs = basicSetLikeFunction(newLikeFunction, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION, newLikeFunction, newLikeFunction));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowPartitions() {
		return showPartitions;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowPartitions(boolean newShowPartitions) {
		boolean oldShowPartitions = showPartitions;
		showPartitions = newShowPartitions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_PARTITIONS, oldShowPartitions, showPartitions));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PartitionSpec getPartitionSpec() {
		return partitionSpec;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetPartitionSpec(PartitionSpec newPartitionSpec, NotificationChain msgs) {
		PartitionSpec oldPartitionSpec = partitionSpec;
		partitionSpec = newPartitionSpec;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC, oldPartitionSpec, newPartitionSpec);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setPartitionSpec(PartitionSpec newPartitionSpec) {
		if (newPartitionSpec != partitionSpec) {
			NotificationChain msgs = null;
			if (partitionSpec != null)
				msgs = ((InternalEObject)partitionSpec).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC, null, msgs);
			if (newPartitionSpec != null)
				msgs = ((InternalEObject)newPartitionSpec).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC, null, msgs);
			msgs = basicSetPartitionSpec(newPartitionSpec, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC, newPartitionSpec, newPartitionSpec));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowCreateDatabase() {
		return showCreateDatabase;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowCreateDatabase(boolean newShowCreateDatabase) {
		boolean oldShowCreateDatabase = showCreateDatabase;
		showCreateDatabase = newShowCreateDatabase;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_DATABASE, oldShowCreateDatabase, showCreateDatabase));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowCreateTable() {
		return showCreateTable;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowCreateTable(boolean newShowCreateTable) {
		boolean oldShowCreateTable = showCreateTable;
		showCreateTable = newShowCreateTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_TABLE, oldShowCreateTable, showCreateTable));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowTableExtended() {
		return showTableExtended;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowTableExtended(boolean newShowTableExtended) {
		boolean oldShowTableExtended = showTableExtended;
		showTableExtended = newShowTableExtended;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_EXTENDED, oldShowTableExtended, showTableExtended));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShowStmtIdentifier getShowIdent() {
		return showIdent;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetShowIdent(ShowStmtIdentifier newShowIdent, NotificationChain msgs) {
		ShowStmtIdentifier oldShowIdent = showIdent;
		showIdent = newShowIdent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT, oldShowIdent, newShowIdent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowIdent(ShowStmtIdentifier newShowIdent) {
		if (newShowIdent != showIdent) {
			NotificationChain msgs = null;
			if (showIdent != null)
				msgs = ((InternalEObject)showIdent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT, null, msgs);
			if (newShowIdent != null)
				msgs = ((InternalEObject)newShowIdent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT, null, msgs);
			msgs = basicSetShowIdent(newShowIdent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT, newShowIdent, newShowIdent));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowTableProps() {
		return showTableProps;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowTableProps(boolean newShowTableProps) {
		boolean oldShowTableProps = showTableProps;
		showTableProps = newShowTableProps;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_PROPS, oldShowTableProps, showTableProps));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getPrptyName() {
		return prptyName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setPrptyName(String newPrptyName) {
		String oldPrptyName = prptyName;
		prptyName = newPrptyName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__PRPTY_NAME, oldPrptyName, prptyName));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isShowConf() {
		return showConf;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setShowConf(boolean newShowConf) {
		boolean oldShowConf = showConf;
		showConf = newShowConf;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__SHOW_CONF, oldShowConf, showConf));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getConf() {
		return conf;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setConf(String newConf) {
		String oldConf = conf;
		conf = newConf;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.SHOW_STATEMENT__CONF, oldConf, conf));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case SparkSqlPackage.SHOW_STATEMENT__LIKE:
				return basicSetLike(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF:
				return basicSetDatabaseRef(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER:
				return basicSetShowIdentifier(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__TABLE:
				return basicSetTable(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION:
				return basicSetLikeFunction(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC:
				return basicSetPartitionSpec(null, msgs);
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT:
				return basicSetShowIdent(null, msgs);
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
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_DATABASES:
				return isShowDatabases();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_LIKE:
				return isShowLike();
			case SparkSqlPackage.SHOW_STATEMENT__LIKE:
				return getLike();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLES:
				return isShowTables();
			case SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF:
				return getDatabaseRef();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER:
				return getShowIdentifier();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_COLUMNS:
				return isShowColumns();
			case SparkSqlPackage.SHOW_STATEMENT__TABLE:
				return getTable();
			case SparkSqlPackage.SHOW_STATEMENT__USER:
				return isUser();
			case SparkSqlPackage.SHOW_STATEMENT__SYSTEM:
				return isSystem();
			case SparkSqlPackage.SHOW_STATEMENT__ALL:
				return isAll();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_FUNCTIONS:
				return isShowFunctions();
			case SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION:
				return getLikeFunction();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_PARTITIONS:
				return isShowPartitions();
			case SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC:
				return getPartitionSpec();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_DATABASE:
				return isShowCreateDatabase();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_TABLE:
				return isShowCreateTable();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_EXTENDED:
				return isShowTableExtended();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT:
				return getShowIdent();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_PROPS:
				return isShowTableProps();
			case SparkSqlPackage.SHOW_STATEMENT__PRPTY_NAME:
				return getPrptyName();
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CONF:
				return isShowConf();
			case SparkSqlPackage.SHOW_STATEMENT__CONF:
				return getConf();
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
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_DATABASES:
				setShowDatabases((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_LIKE:
				setShowLike((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE:
				setLike((ShowStmtIdentifier)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLES:
				setShowTables((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF:
				setDatabaseRef((DatabaseRef)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER:
				setShowIdentifier((ShowStmtIdentifier)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_COLUMNS:
				setShowColumns((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__TABLE:
				setTable((Table)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__USER:
				setUser((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SYSTEM:
				setSystem((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__ALL:
				setAll((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_FUNCTIONS:
				setShowFunctions((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION:
				setLikeFunction((ShowFunctionIdentifier)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_PARTITIONS:
				setShowPartitions((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC:
				setPartitionSpec((PartitionSpec)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_DATABASE:
				setShowCreateDatabase((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_TABLE:
				setShowCreateTable((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_EXTENDED:
				setShowTableExtended((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT:
				setShowIdent((ShowStmtIdentifier)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_PROPS:
				setShowTableProps((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__PRPTY_NAME:
				setPrptyName((String)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CONF:
				setShowConf((Boolean)newValue);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__CONF:
				setConf((String)newValue);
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
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_DATABASES:
				setShowDatabases(SHOW_DATABASES_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_LIKE:
				setShowLike(SHOW_LIKE_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE:
				setLike((ShowStmtIdentifier)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLES:
				setShowTables(SHOW_TABLES_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF:
				setDatabaseRef((DatabaseRef)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER:
				setShowIdentifier((ShowStmtIdentifier)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_COLUMNS:
				setShowColumns(SHOW_COLUMNS_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__TABLE:
				setTable((Table)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__USER:
				setUser(USER_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SYSTEM:
				setSystem(SYSTEM_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__ALL:
				setAll(ALL_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_FUNCTIONS:
				setShowFunctions(SHOW_FUNCTIONS_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION:
				setLikeFunction((ShowFunctionIdentifier)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_PARTITIONS:
				setShowPartitions(SHOW_PARTITIONS_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC:
				setPartitionSpec((PartitionSpec)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_DATABASE:
				setShowCreateDatabase(SHOW_CREATE_DATABASE_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_TABLE:
				setShowCreateTable(SHOW_CREATE_TABLE_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_EXTENDED:
				setShowTableExtended(SHOW_TABLE_EXTENDED_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT:
				setShowIdent((ShowStmtIdentifier)null);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_PROPS:
				setShowTableProps(SHOW_TABLE_PROPS_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__PRPTY_NAME:
				setPrptyName(PRPTY_NAME_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CONF:
				setShowConf(SHOW_CONF_EDEFAULT);
				return;
			case SparkSqlPackage.SHOW_STATEMENT__CONF:
				setConf(CONF_EDEFAULT);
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
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_DATABASES:
				return showDatabases != SHOW_DATABASES_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_LIKE:
				return showLike != SHOW_LIKE_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE:
				return like != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLES:
				return showTables != SHOW_TABLES_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__DATABASE_REF:
				return databaseRef != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENTIFIER:
				return showIdentifier != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_COLUMNS:
				return showColumns != SHOW_COLUMNS_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__TABLE:
				return table != null;
			case SparkSqlPackage.SHOW_STATEMENT__USER:
				return user != USER_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SYSTEM:
				return system != SYSTEM_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__ALL:
				return all != ALL_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_FUNCTIONS:
				return showFunctions != SHOW_FUNCTIONS_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__LIKE_FUNCTION:
				return likeFunction != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_PARTITIONS:
				return showPartitions != SHOW_PARTITIONS_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__PARTITION_SPEC:
				return partitionSpec != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_DATABASE:
				return showCreateDatabase != SHOW_CREATE_DATABASE_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CREATE_TABLE:
				return showCreateTable != SHOW_CREATE_TABLE_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_EXTENDED:
				return showTableExtended != SHOW_TABLE_EXTENDED_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_IDENT:
				return showIdent != null;
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_TABLE_PROPS:
				return showTableProps != SHOW_TABLE_PROPS_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__PRPTY_NAME:
				return PRPTY_NAME_EDEFAULT == null ? prptyName != null : !PRPTY_NAME_EDEFAULT.equals(prptyName);
			case SparkSqlPackage.SHOW_STATEMENT__SHOW_CONF:
				return showConf != SHOW_CONF_EDEFAULT;
			case SparkSqlPackage.SHOW_STATEMENT__CONF:
				return CONF_EDEFAULT == null ? conf != null : !CONF_EDEFAULT.equals(conf);
		}
		return super.eIsSet(featureID);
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
		result.append(" (showDatabases: ");
		result.append(showDatabases);
		result.append(", showLike: ");
		result.append(showLike);
		result.append(", showTables: ");
		result.append(showTables);
		result.append(", showColumns: ");
		result.append(showColumns);
		result.append(", user: ");
		result.append(user);
		result.append(", system: ");
		result.append(system);
		result.append(", all: ");
		result.append(all);
		result.append(", showFunctions: ");
		result.append(showFunctions);
		result.append(", showPartitions: ");
		result.append(showPartitions);
		result.append(", showCreateDatabase: ");
		result.append(showCreateDatabase);
		result.append(", showCreateTable: ");
		result.append(showCreateTable);
		result.append(", showTableExtended: ");
		result.append(showTableExtended);
		result.append(", showTableProps: ");
		result.append(showTableProps);
		result.append(", prptyName: ");
		result.append(prptyName);
		result.append(", showConf: ");
		result.append(showConf);
		result.append(", conf: ");
		result.append(conf);
		result.append(')');
		return result.toString();
	}

} //ShowStatementImpl
