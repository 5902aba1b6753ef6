/*
 * Exposes the CQL model's metadata as an Ecore package whose classes and features are read from a
 * serialized model file beside this class. The static init method creates or reuses the one
 * package instance, forces the JSON package to initialize, loads the file into this instance,
 * gives classifiers that lack one a Java instance class name, freezes the result and registers it
 * under the namespace URI. On first use each classifier getter looks up the registered package,
 * takes the classifier at a fixed position and caches it in a field. Each feature getter indexes
 * its owning class's local feature list on every call. These positions only hold while the file
 * keeps the classifier and feature order the code expects.
 */
package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.json.json.JsonPackage;

import java.io.IOException;
import java.net.URL;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

/**
 * Implements CqlPackage by reading every classifier and feature out of the loaded Ecore metadata.
 * Its own state is the name of the serialized file, one lazily filled cache field per classifier,
 * and three flags (isInited, isLoaded, isFixed) that make init, loadPackage and fixPackageContents
 * do their work only once.
 */
public class CqlPackageImpl extends EPackageImpl implements CqlPackage {
	/**
	 * Class.getResource resolves this relative name against this class's own package, so the file
	 * must sit in the same classpath directory as CqlPackageImpl. If it is not found, loadPackage
	 * throws a RuntimeException whose message ends with this value.
	 */
	protected String packageFilename = "cql.loadinitialization_ecore";

	/**
	 * Cache for the classifier at position 0 of the registered package. Each field from here to
	 * the last one stays null until its getter first runs, then keeps the looked-up EClass. The
	 * fields are declared in the same order as the classifier positions 0 through 141 that their
	 * getters use.
	 */
	private EClass statementsEClass = null;
	private EClass cqlStatementEClass = null;
	private EClass keyspaceEntityEClass = null;
	private EClass tableEntityEClass = null;
	private EClass columnEntityEClass = null;
	private EClass indexEntityEClass = null;
	private EClass triggerEntityEClass = null;
	private EClass userEntityEClass = null;
	private EClass userOrRoleEntityEClass = null;
	private EClass typeEntityEClass = null;
	private EClass fieldEntityEClass = null;
	private EClass viewEntityEClass = null;
	private EClass createKeyspaceStatementEClass = null;
	private EClass propertyEClass = null;
	private EClass propertyValueEClass = null;
	private EClass keyspaceKeywordEClass = null;
	private EClass alterKeyspaceStatementEClass = null;
	private EClass dropKeyspaceStatementEClass = null;
	private EClass describeStatementEClass = null;
	private EClass keyspaceRefEClass = null;
	private EClass tableKeywordEClass = null;
	private EClass useStatementEClass = null;
	private EClass createTableStatementEClass = null;
	private EClass columnDefEClass = null;
	private EClass typeEClass = null;
	private EClass collectionTypeEClass = null;
	private EClass mapTypeEClass = null;
	private EClass listTypeEClass = null;
	private EClass setTypeEClass = null;
	private EClass tupleTypeEClass = null;
	private EClass primaryKeyDefinitionEClass = null;
	private EClass tablePropertyEClass = null;
	private EClass tableOrderingEClass = null;
	private EClass alterTableStatementEClass = null;
	private EClass dropTableStatementEClass = null;
	private EClass createIndexStatementEClass = null;
	private EClass indexColumnDefEClass = null;
	private EClass dropIndexStatementEClass = null;
	private EClass createTriggerStatementEClass = null;
	private EClass dropTriggerStatementEClass = null;
	private EClass createUserStatementEClass = null;
	private EClass userOptionEClass = null;
	private EClass alterUserStatementEClass = null;
	private EClass dropUserStatementEClass = null;
	private EClass listUsersStatementEClass = null;
	private EClass createRoleStatementEClass = null;
	private EClass roleOptionEClass = null;
	private EClass alterRoleStatementEClass = null;
	private EClass dropRoleStatementEClass = null;
	private EClass listRolesStatementEClass = null;
	private EClass grantStatementEClass = null;
	private EClass permissionOrAllEClass = null;
	private EClass resourceEClass = null;
	private EClass dataResourceEClass = null;
	private EClass roleResourceEClass = null;
	private EClass functionResourceEClass = null;
	private EClass dseRowResourceEClass = null;
	private EClass restrictRowsStatementEClass = null;
	private EClass unrestrictRowsStatementEClass = null;
	private EClass revokeStatementEClass = null;
	private EClass listPermissionsStatementEClass = null;
	private EClass createTypeStatementEClass = null;
	private EClass typeFieldDefEClass = null;
	private EClass alterTypeStatementEClass = null;
	private EClass dropTypeStatementEClass = null;
	private EClass createFunctionStatementEClass = null;
	private EClass createAggregateFunctionStatementEClass = null;
	private EClass dropFunctionStatementEClass = null;
	private EClass functionParameterEClass = null;
	private EClass createMaterializedViewStatementEClass = null;
	private EClass alterMaterializedViewStatementEClass = null;
	private EClass dropMaterializedViewStatementEClass = null;
	private EClass insertStatementEClass = null;
	private EClass jsonInsertStatementEClass = null;
	private EClass embeddedJSONStringEClass = null;
	private EClass standardInsertStatementEClass = null;
	private EClass termEClass = null;
	private EClass valueEClass = null;
	private EClass collectionLiteralEClass = null;
	private EClass setLiteralEClass = null;
	private EClass mapLiteralEClass = null;
	private EClass mapEntryEClass = null;
	private EClass listLiteralEClass = null;
	private EClass userTypeLiteralEClass = null;
	private EClass userTypeEntryEClass = null;
	private EClass tupleLiteralEClass = null;
	private EClass functionEClass = null;
	private EClass functionArgsEClass = null;
	private EClass usingClauseEClass = null;
	private EClass usingClauseOptionEClass = null;
	private EClass selectStatementEClass = null;
	private EClass selectClauseEClass = null;
	private EClass selectorEClass = null;
	private EClass unaliasedSelectorEClass = null;
	private EClass selectorWritetimeEClass = null;
	private EClass selectorTTLEClass = null;
	private EClass selectorCastEClass = null;
	private EClass selectorFunctionEClass = null;
	private EClass selectorLiteralEClass = null;
	private EClass selectorFunctionArgsEClass = null;
	private EClass whereClauseEClass = null;
	private EClass relationEClass = null;
	private EClass groupByClauseEClass = null;
	private EClass orderByClauseEClass = null;
	private EClass updateStatementEClass = null;
	private EClass columnOperationEClass = null;
	private EClass updateConditionEClass = null;
	private EClass columnConditionEClass = null;
	private EClass singleColumnInValuesEClass = null;
	private EClass deleteStatementEClass = null;
	private EClass deleteOpEClass = null;
	private EClass truncateStatementEClass = null;
	private EClass batchStatementEClass = null;
	private EClass typoStatementEClass = null;
	/**
	 * The caches from constantValueEClass through unrepresentableNumericValueEClass hold positions
	 * 114 to 121. Of these eight classes, only the first has a feature getter in this class.
	 */
	private EClass constantValueEClass = null;
	private EClass stringValueEClass = null;
	private EClass integerValueEClass = null;
	private EClass floatValueEClass = null;
	private EClass booleanValueEClass = null;
	private EClass uUIDValueEClass = null;
	private EClass hexValueEClass = null;
	private EClass unrepresentableNumericValueEClass = null;
	/**
	 * The rulesWith caches hold positions 122 through 135, the statementsWith caches hold
	 * positions 136 through 140, and functionDeclarationStatementEClass, the last field, holds
	 * position 141.
	 */
	private EClass rulesWithKeyspaceRefEClass = null;
	private EClass rulesWithTableRefEClass = null;
	private EClass rulesWithColumnRefEClass = null;
	private EClass rulesWithColumnsRefEClass = null;
	private EClass rulesWithTypeRefEClass = null;
	private EClass rulesWithFieldRefEClass = null;
	private EClass rulesWithFieldsRefEClass = null;
	private EClass rulesWithViewRefEClass = null;
	private EClass rulesWithIndexRefEClass = null;
	private EClass rulesWithTriggerRefEClass = null;
	private EClass rulesWithResourceEClass = null;
	private EClass rulesWithUserRefEClass = null;
	private EClass rulesWithUserOrRoleRefEClass = null;
	private EClass rulesWithFunctionArgsEClass = null;
	private EClass statementsWithUsingEClass = null;
	private EClass statementsWithIfExistsEClass = null;
	private EClass statementsWithIfNotExistsEClass = null;
	private EClass statementsWithPropertiesEClass = null;
	private EClass statementsWithOrReplaceEClass = null;
	private EClass functionDeclarationStatementEClass = null;

	/**
	 * Private, so init is the only place an instance is created. The constructor passes the
	 * namespace URI and CqlFactory.eINSTANCE to EPackageImpl, which stores that factory as the
	 * package's factory instance; getCqlFactory later reads it back.
	 */
	private CqlPackageImpl() {
		super("http://www.datastax.com/studio/ide/cql/Cql", CqlFactory.eINSTANCE);
	}

	/**
	 * Static, so one flag serves every caller in the class loader. Once the first init call has
	 * started, every later call skips construction and loading and returns whatever the registry
	 * holds for the namespace URI.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the initialized CQL package. On the first call it picks an instance, then runs JSON
	 * package initialization, loadPackage, fixPackageContents and freeze in that order, and only
	 * then registers the instance. Fixing comes after loading because it walks the classifiers
	 * that loading brings in. Freezing comes last because fixing still writes instance class names
	 * onto those classifiers.
	 */
	public static CqlPackage init() {
		// A repeated call returns the registry entry for the URI, not a stored field. Once the
		// first call has finished, that entry is the instance put there at the end of init.
		if (isInited) return (CqlPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql");

		// If the registry already holds a CqlPackageImpl under the namespace URI, that instance is
		// reused. Otherwise, for example when the URI has no entry or maps to some other object
		// such as a descriptor, a new instance is built. Registry.get returns the raw entry
		// without resolving a descriptor, so the instanceof test sees exactly what is stored.
		CqlPackageImpl theCqlPackage = (CqlPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.datastax.com/studio/ide/cql/Cql") instanceof CqlPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.datastax.com/studio/ide/cql/Cql") : new CqlPackageImpl());

		// Set before loading rather than after. Any init call made while the steps below run
		// returns early through the first line instead of building a second instance, and it gets
		// whatever the registry holds at that moment.
		isInited = true;

		// Calling eClass on JsonPackage.eINSTANCE forces the JSON package interface and its
		// instance to initialize before the CQL model is read from its file.
		JsonPackage.eINSTANCE.eClass();

		// Fills this instance from the serialized file and throws if the file is missing or cannot
		// be read. Because isInited is already true by then, a later init call does not retry; it
		// only reads the registry.
		theCqlPackage.loadPackage();

		// Walks the loaded classifiers through EPackageImpl's fixEClassifiers, which calls the
		// fixInstanceClass override at the end of this class for each one.
		theCqlPackage.fixPackageContents();

		// freeze is the EPackageImpl step that marks the package's metadata as complete. It
		// follows loading and fixing so that both of those steps can still change the classifiers.
		theCqlPackage.freeze();

		// Putting the package under the namespace URI replaces any earlier entry, including a
		// descriptor. From then on, the getEPackage lookups in the getters below return this very
		// instance.
		EPackage.Registry.INSTANCE.put("http://www.datastax.com/studio/ide/cql/Cql", theCqlPackage);
		return theCqlPackage;
	}

	/**
	 * Every classifier getter below follows this pattern. While the cache field is null, it
	 * fetches the package registered under the namespace URI, takes the classifier at a fixed
	 * position in its classifier list, casts it to EClass and stores it. Later calls return the
	 * cached object without touching the registry. The statements class sits at position 0.
	 */
	public EClass getStatements() {
		if (statementsEClass == null) {
			// The lookup goes through the global registry, not through this instance, so it relies
			// on init having registered the package. The registry returns null for an unknown URI,
			// so calling this getter before registration ends in a NullPointerException on the
			// chained call. If the classifier at this position is not an EClass, the cast throws
			// ClassCastException.
			statementsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(0);
		}
		return statementsEClass;
	}

	/**
	 * Every feature getter below follows this pattern. Nothing is cached: each call goes through
	 * the class getter, then indexes that class's getEStructuralFeatures list. That list holds
	 * only the features the class declares itself, not inherited ones, so index 0 here is the
	 * first feature declared on the statements class.
	 */
	public EReference getStatements_Statements() {
		return (EReference)getStatements().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 1. No feature getter for this class appears in this file, so it is reached only as
	 * a classifier.
	 */
	public EClass getCqlStatement() {
		if (cqlStatementEClass == null) {
			cqlStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(1);
		}
		return cqlStatementEClass;
	}

	/**
	 * Positions 2 through 11 hold the keyspace, table, column, index, trigger, user, user-or-role,
	 * type, field and view entity classes, in that order. Each one's Name attribute is its local
	 * feature 0.
	 */
	public EClass getKeyspaceEntity() {
		if (keyspaceEntityEClass == null) {
			keyspaceEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(2);
		}
		return keyspaceEntityEClass;
	}

	/**
	 * The cast is to EAttribute, not EReference, because it has to match the kind of feature the
	 * serialized model declares at this index. A mismatch would throw ClassCastException on the
	 * first call rather than when the package loads.
	 */
	public EAttribute getKeyspaceEntity_Name() {
		return (EAttribute)getKeyspaceEntity().getEStructuralFeatures().get(0);
	}

	public EClass getTableEntity() {
		if (tableEntityEClass == null) {
			tableEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(3);
		}
		return tableEntityEClass;
	}

	public EAttribute getTableEntity_Name() {
		return (EAttribute)getTableEntity().getEStructuralFeatures().get(0);
	}

	public EClass getColumnEntity() {
		if (columnEntityEClass == null) {
			columnEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(4);
		}
		return columnEntityEClass;
	}

	public EAttribute getColumnEntity_Name() {
		return (EAttribute)getColumnEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1 comes after Name at index 0, so the column entity class must declare at least two
	 * local features in that order. With only one, get(1) throws IndexOutOfBoundsException.
	 */
	public EReference getColumnEntity_SourceObject() {
		return (EReference)getColumnEntity().getEStructuralFeatures().get(1);
	}

	public EClass getIndexEntity() {
		if (indexEntityEClass == null) {
			indexEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(5);
		}
		return indexEntityEClass;
	}

	public EAttribute getIndexEntity_Name() {
		return (EAttribute)getIndexEntity().getEStructuralFeatures().get(0);
	}

	public EClass getTriggerEntity() {
		if (triggerEntityEClass == null) {
			triggerEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(6);
		}
		return triggerEntityEClass;
	}

	public EAttribute getTriggerEntity_Name() {
		return (EAttribute)getTriggerEntity().getEStructuralFeatures().get(0);
	}

	public EClass getUserEntity() {
		if (userEntityEClass == null) {
			userEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(7);
		}
		return userEntityEClass;
	}

	public EAttribute getUserEntity_Name() {
		return (EAttribute)getUserEntity().getEStructuralFeatures().get(0);
	}

	public EClass getUserOrRoleEntity() {
		if (userOrRoleEntityEClass == null) {
			userOrRoleEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(8);
		}
		return userOrRoleEntityEClass;
	}

	public EAttribute getUserOrRoleEntity_Name() {
		return (EAttribute)getUserOrRoleEntity().getEStructuralFeatures().get(0);
	}

	public EClass getTypeEntity() {
		if (typeEntityEClass == null) {
			typeEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(9);
		}
		return typeEntityEClass;
	}

	public EAttribute getTypeEntity_Name() {
		return (EAttribute)getTypeEntity().getEStructuralFeatures().get(0);
	}

	public EClass getFieldEntity() {
		if (fieldEntityEClass == null) {
			fieldEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(10);
		}
		return fieldEntityEClass;
	}

	public EAttribute getFieldEntity_Name() {
		return (EAttribute)getFieldEntity().getEStructuralFeatures().get(0);
	}

	public EClass getViewEntity() {
		if (viewEntityEClass == null) {
			viewEntityEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(11);
		}
		return viewEntityEClass;
	}

	public EAttribute getViewEntity_Name() {
		return (EAttribute)getViewEntity().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 12. Its two local features, KeyspaceKeyword at 0 and Keyspace at 1, are both
	 * references.
	 */
	public EClass getCreateKeyspaceStatement() {
		if (createKeyspaceStatementEClass == null) {
			createKeyspaceStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(12);
		}
		return createKeyspaceStatementEClass;
	}

	public EReference getCreateKeyspaceStatement_KeyspaceKeyword() {
		return (EReference)getCreateKeyspaceStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateKeyspaceStatement_Keyspace() {
		return (EReference)getCreateKeyspaceStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 13. Its features mix kinds: Name at 0 is an attribute, while PropertyValue at 1 and
	 * PropertyMap at 2 are references. Each getter casts to the type that matches its own index.
	 */
	public EClass getProperty() {
		if (propertyEClass == null) {
			propertyEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(13);
		}
		return propertyEClass;
	}

	public EAttribute getProperty_Name() {
		return (EAttribute)getProperty().getEStructuralFeatures().get(0);
	}

	public EReference getProperty_PropertyValue() {
		return (EReference)getProperty().getEStructuralFeatures().get(1);
	}

	public EReference getProperty_PropertyMap() {
		return (EReference)getProperty().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 14. Its single accessed feature, Value at index 0, is an attribute.
	 */
	public EClass getPropertyValue() {
		if (propertyValueEClass == null) {
			propertyValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(14);
		}
		return propertyValueEClass;
	}

	public EAttribute getPropertyValue_Value() {
		return (EAttribute)getPropertyValue().getEStructuralFeatures().get(0);
	}

	public EClass getKeyspaceKeyword() {
		if (keyspaceKeywordEClass == null) {
			keyspaceKeywordEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(15);
		}
		return keyspaceKeywordEClass;
	}

	/**
	 * Schema is local feature 0 of the keyspace keyword class at position 15.
	 */
	public EAttribute getKeyspaceKeyword_Schema() {
		return (EAttribute)getKeyspaceKeyword().getEStructuralFeatures().get(0);
	}

	/**
	 * Positions 16 and 17, the alter and drop keyspace statements, each declare KeyspaceKeyword as
	 * their own local feature 0. Each getter reads the feature from its own class, so each returns
	 * a different feature object from CreateKeyspaceStatement's feature of the same name.
	 */
	public EClass getAlterKeyspaceStatement() {
		if (alterKeyspaceStatementEClass == null) {
			alterKeyspaceStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(16);
		}
		return alterKeyspaceStatementEClass;
	}

	public EReference getAlterKeyspaceStatement_KeyspaceKeyword() {
		return (EReference)getAlterKeyspaceStatement().getEStructuralFeatures().get(0);
	}

	public EClass getDropKeyspaceStatement() {
		if (dropKeyspaceStatementEClass == null) {
			dropKeyspaceStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(17);
		}
		return dropKeyspaceStatementEClass;
	}

	public EReference getDropKeyspaceStatement_KeyspaceKeyword() {
		return (EReference)getDropKeyspaceStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 18. This class has the most local features read in this file: seventeen, at indices
	 * 0 through 16. Attributes and references alternate irregularly, so each cast must stay in
	 * step with the model. For example, indices 0 to 6 are attributes, 7 to 9 are references and
	 * 10 is an attribute again.
	 */
	public EClass getDescribeStatement() {
		if (describeStatementEClass == null) {
			describeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(18);
		}
		return describeStatementEClass;
	}

	public EAttribute getDescribeStatement_DescribeAllFunctions() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getDescribeStatement_DescribeAllAggregates() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(1);
	}

	public EAttribute getDescribeStatement_DescribeAllTypes() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getDescribeStatement_DescribeCluster() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(3);
	}

	public EAttribute getDescribeStatement_DescribeAllKeyspaces() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(4);
	}

	public EAttribute getDescribeStatement_DescribeAllTables() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(5);
	}

	public EAttribute getDescribeStatement_KeyspaceDescribe() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(6);
	}

	public EReference getDescribeStatement_KeyspaceRef() {
		return (EReference)getDescribeStatement().getEStructuralFeatures().get(7);
	}

	public EReference getDescribeStatement_TableKeyword() {
		return (EReference)getDescribeStatement().getEStructuralFeatures().get(8);
	}

	public EReference getDescribeStatement_OptKeyspaceRef() {
		return (EReference)getDescribeStatement().getEStructuralFeatures().get(9);
	}

	public EAttribute getDescribeStatement_DescribeType() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(10);
	}

	public EAttribute getDescribeStatement_FunctionDescribe() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(11);
	}

	public EReference getDescribeStatement_FunctionToDescribe() {
		return (EReference)getDescribeStatement().getEStructuralFeatures().get(12);
	}

	public EAttribute getDescribeStatement_AggregateDescribe() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(13);
	}

	public EReference getDescribeStatement_AggregateToDescribe() {
		return (EReference)getDescribeStatement().getEStructuralFeatures().get(14);
	}

	public EAttribute getDescribeStatement_IndexDescribe() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(15);
	}

	/**
	 * Index 16 is the highest index read from this class, so the describe class's local feature
	 * list must hold at least 17 entries.
	 */
	public EAttribute getDescribeStatement_DescribeMatView() {
		return (EAttribute)getDescribeStatement().getEStructuralFeatures().get(16);
	}

	/**
	 * Position 19. Like the use statement at position 21, this class has no feature getter here.
	 */
	public EClass getKeyspaceRef() {
		if (keyspaceRefEClass == null) {
			keyspaceRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(19);
		}
		return keyspaceRefEClass;
	}

	public EClass getTableKeyword() {
		if (tableKeywordEClass == null) {
			tableKeywordEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(20);
		}
		return tableKeywordEClass;
	}

	/**
	 * ColumnFamily is local feature 0 of the table keyword class at position 20.
	 */
	public EAttribute getTableKeyword_ColumnFamily() {
		return (EAttribute)getTableKeyword().getEStructuralFeatures().get(0);
	}

	public EClass getUseStatement() {
		if (useStatementEClass == null) {
			useStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(21);
		}
		return useStatementEClass;
	}

	/**
	 * Position 22. Its three local features, TableKeyword, Table and ColumnDefinitions at indices
	 * 0 to 2, are all references.
	 */
	public EClass getCreateTableStatement() {
		if (createTableStatementEClass == null) {
			createTableStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(22);
		}
		return createTableStatementEClass;
	}

	public EReference getCreateTableStatement_TableKeyword() {
		return (EReference)getCreateTableStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateTableStatement_Table() {
		return (EReference)getCreateTableStatement().getEStructuralFeatures().get(1);
	}

	public EReference getCreateTableStatement_ColumnDefinitions() {
		return (EReference)getCreateTableStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 23. Its features run Column (reference, 0), Type (reference, 1), StaticColumn
	 * (attribute, 2), PrimaryKey (attribute, 3) and PrimaryKeyDefinitions (reference, 4).
	 */
	public EClass getColumnDef() {
		if (columnDefEClass == null) {
			columnDefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(23);
		}
		return columnDefEClass;
	}

	public EReference getColumnDef_Column() {
		return (EReference)getColumnDef().getEStructuralFeatures().get(0);
	}

	public EReference getColumnDef_Type() {
		return (EReference)getColumnDef().getEStructuralFeatures().get(1);
	}

	public EAttribute getColumnDef_StaticColumn() {
		return (EAttribute)getColumnDef().getEStructuralFeatures().get(2);
	}

	public EAttribute getColumnDef_PrimaryKey() {
		return (EAttribute)getColumnDef().getEStructuralFeatures().get(3);
	}

	public EReference getColumnDef_PrimaryKeyDefinitions() {
		return (EReference)getColumnDef().getEStructuralFeatures().get(4);
	}

	/**
	 * Position 24. It has six local features: NativeType at 0 and CustomType at 5 are attributes,
	 * and the four in between are references.
	 */
	public EClass getType() {
		if (typeEClass == null) {
			typeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(24);
		}
		return typeEClass;
	}

	public EAttribute getType_NativeType() {
		return (EAttribute)getType().getEStructuralFeatures().get(0);
	}

	public EReference getType_CollectionType() {
		return (EReference)getType().getEStructuralFeatures().get(1);
	}

	public EReference getType_Tuple() {
		return (EReference)getType().getEStructuralFeatures().get(2);
	}

	public EReference getType_UdtKeyspace() {
		return (EReference)getType().getEStructuralFeatures().get(3);
	}

	public EReference getType_FrozenType() {
		return (EReference)getType().getEStructuralFeatures().get(4);
	}

	public EAttribute getType_CustomType() {
		return (EAttribute)getType().getEStructuralFeatures().get(5);
	}

	/**
	 * Positions 25 to 29 hold the collection type class and then the map, list, set and tuple type
	 * classes. The collection type class itself has no feature getter here.
	 */
	public EClass getCollectionType() {
		if (collectionTypeEClass == null) {
			collectionTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(25);
		}
		return collectionTypeEClass;
	}

	public EClass getMapType() {
		if (mapTypeEClass == null) {
			mapTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(26);
		}
		return mapTypeEClass;
	}

	/**
	 * The map type's two type references are told apart only by position: T1 is local feature 0
	 * and T2 is feature 1. Swapping them in the model would swap what these two getters return
	 * without raising any error.
	 */
	public EReference getMapType_T1() {
		return (EReference)getMapType().getEStructuralFeatures().get(0);
	}

	public EReference getMapType_T2() {
		return (EReference)getMapType().getEStructuralFeatures().get(1);
	}

	public EClass getListType() {
		if (listTypeEClass == null) {
			listTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(27);
		}
		return listTypeEClass;
	}

	/**
	 * The list type's T and the set type's T below are separate feature objects, even though each
	 * is local feature 0 of its own class.
	 */
	public EReference getListType_T() {
		return (EReference)getListType().getEStructuralFeatures().get(0);
	}

	public EClass getSetType() {
		if (setTypeEClass == null) {
			setTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(28);
		}
		return setTypeEClass;
	}

	public EReference getSetType_T() {
		return (EReference)getSetType().getEStructuralFeatures().get(0);
	}

	public EClass getTupleType() {
		if (tupleTypeEClass == null) {
			tupleTypeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(29);
		}
		return tupleTypeEClass;
	}

	public EReference getTupleType_TupleTypes() {
		return (EReference)getTupleType().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 30. Group at index 0 is an attribute and Columns at index 1 is a reference.
	 */
	public EClass getPrimaryKeyDefinition() {
		if (primaryKeyDefinitionEClass == null) {
			primaryKeyDefinitionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(30);
		}
		return primaryKeyDefinitionEClass;
	}

	public EAttribute getPrimaryKeyDefinition_Group() {
		return (EAttribute)getPrimaryKeyDefinition().getEStructuralFeatures().get(0);
	}

	public EReference getPrimaryKeyDefinition_Columns() {
		return (EReference)getPrimaryKeyDefinition().getEStructuralFeatures().get(1);
	}

	public EClass getTableProperty() {
		if (tablePropertyEClass == null) {
			tablePropertyEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(31);
		}
		return tablePropertyEClass;
	}

	/**
	 * The table property class at position 31 declares CompactStorage and Clustering as attributes
	 * 0 and 1, then Orderings as reference 2. Orderings points into the table ordering class at
	 * position 32.
	 */
	public EAttribute getTableProperty_CompactStorage() {
		return (EAttribute)getTableProperty().getEStructuralFeatures().get(0);
	}

	public EAttribute getTableProperty_Clustering() {
		return (EAttribute)getTableProperty().getEStructuralFeatures().get(1);
	}

	public EReference getTableProperty_Orderings() {
		return (EReference)getTableProperty().getEStructuralFeatures().get(2);
	}

	public EClass getTableOrdering() {
		if (tableOrderingEClass == null) {
			tableOrderingEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(32);
		}
		return tableOrderingEClass;
	}

	public EAttribute getTableOrdering_Order() {
		return (EAttribute)getTableOrdering().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 33. Six local features: TableKeyword (0), Types (2), OldColumns (4) and NewColumns
	 * (5) are references, while Operation (1) and Multi (3) are attributes.
	 */
	public EClass getAlterTableStatement() {
		if (alterTableStatementEClass == null) {
			alterTableStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(33);
		}
		return alterTableStatementEClass;
	}

	public EReference getAlterTableStatement_TableKeyword() {
		return (EReference)getAlterTableStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getAlterTableStatement_Operation() {
		return (EAttribute)getAlterTableStatement().getEStructuralFeatures().get(1);
	}

	public EReference getAlterTableStatement_Types() {
		return (EReference)getAlterTableStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getAlterTableStatement_Multi() {
		return (EAttribute)getAlterTableStatement().getEStructuralFeatures().get(3);
	}

	public EReference getAlterTableStatement_OldColumns() {
		return (EReference)getAlterTableStatement().getEStructuralFeatures().get(4);
	}

	public EReference getAlterTableStatement_NewColumns() {
		return (EReference)getAlterTableStatement().getEStructuralFeatures().get(5);
	}

	public EClass getDropTableStatement() {
		if (dropTableStatementEClass == null) {
			dropTableStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(34);
		}
		return dropTableStatementEClass;
	}

	public EReference getDropTableStatement_TableKeyword() {
		return (EReference)getDropTableStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 35. Custom (0) and IndexClass (3) are attributes, with the Index and IndexColumnDef
	 * references between them.
	 */
	public EClass getCreateIndexStatement() {
		if (createIndexStatementEClass == null) {
			createIndexStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(35);
		}
		return createIndexStatementEClass;
	}

	public EAttribute getCreateIndexStatement_Custom() {
		return (EAttribute)getCreateIndexStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateIndexStatement_Index() {
		return (EReference)getCreateIndexStatement().getEStructuralFeatures().get(1);
	}

	public EReference getCreateIndexStatement_IndexColumnDef() {
		return (EReference)getCreateIndexStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getCreateIndexStatement_IndexClass() {
		return (EAttribute)getCreateIndexStatement().getEStructuralFeatures().get(3);
	}

	/**
	 * Position 36. All four of its accessed features, Keys, Full, Entries and Values at indices 0
	 * to 3, are attributes.
	 */
	public EClass getIndexColumnDef() {
		if (indexColumnDefEClass == null) {
			indexColumnDefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(36);
		}
		return indexColumnDefEClass;
	}

	public EAttribute getIndexColumnDef_Keys() {
		return (EAttribute)getIndexColumnDef().getEStructuralFeatures().get(0);
	}

	public EAttribute getIndexColumnDef_Full() {
		return (EAttribute)getIndexColumnDef().getEStructuralFeatures().get(1);
	}

	public EAttribute getIndexColumnDef_Entries() {
		return (EAttribute)getIndexColumnDef().getEStructuralFeatures().get(2);
	}

	public EAttribute getIndexColumnDef_Values() {
		return (EAttribute)getIndexColumnDef().getEStructuralFeatures().get(3);
	}

	/**
	 * Positions 37 and 39, the drop index and drop trigger statements, have no feature getters
	 * here. The create trigger statement at 38 has Trigger as reference 0 and TriggerClass as
	 * attribute 1.
	 */
	public EClass getDropIndexStatement() {
		if (dropIndexStatementEClass == null) {
			dropIndexStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(37);
		}
		return dropIndexStatementEClass;
	}

	public EClass getCreateTriggerStatement() {
		if (createTriggerStatementEClass == null) {
			createTriggerStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(38);
		}
		return createTriggerStatementEClass;
	}

	public EReference getCreateTriggerStatement_Trigger() {
		return (EReference)getCreateTriggerStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateTriggerStatement_TriggerClass() {
		return (EAttribute)getCreateTriggerStatement().getEStructuralFeatures().get(1);
	}

	public EClass getDropTriggerStatement() {
		if (dropTriggerStatementEClass == null) {
			dropTriggerStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(39);
		}
		return dropTriggerStatementEClass;
	}

	/**
	 * Position 40. User and UserOptions are references 0 and 1, and Superuser is attribute 2.
	 */
	public EClass getCreateUserStatement() {
		if (createUserStatementEClass == null) {
			createUserStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(40);
		}
		return createUserStatementEClass;
	}

	public EReference getCreateUserStatement_User() {
		return (EReference)getCreateUserStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateUserStatement_UserOptions() {
		return (EReference)getCreateUserStatement().getEStructuralFeatures().get(1);
	}

	public EAttribute getCreateUserStatement_Superuser() {
		return (EAttribute)getCreateUserStatement().getEStructuralFeatures().get(2);
	}

	public EClass getUserOption() {
		if (userOptionEClass == null) {
			userOptionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(41);
		}
		return userOptionEClass;
	}

	/**
	 * Password is the only accessed feature of the user option class at position 41.
	 */
	public EAttribute getUserOption_Password() {
		return (EAttribute)getUserOption().getEStructuralFeatures().get(0);
	}

	public EClass getAlterUserStatement() {
		if (alterUserStatementEClass == null) {
			alterUserStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(42);
		}
		return alterUserStatementEClass;
	}

	public EReference getAlterUserStatement_UserOptions() {
		return (EReference)getAlterUserStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getAlterUserStatement_Superuser() {
		return (EAttribute)getAlterUserStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Within the alter user statement at position 42, Superuser and Nosuperuser are separate
	 * attributes at indices 1 and 2, after the UserOptions reference at 0.
	 */
	public EAttribute getAlterUserStatement_Nosuperuser() {
		return (EAttribute)getAlterUserStatement().getEStructuralFeatures().get(2);
	}

	public EClass getDropUserStatement() {
		if (dropUserStatementEClass == null) {
			dropUserStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(43);
		}
		return dropUserStatementEClass;
	}

	/**
	 * Positions 43 and 44, the drop user and list users statements, have no feature getters here.
	 */
	public EClass getListUsersStatement() {
		if (listUsersStatementEClass == null) {
			listUsersStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(44);
		}
		return listUsersStatementEClass;
	}

	public EClass getCreateRoleStatement() {
		if (createRoleStatementEClass == null) {
			createRoleStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(45);
		}
		return createRoleStatementEClass;
	}

	public EReference getCreateRoleStatement_UserOrRole() {
		return (EReference)getCreateRoleStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateRoleStatement_RoleOptions() {
		return (EReference)getCreateRoleStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 46. Its features run Password (attribute, 0), RoleOptions (reference, 1), Superuser
	 * (attribute, 2) and Login (attribute, 3).
	 */
	public EClass getRoleOption() {
		if (roleOptionEClass == null) {
			roleOptionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(46);
		}
		return roleOptionEClass;
	}

	public EAttribute getRoleOption_Password() {
		return (EAttribute)getRoleOption().getEStructuralFeatures().get(0);
	}

	public EReference getRoleOption_RoleOptions() {
		return (EReference)getRoleOption().getEStructuralFeatures().get(1);
	}

	public EAttribute getRoleOption_Superuser() {
		return (EAttribute)getRoleOption().getEStructuralFeatures().get(2);
	}

	public EAttribute getRoleOption_Login() {
		return (EAttribute)getRoleOption().getEStructuralFeatures().get(3);
	}

	/**
	 * Positions 47 to 49 hold the alter, drop and list roles statements. Only alter (RoleOptions,
	 * reference 0) and list (NonRecursive, attribute 0) have feature getters here.
	 */
	public EClass getAlterRoleStatement() {
		if (alterRoleStatementEClass == null) {
			alterRoleStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(47);
		}
		return alterRoleStatementEClass;
	}

	public EReference getAlterRoleStatement_RoleOptions() {
		return (EReference)getAlterRoleStatement().getEStructuralFeatures().get(0);
	}

	public EClass getDropRoleStatement() {
		if (dropRoleStatementEClass == null) {
			dropRoleStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(48);
		}
		return dropRoleStatementEClass;
	}

	public EClass getListRolesStatement() {
		if (listRolesStatementEClass == null) {
			listRolesStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(49);
		}
		return listRolesStatementEClass;
	}

	public EAttribute getListRolesStatement_NonRecursive() {
		return (EAttribute)getListRolesStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 50. PermissionOrAll and Grantee are references 0 and 1.
	 */
	public EClass getGrantStatement() {
		if (grantStatementEClass == null) {
			grantStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(50);
		}
		return grantStatementEClass;
	}

	public EReference getGrantStatement_PermissionOrAll() {
		return (EReference)getGrantStatement().getEStructuralFeatures().get(0);
	}

	public EReference getGrantStatement_Grantee() {
		return (EReference)getGrantStatement().getEStructuralFeatures().get(1);
	}

	public EClass getPermissionOrAll() {
		if (permissionOrAllEClass == null) {
			permissionOrAllEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(51);
		}
		return permissionOrAllEClass;
	}

	public EAttribute getPermissionOrAll_All() {
		return (EAttribute)getPermissionOrAll().getEStructuralFeatures().get(0);
	}

	/**
	 * K_permissions at index 1 and K_permission at index 3 are two distinct attributes whose names
	 * differ by one letter. Each getter must keep its own index.
	 */
	public EAttribute getPermissionOrAll_K_permissions() {
		return (EAttribute)getPermissionOrAll().getEStructuralFeatures().get(1);
	}

	public EAttribute getPermissionOrAll_Permission() {
		return (EAttribute)getPermissionOrAll().getEStructuralFeatures().get(2);
	}

	public EAttribute getPermissionOrAll_K_permission() {
		return (EAttribute)getPermissionOrAll().getEStructuralFeatures().get(3);
	}

	/**
	 * Position 52. Its three references point, by name, to the data, role and function resource
	 * classes at positions 53 to 55.
	 */
	public EClass getResource() {
		if (resourceEClass == null) {
			resourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(52);
		}
		return resourceEClass;
	}

	public EReference getResource_DataResource() {
		return (EReference)getResource().getEStructuralFeatures().get(0);
	}

	public EReference getResource_RoleResource() {
		return (EReference)getResource().getEStructuralFeatures().get(1);
	}

	public EReference getResource_FunctionResource() {
		return (EReference)getResource().getEStructuralFeatures().get(2);
	}

	public EClass getDataResource() {
		if (dataResourceEClass == null) {
			dataResourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(53);
		}
		return dataResourceEClass;
	}

	public EAttribute getDataResource_All() {
		return (EAttribute)getDataResource().getEStructuralFeatures().get(0);
	}

	/**
	 * In the data resource class, All (0) and KeyspaceResource (1) are attributes, and the
	 * KeyspaceRef, TableKeyword and OptKeyspaceRef references follow at 2 to 4.
	 */
	public EAttribute getDataResource_KeyspaceResource() {
		return (EAttribute)getDataResource().getEStructuralFeatures().get(1);
	}

	public EReference getDataResource_KeyspaceRef() {
		return (EReference)getDataResource().getEStructuralFeatures().get(2);
	}

	public EReference getDataResource_TableKeyword() {
		return (EReference)getDataResource().getEStructuralFeatures().get(3);
	}

	public EReference getDataResource_OptKeyspaceRef() {
		return (EReference)getDataResource().getEStructuralFeatures().get(4);
	}

	public EClass getRoleResource() {
		if (roleResourceEClass == null) {
			roleResourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(54);
		}
		return roleResourceEClass;
	}

	public EAttribute getRoleResource_All() {
		return (EAttribute)getRoleResource().getEStructuralFeatures().get(0);
	}

	public EClass getFunctionResource() {
		if (functionResourceEClass == null) {
			functionResourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(55);
		}
		return functionResourceEClass;
	}

	/**
	 * The function resource class at position 55 starts with two attributes, All and
	 * AllInKeyspace, followed by three references.
	 */
	public EAttribute getFunctionResource_All() {
		return (EAttribute)getFunctionResource().getEStructuralFeatures().get(0);
	}

	public EAttribute getFunctionResource_AllInKeyspace() {
		return (EAttribute)getFunctionResource().getEStructuralFeatures().get(1);
	}

	public EReference getFunctionResource_KeyspaceKeyword() {
		return (EReference)getFunctionResource().getEStructuralFeatures().get(2);
	}

	public EReference getFunctionResource_KeyspaceRef() {
		return (EReference)getFunctionResource().getEStructuralFeatures().get(3);
	}

	public EReference getFunctionResource_Types() {
		return (EReference)getFunctionResource().getEStructuralFeatures().get(4);
	}

	/**
	 * Position 56. The result is cached in dseRowResourceEClass; its single accessed feature,
	 * DseRowResourceID, is an attribute.
	 */
	public EClass getDSERowResource() {
		if (dseRowResourceEClass == null) {
			dseRowResourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(56);
		}
		return dseRowResourceEClass;
	}

	public EAttribute getDSERowResource_DseRowResourceID() {
		return (EAttribute)getDSERowResource().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 57 has no feature getter. The unrestrict rows statement at 58 declares Table as its
	 * reference 0.
	 */
	public EClass getRestrictRowsStatement() {
		if (restrictRowsStatementEClass == null) {
			restrictRowsStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(57);
		}
		return restrictRowsStatementEClass;
	}

	public EClass getUnrestrictRowsStatement() {
		if (unrestrictRowsStatementEClass == null) {
			unrestrictRowsStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(58);
		}
		return unrestrictRowsStatementEClass;
	}

	public EReference getUnrestrictRowsStatement_Table() {
		return (EReference)getUnrestrictRowsStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 59. Like the grant statement, it has PermissionOrAll at 0, but Revokee takes the
	 * place of Grantee at 1, and both are read from this class's own list.
	 */
	public EClass getRevokeStatement() {
		if (revokeStatementEClass == null) {
			revokeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(59);
		}
		return revokeStatementEClass;
	}

	public EReference getRevokeStatement_PermissionOrAll() {
		return (EReference)getRevokeStatement().getEStructuralFeatures().get(0);
	}

	public EReference getRevokeStatement_Revokee() {
		return (EReference)getRevokeStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 60. PermissionOrAll is reference 0 and NonRecursive is attribute 1.
	 */
	public EClass getListPermissionsStatement() {
		if (listPermissionsStatementEClass == null) {
			listPermissionsStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(60);
		}
		return listPermissionsStatementEClass;
	}

	public EReference getListPermissionsStatement_PermissionOrAll() {
		return (EReference)getListPermissionsStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getListPermissionsStatement_NonRecursive() {
		return (EAttribute)getListPermissionsStatement().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 61. UserType and UserTypeFieldDefs are references 0 and 1. The type field
	 * definition class follows at 62, with two references of its own.
	 */
	public EClass getCreateTypeStatement() {
		if (createTypeStatementEClass == null) {
			createTypeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(61);
		}
		return createTypeStatementEClass;
	}

	public EReference getCreateTypeStatement_UserType() {
		return (EReference)getCreateTypeStatement().getEStructuralFeatures().get(0);
	}

	public EReference getCreateTypeStatement_UserTypeFieldDefs() {
		return (EReference)getCreateTypeStatement().getEStructuralFeatures().get(1);
	}

	public EClass getTypeFieldDef() {
		if (typeFieldDefEClass == null) {
			typeFieldDefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(62);
		}
		return typeFieldDefEClass;
	}

	public EReference getTypeFieldDef_UserTypeField() {
		return (EReference)getTypeFieldDef().getEStructuralFeatures().get(0);
	}

	public EReference getTypeFieldDef_Type() {
		return (EReference)getTypeFieldDef().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 63. Operation at 0 is an attribute, and indices 1 to 4 are references. The drop
	 * type statement at 64 has no feature getter here.
	 */
	public EClass getAlterTypeStatement() {
		if (alterTypeStatementEClass == null) {
			alterTypeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(63);
		}
		return alterTypeStatementEClass;
	}

	public EAttribute getAlterTypeStatement_Operation() {
		return (EAttribute)getAlterTypeStatement().getEStructuralFeatures().get(0);
	}

	public EReference getAlterTypeStatement_Type() {
		return (EReference)getAlterTypeStatement().getEStructuralFeatures().get(1);
	}

	public EReference getAlterTypeStatement_AdduserTypeField() {
		return (EReference)getAlterTypeStatement().getEStructuralFeatures().get(2);
	}

	public EReference getAlterTypeStatement_OlduserTypeFields() {
		return (EReference)getAlterTypeStatement().getEStructuralFeatures().get(3);
	}

	public EReference getAlterTypeStatement_NewuserTypeFields() {
		return (EReference)getAlterTypeStatement().getEStructuralFeatures().get(4);
	}

	public EClass getDropTypeStatement() {
		if (dropTypeStatementEClass == null) {
			dropTypeStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(64);
		}
		return dropTypeStatementEClass;
	}

	/**
	 * Position 65. FunctionParameters (0) and ReturnType (2) are references, and CalledOnNullInput
	 * (1), Language (3) and Body (4) are attributes.
	 */
	public EClass getCreateFunctionStatement() {
		if (createFunctionStatementEClass == null) {
			createFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(65);
		}
		return createFunctionStatementEClass;
	}

	public EReference getCreateFunctionStatement_FunctionParameters() {
		return (EReference)getCreateFunctionStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateFunctionStatement_CalledOnNullInput() {
		return (EAttribute)getCreateFunctionStatement().getEStructuralFeatures().get(1);
	}

	public EReference getCreateFunctionStatement_ReturnType() {
		return (EReference)getCreateFunctionStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getCreateFunctionStatement_Language() {
		return (EAttribute)getCreateFunctionStatement().getEStructuralFeatures().get(3);
	}

	public EAttribute getCreateFunctionStatement_Body() {
		return (EAttribute)getCreateFunctionStatement().getEStructuralFeatures().get(4);
	}

	/**
	 * Position 66. References sit at even indices 0, 2 and 4, and the StateFunction and
	 * FinalFunction attributes at 1 and 3.
	 */
	public EClass getCreateAggregateFunctionStatement() {
		if (createAggregateFunctionStatementEClass == null) {
			createAggregateFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(66);
		}
		return createAggregateFunctionStatementEClass;
	}

	public EReference getCreateAggregateFunctionStatement_FunctionParameterTypes() {
		return (EReference)getCreateAggregateFunctionStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateAggregateFunctionStatement_StateFunction() {
		return (EAttribute)getCreateAggregateFunctionStatement().getEStructuralFeatures().get(1);
	}

	public EReference getCreateAggregateFunctionStatement_StateType() {
		return (EReference)getCreateAggregateFunctionStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getCreateAggregateFunctionStatement_FinalFunction() {
		return (EAttribute)getCreateAggregateFunctionStatement().getEStructuralFeatures().get(3);
	}

	public EReference getCreateAggregateFunctionStatement_InitValue() {
		return (EReference)getCreateAggregateFunctionStatement().getEStructuralFeatures().get(4);
	}

	/**
	 * Position 67. Aggregate at 0 is an attribute, followed by the Function and Types references.
	 */
	public EClass getDropFunctionStatement() {
		if (dropFunctionStatementEClass == null) {
			dropFunctionStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(67);
		}
		return dropFunctionStatementEClass;
	}

	public EAttribute getDropFunctionStatement_Aggregate() {
		return (EAttribute)getDropFunctionStatement().getEStructuralFeatures().get(0);
	}

	public EReference getDropFunctionStatement_Function() {
		return (EReference)getDropFunctionStatement().getEStructuralFeatures().get(1);
	}

	public EReference getDropFunctionStatement_Types() {
		return (EReference)getDropFunctionStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 68. Name is attribute 0 and Type is reference 1.
	 */
	public EClass getFunctionParameter() {
		if (functionParameterEClass == null) {
			functionParameterEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(68);
		}
		return functionParameterEClass;
	}

	public EAttribute getFunctionParameter_Name() {
		return (EAttribute)getFunctionParameter().getEStructuralFeatures().get(0);
	}

	public EReference getFunctionParameter_Type() {
		return (EReference)getFunctionParameter().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 69. Seven local features at indices 0 to 6; JsonSelect (1) and Pkfeature (5) are
	 * attributes and the rest are references.
	 */
	public EClass getCreateMaterializedViewStatement() {
		if (createMaterializedViewStatementEClass == null) {
			createMaterializedViewStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(69);
		}
		return createMaterializedViewStatementEClass;
	}

	public EReference getCreateMaterializedViewStatement_View() {
		return (EReference)getCreateMaterializedViewStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateMaterializedViewStatement_JsonSelect() {
		return (EAttribute)getCreateMaterializedViewStatement().getEStructuralFeatures().get(1);
	}

	public EReference getCreateMaterializedViewStatement_SelectClause() {
		return (EReference)getCreateMaterializedViewStatement().getEStructuralFeatures().get(2);
	}

	public EReference getCreateMaterializedViewStatement_TableKeyspace() {
		return (EReference)getCreateMaterializedViewStatement().getEStructuralFeatures().get(3);
	}

	public EReference getCreateMaterializedViewStatement_ViewWhereClause() {
		return (EReference)getCreateMaterializedViewStatement().getEStructuralFeatures().get(4);
	}

	public EAttribute getCreateMaterializedViewStatement_Pkfeature() {
		return (EAttribute)getCreateMaterializedViewStatement().getEStructuralFeatures().get(5);
	}

	public EReference getCreateMaterializedViewStatement_PrimaryKeyDefinitions() {
		return (EReference)getCreateMaterializedViewStatement().getEStructuralFeatures().get(6);
	}

	/**
	 * Positions 70 and 71, the alter and drop materialized view statements, have no feature
	 * getters here.
	 */
	public EClass getAlterMaterializedViewStatement() {
		if (alterMaterializedViewStatementEClass == null) {
			alterMaterializedViewStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(70);
		}
		return alterMaterializedViewStatementEClass;
	}

	public EClass getDropMaterializedViewStatement() {
		if (dropMaterializedViewStatementEClass == null) {
			dropMaterializedViewStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(71);
		}
		return dropMaterializedViewStatementEClass;
	}

	/**
	 * Position 72. JsonInsertPart, StandardInsertPart and SyntheticStandardInsertPart are
	 * references 0 to 2, read from this class rather than from the JSON and standard insert
	 * classes at 73 and 75.
	 */
	public EClass getInsertStatement() {
		if (insertStatementEClass == null) {
			insertStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(72);
		}
		return insertStatementEClass;
	}

	public EReference getInsertStatement_JsonInsertPart() {
		return (EReference)getInsertStatement().getEStructuralFeatures().get(0);
	}

	public EReference getInsertStatement_StandardInsertPart() {
		return (EReference)getInsertStatement().getEStructuralFeatures().get(1);
	}

	public EReference getInsertStatement_SyntheticStandardInsertPart() {
		return (EReference)getInsertStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 73. The result is cached in jsonInsertStatementEClass. EmbeddJSONString is
	 * reference 0, and Default and DefaultUnset are attributes 1 and 2.
	 */
	public EClass getJSONInsertStatement() {
		if (jsonInsertStatementEClass == null) {
			jsonInsertStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(73);
		}
		return jsonInsertStatementEClass;
	}

	public EReference getJSONInsertStatement_EmbeddJSONString() {
		return (EReference)getJSONInsertStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getJSONInsertStatement_Default() {
		return (EAttribute)getJSONInsertStatement().getEStructuralFeatures().get(1);
	}

	public EAttribute getJSONInsertStatement_DefaultUnset() {
		return (EAttribute)getJSONInsertStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 74. Value is a reference here, unlike the attribute of the same name on the
	 * property value and constant value classes.
	 */
	public EClass getEmbeddedJSONString() {
		if (embeddedJSONStringEClass == null) {
			embeddedJSONStringEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(74);
		}
		return embeddedJSONStringEClass;
	}

	public EReference getEmbeddedJSONString_Value() {
		return (EReference)getEmbeddedJSONString().getEStructuralFeatures().get(0);
	}

	public EClass getStandardInsertStatement() {
		if (standardInsertStatementEClass == null) {
			standardInsertStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(75);
		}
		return standardInsertStatementEClass;
	}

	public EReference getStandardInsertStatement_Terms() {
		return (EReference)getStandardInsertStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 76. All six accessed features, indices 0 to 5, are references, so
	 * getTerm_SourceObject needs at least six local features on this class.
	 */
	public EClass getTerm() {
		if (termEClass == null) {
			termEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(76);
		}
		return termEClass;
	}

	public EReference getTerm_Value() {
		return (EReference)getTerm().getEStructuralFeatures().get(0);
	}

	public EReference getTerm_EmbeddedJSONString() {
		return (EReference)getTerm().getEStructuralFeatures().get(1);
	}

	public EReference getTerm_CastType() {
		return (EReference)getTerm().getEStructuralFeatures().get(2);
	}

	public EReference getTerm_Term() {
		return (EReference)getTerm().getEStructuralFeatures().get(3);
	}

	public EReference getTerm_AlternateValue() {
		return (EReference)getTerm().getEStructuralFeatures().get(4);
	}

	public EReference getTerm_SourceObject() {
		return (EReference)getTerm().getEStructuralFeatures().get(5);
	}

	/**
	 * Position 77. References occupy indices 0 to 3 and 6, with the Nil and Variable attributes at
	 * 4 and 5.
	 */
	public EClass getValue() {
		if (valueEClass == null) {
			valueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(77);
		}
		return valueEClass;
	}

	public EReference getValue_Constant() {
		return (EReference)getValue().getEStructuralFeatures().get(0);
	}

	public EReference getValue_Collection() {
		return (EReference)getValue().getEStructuralFeatures().get(1);
	}

	public EReference getValue_UserType() {
		return (EReference)getValue().getEStructuralFeatures().get(2);
	}

	public EReference getValue_TupleLiteral() {
		return (EReference)getValue().getEStructuralFeatures().get(3);
	}

	public EAttribute getValue_Nil() {
		return (EAttribute)getValue().getEStructuralFeatures().get(4);
	}

	public EAttribute getValue_Variable() {
		return (EAttribute)getValue().getEStructuralFeatures().get(5);
	}

	public EReference getValue_SourceObject() {
		return (EReference)getValue().getEStructuralFeatures().get(6);
	}

	/**
	 * Positions 78 to 85 hold the collection literal class and then the set, map, map entry, list,
	 * user type literal, user type entry and tuple literal classes. Only the collection literal
	 * class has no feature getter here.
	 */
	public EClass getCollectionLiteral() {
		if (collectionLiteralEClass == null) {
			collectionLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(78);
		}
		return collectionLiteralEClass;
	}

	public EClass getSetLiteral() {
		if (setLiteralEClass == null) {
			setLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(79);
		}
		return setLiteralEClass;
	}

	public EReference getSetLiteral_Values() {
		return (EReference)getSetLiteral().getEStructuralFeatures().get(0);
	}

	public EClass getMapLiteral() {
		if (mapLiteralEClass == null) {
			mapLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(80);
		}
		return mapLiteralEClass;
	}

	public EReference getMapLiteral_Entries() {
		return (EReference)getMapLiteral().getEStructuralFeatures().get(0);
	}

	public EClass getMapEntry() {
		if (mapEntryEClass == null) {
			mapEntryEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(81);
		}
		return mapEntryEClass;
	}

	/**
	 * Key and Value are references 0 and 1 of the map entry class. As with the map type, only
	 * their order tells them apart.
	 */
	public EReference getMapEntry_Key() {
		return (EReference)getMapEntry().getEStructuralFeatures().get(0);
	}

	public EReference getMapEntry_Value() {
		return (EReference)getMapEntry().getEStructuralFeatures().get(1);
	}

	public EClass getListLiteral() {
		if (listLiteralEClass == null) {
			listLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(82);
		}
		return listLiteralEClass;
	}

	public EReference getListLiteral_Values() {
		return (EReference)getListLiteral().getEStructuralFeatures().get(0);
	}

	public EClass getUserTypeLiteral() {
		if (userTypeLiteralEClass == null) {
			userTypeLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(83);
		}
		return userTypeLiteralEClass;
	}

	public EReference getUserTypeLiteral_Entries() {
		return (EReference)getUserTypeLiteral().getEStructuralFeatures().get(0);
	}

	public EClass getUserTypeEntry() {
		if (userTypeEntryEClass == null) {
			userTypeEntryEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(84);
		}
		return userTypeEntryEClass;
	}

	public EReference getUserTypeEntry_Value() {
		return (EReference)getUserTypeEntry().getEStructuralFeatures().get(0);
	}

	public EClass getTupleLiteral() {
		if (tupleLiteralEClass == null) {
			tupleLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(85);
		}
		return tupleLiteralEClass;
	}

	public EReference getTupleLiteral_Values() {
		return (EReference)getTupleLiteral().getEStructuralFeatures().get(0);
	}

	/**
	 * Positions 86 and 87. The function class has Name as attribute 0, and the function arguments
	 * class has Args as reference 0.
	 */
	public EClass getFunction() {
		if (functionEClass == null) {
			functionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(86);
		}
		return functionEClass;
	}

	public EAttribute getFunction_Name() {
		return (EAttribute)getFunction().getEStructuralFeatures().get(0);
	}

	public EClass getFunctionArgs() {
		if (functionArgsEClass == null) {
			functionArgsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(87);
		}
		return functionArgsEClass;
	}

	public EReference getFunctionArgs_Args() {
		return (EReference)getFunctionArgs().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 88 holds the using clause, with Options as reference 0. The option class at 89
	 * declares four attributes: TimestampOption, Timestamp, TtlOption and Ttl.
	 */
	public EClass getUsingClause() {
		if (usingClauseEClass == null) {
			usingClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(88);
		}
		return usingClauseEClass;
	}

	public EReference getUsingClause_Options() {
		return (EReference)getUsingClause().getEStructuralFeatures().get(0);
	}

	public EClass getUsingClauseOption() {
		if (usingClauseOptionEClass == null) {
			usingClauseOptionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(89);
		}
		return usingClauseOptionEClass;
	}

	public EAttribute getUsingClauseOption_TimestampOption() {
		return (EAttribute)getUsingClauseOption().getEStructuralFeatures().get(0);
	}

	public EAttribute getUsingClauseOption_Timestamp() {
		return (EAttribute)getUsingClauseOption().getEStructuralFeatures().get(1);
	}

	public EAttribute getUsingClauseOption_TtlOption() {
		return (EAttribute)getUsingClauseOption().getEStructuralFeatures().get(2);
	}

	public EAttribute getUsingClauseOption_Ttl() {
		return (EAttribute)getUsingClauseOption().getEStructuralFeatures().get(3);
	}

	/**
	 * Position 90. Twelve local features at indices 0 to 11; only SelectClause (1), WhereClause
	 * (2), GroupByClause (4) and Orderings (6) are references.
	 */
	public EClass getSelectStatement() {
		if (selectStatementEClass == null) {
			selectStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(90);
		}
		return selectStatementEClass;
	}

	public EAttribute getSelectStatement_JsonSelect() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(0);
	}

	public EReference getSelectStatement_SelectClause() {
		return (EReference)getSelectStatement().getEStructuralFeatures().get(1);
	}

	public EReference getSelectStatement_WhereClause() {
		return (EReference)getSelectStatement().getEStructuralFeatures().get(2);
	}

	public EAttribute getSelectStatement_GroupBy() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(3);
	}

	public EReference getSelectStatement_GroupByClause() {
		return (EReference)getSelectStatement().getEStructuralFeatures().get(4);
	}

	public EAttribute getSelectStatement_OrderBy() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(5);
	}

	public EReference getSelectStatement_Orderings() {
		return (EReference)getSelectStatement().getEStructuralFeatures().get(6);
	}

	public EAttribute getSelectStatement_PerPartitionLimit() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(7);
	}

	/**
	 * Each value sits right after its flag: PerPartitionLimit at 7 is followed by its value at 8,
	 * and Limit at 9 by its value at 10.
	 */
	public EAttribute getSelectStatement_PerPartitionLimitValue() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(8);
	}

	public EAttribute getSelectStatement_Limit() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(9);
	}

	public EAttribute getSelectStatement_LimitValue() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(10);
	}

	public EAttribute getSelectStatement_AllowFiltering() {
		return (EAttribute)getSelectStatement().getEStructuralFeatures().get(11);
	}

	/**
	 * Position 91. Distinct (0) and All (2) are attributes around the Selectors reference at 1.
	 */
	public EClass getSelectClause() {
		if (selectClauseEClass == null) {
			selectClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(91);
		}
		return selectClauseEClass;
	}

	public EAttribute getSelectClause_Distinct() {
		return (EAttribute)getSelectClause().getEStructuralFeatures().get(0);
	}

	public EReference getSelectClause_Selectors() {
		return (EReference)getSelectClause().getEStructuralFeatures().get(1);
	}

	public EAttribute getSelectClause_All() {
		return (EAttribute)getSelectClause().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 92. UnaliasedSelector is reference 0 and Alias is attribute 1.
	 */
	public EClass getSelector() {
		if (selectorEClass == null) {
			selectorEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(92);
		}
		return selectorEClass;
	}

	public EReference getSelector_UnaliasedSelector() {
		return (EReference)getSelector().getEStructuralFeatures().get(0);
	}

	public EAttribute getSelector_Alias() {
		return (EAttribute)getSelector().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 93. Nine local features at indices 0 to 8. The first two, SelectorSeparators and
	 * CountStar, are attributes and the remaining seven are references.
	 */
	public EClass getUnaliasedSelector() {
		if (unaliasedSelectorEClass == null) {
			unaliasedSelectorEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(93);
		}
		return unaliasedSelectorEClass;
	}

	public EAttribute getUnaliasedSelector_SelectorSeparators() {
		return (EAttribute)getUnaliasedSelector().getEStructuralFeatures().get(0);
	}

	public EAttribute getUnaliasedSelector_CountStar() {
		return (EAttribute)getUnaliasedSelector().getEStructuralFeatures().get(1);
	}

	public EReference getUnaliasedSelector_Writetime() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(2);
	}

	public EReference getUnaliasedSelector_Ttl() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(3);
	}

	public EReference getUnaliasedSelector_Cast() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(4);
	}

	public EReference getUnaliasedSelector_Function() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(5);
	}

	public EReference getUnaliasedSelector_Literal() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(6);
	}

	public EReference getUnaliasedSelector_CastType() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(7);
	}

	/**
	 * Index 8 is a reference named after its own owning class, distinct from
	 * getSelector_UnaliasedSelector, which reads index 0 of the selector class.
	 */
	public EReference getUnaliasedSelector_UnaliasedSelector() {
		return (EReference)getUnaliasedSelector().getEStructuralFeatures().get(8);
	}

	/**
	 * Positions 94 and 95, the writetime and TTL selector classes, have no feature getters here.
	 */
	public EClass getSelectorWritetime() {
		if (selectorWritetimeEClass == null) {
			selectorWritetimeEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(94);
		}
		return selectorWritetimeEClass;
	}

	public EClass getSelectorTTL() {
		if (selectorTTLEClass == null) {
			selectorTTLEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(95);
		}
		return selectorTTLEClass;
	}

	public EClass getSelectorCast() {
		if (selectorCastEClass == null) {
			selectorCastEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(96);
		}
		return selectorCastEClass;
	}

	public EReference getSelectorCast_Selector() {
		return (EReference)getSelectorCast().getEStructuralFeatures().get(0);
	}

	/**
	 * The cast selector's CastType is an attribute, while the unaliased selector's CastType at its
	 * index 7 is a reference. The two features share a name but differ in kind.
	 */
	public EAttribute getSelectorCast_CastType() {
		return (EAttribute)getSelectorCast().getEStructuralFeatures().get(1);
	}

	/**
	 * Position 97. FunctionName and Args are references. The literal selector at 98 pairs a
	 * Constant reference with a Nil attribute.
	 */
	public EClass getSelectorFunction() {
		if (selectorFunctionEClass == null) {
			selectorFunctionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(97);
		}
		return selectorFunctionEClass;
	}

	public EReference getSelectorFunction_FunctionName() {
		return (EReference)getSelectorFunction().getEStructuralFeatures().get(0);
	}

	public EReference getSelectorFunction_Args() {
		return (EReference)getSelectorFunction().getEStructuralFeatures().get(1);
	}

	public EClass getSelectorLiteral() {
		if (selectorLiteralEClass == null) {
			selectorLiteralEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(98);
		}
		return selectorLiteralEClass;
	}

	public EReference getSelectorLiteral_Constant() {
		return (EReference)getSelectorLiteral().getEStructuralFeatures().get(0);
	}

	public EAttribute getSelectorLiteral_Nil() {
		return (EAttribute)getSelectorLiteral().getEStructuralFeatures().get(1);
	}

	public EClass getSelectorFunctionArgs() {
		if (selectorFunctionArgsEClass == null) {
			selectorFunctionArgsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(99);
		}
		return selectorFunctionArgsEClass;
	}

	public EReference getSelectorFunctionArgs_Selectors() {
		return (EReference)getSelectorFunctionArgs().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 100. Relations is reference 0, and the relation class follows at 101.
	 */
	public EClass getWhereClause() {
		if (whereClauseEClass == null) {
			whereClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(100);
		}
		return whereClauseEClass;
	}

	public EReference getWhereClause_Relations() {
		return (EReference)getWhereClause().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 101. Thirteen local features at indices 0 to 12. References are at 1, 3, 6, 9, 10
	 * and 12, and attributes at the remaining indices.
	 */
	public EClass getRelation() {
		if (relationEClass == null) {
			relationEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(101);
		}
		return relationEClass;
	}

	public EAttribute getRelation_Type() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(0);
	}

	public EReference getRelation_Term() {
		return (EReference)getRelation().getEStructuralFeatures().get(1);
	}

	public EAttribute getRelation_Token() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(2);
	}

	public EReference getRelation_Columns() {
		return (EReference)getRelation().getEStructuralFeatures().get(3);
	}

	public EAttribute getRelation_IsNotNull() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(4);
	}

	public EAttribute getRelation_In() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(5);
	}

	public EReference getRelation_Terms() {
		return (EReference)getRelation().getEStructuralFeatures().get(6);
	}

	public EAttribute getRelation_Contains() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(7);
	}

	public EAttribute getRelation_Key() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(8);
	}

	public EReference getRelation_TermTuples() {
		return (EReference)getRelation().getEStructuralFeatures().get(9);
	}

	public EReference getRelation_TermTuple() {
		return (EReference)getRelation().getEStructuralFeatures().get(10);
	}

	public EAttribute getRelation_MapEntry() {
		return (EAttribute)getRelation().getEStructuralFeatures().get(11);
	}

	public EReference getRelation_KeyTerm() {
		return (EReference)getRelation().getEStructuralFeatures().get(12);
	}

	/**
	 * Positions 102 and 103. The group-by clause has no feature getter here, and the order-by
	 * clause has Reversed as attribute 0.
	 */
	public EClass getGroupByClause() {
		if (groupByClauseEClass == null) {
			groupByClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(102);
		}
		return groupByClauseEClass;
	}

	public EClass getOrderByClause() {
		if (orderByClauseEClass == null) {
			orderByClauseEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(103);
		}
		return orderByClauseEClass;
	}

	public EAttribute getOrderByClause_Reversed() {
		return (EAttribute)getOrderByClause().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 104. KSet at 0 is an attribute, followed by the Operations, WhereClause and
	 * Condition references.
	 */
	public EClass getUpdateStatement() {
		if (updateStatementEClass == null) {
			updateStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(104);
		}
		return updateStatementEClass;
	}

	public EAttribute getUpdateStatement_KSet() {
		return (EAttribute)getUpdateStatement().getEStructuralFeatures().get(0);
	}

	public EReference getUpdateStatement_Operations() {
		return (EReference)getUpdateStatement().getEStructuralFeatures().get(1);
	}

	public EReference getUpdateStatement_WhereClause() {
		return (EReference)getUpdateStatement().getEStructuralFeatures().get(2);
	}

	public EReference getUpdateStatement_Condition() {
		return (EReference)getUpdateStatement().getEStructuralFeatures().get(3);
	}

	/**
	 * Position 105. Seven features: the Term, OtherColumn and KeyTerm references at 0, 2 and 6,
	 * and attributes at the other indices.
	 */
	public EClass getColumnOperation() {
		if (columnOperationEClass == null) {
			columnOperationEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(105);
		}
		return columnOperationEClass;
	}

	public EReference getColumnOperation_Term() {
		return (EReference)getColumnOperation().getEStructuralFeatures().get(0);
	}

	public EAttribute getColumnOperation_PrependSign() {
		return (EAttribute)getColumnOperation().getEStructuralFeatures().get(1);
	}

	public EReference getColumnOperation_OtherColumn() {
		return (EReference)getColumnOperation().getEStructuralFeatures().get(2);
	}

	public EAttribute getColumnOperation_AppendSign() {
		return (EAttribute)getColumnOperation().getEStructuralFeatures().get(3);
	}

	public EAttribute getColumnOperation_Shorthand() {
		return (EAttribute)getColumnOperation().getEStructuralFeatures().get(4);
	}

	public EAttribute getColumnOperation_MapList() {
		return (EAttribute)getColumnOperation().getEStructuralFeatures().get(5);
	}

	public EReference getColumnOperation_KeyTerm() {
		return (EReference)getColumnOperation().getEStructuralFeatures().get(6);
	}

	/**
	 * Position 106 holds the update condition class with its Operations reference. The column
	 * condition class at 107 has six features that alternate between references at even indices
	 * and attributes at odd ones.
	 */
	public EClass getUpdateCondition() {
		if (updateConditionEClass == null) {
			updateConditionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(106);
		}
		return updateConditionEClass;
	}

	public EReference getUpdateCondition_Operations() {
		return (EReference)getUpdateCondition().getEStructuralFeatures().get(0);
	}

	public EClass getColumnCondition() {
		if (columnConditionEClass == null) {
			columnConditionEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(107);
		}
		return columnConditionEClass;
	}

	public EReference getColumnCondition_Column() {
		return (EReference)getColumnCondition().getEStructuralFeatures().get(0);
	}

	public EAttribute getColumnCondition_Type() {
		return (EAttribute)getColumnCondition().getEStructuralFeatures().get(1);
	}

	public EReference getColumnCondition_Term() {
		return (EReference)getColumnCondition().getEStructuralFeatures().get(2);
	}

	public EAttribute getColumnCondition_In() {
		return (EAttribute)getColumnCondition().getEStructuralFeatures().get(3);
	}

	public EReference getColumnCondition_InValues() {
		return (EReference)getColumnCondition().getEStructuralFeatures().get(4);
	}

	public EReference getColumnCondition_KeyTerm() {
		return (EReference)getColumnCondition().getEStructuralFeatures().get(5);
	}

	/**
	 * Position 108. Terms is reference 0.
	 */
	public EClass getSingleColumnInValues() {
		if (singleColumnInValuesEClass == null) {
			singleColumnInValuesEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(108);
		}
		return singleColumnInValuesEClass;
	}

	public EReference getSingleColumnInValues_Terms() {
		return (EReference)getSingleColumnInValues().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 109. Selections, WhereClause and Condition are references 0 to 2. The delete
	 * operation class at 110 holds a single Term reference.
	 */
	public EClass getDeleteStatement() {
		if (deleteStatementEClass == null) {
			deleteStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(109);
		}
		return deleteStatementEClass;
	}

	public EReference getDeleteStatement_Selections() {
		return (EReference)getDeleteStatement().getEStructuralFeatures().get(0);
	}

	public EReference getDeleteStatement_WhereClause() {
		return (EReference)getDeleteStatement().getEStructuralFeatures().get(1);
	}

	public EReference getDeleteStatement_Condition() {
		return (EReference)getDeleteStatement().getEStructuralFeatures().get(2);
	}

	public EClass getDeleteOp() {
		if (deleteOpEClass == null) {
			deleteOpEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(110);
		}
		return deleteOpEClass;
	}

	public EReference getDeleteOp_Term() {
		return (EReference)getDeleteOp().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 111 has no feature getter. The batch statement at 112 declares the Unlogged and
	 * Counter attributes before its Statements reference.
	 */
	public EClass getTruncateStatement() {
		if (truncateStatementEClass == null) {
			truncateStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(111);
		}
		return truncateStatementEClass;
	}

	public EClass getBatchStatement() {
		if (batchStatementEClass == null) {
			batchStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(112);
		}
		return batchStatementEClass;
	}

	public EAttribute getBatchStatement_Unlogged() {
		return (EAttribute)getBatchStatement().getEStructuralFeatures().get(0);
	}

	public EAttribute getBatchStatement_Counter() {
		return (EAttribute)getBatchStatement().getEStructuralFeatures().get(1);
	}

	public EReference getBatchStatement_Statements() {
		return (EReference)getBatchStatement().getEStructuralFeatures().get(2);
	}

	/**
	 * Position 113. Typos is its single accessed feature, an attribute.
	 */
	public EClass getTypoStatement() {
		if (typoStatementEClass == null) {
			typoStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(113);
		}
		return typoStatementEClass;
	}

	public EAttribute getTypoStatement_Typos() {
		return (EAttribute)getTypoStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 114. Value is attribute 0.
	 */
	public EClass getConstantValue() {
		if (constantValueEClass == null) {
			constantValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(114);
		}
		return constantValueEClass;
	}

	public EAttribute getConstantValue_Value() {
		return (EAttribute)getConstantValue().getEStructuralFeatures().get(0);
	}

	/**
	 * Positions 115 to 121 hold the string, integer, float, boolean, UUID, hex and unrepresentable
	 * numeric value classes. None has a feature getter here; the UUID one is cached in
	 * uUIDValueEClass.
	 */
	public EClass getStringValue() {
		if (stringValueEClass == null) {
			stringValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(115);
		}
		return stringValueEClass;
	}

	public EClass getIntegerValue() {
		if (integerValueEClass == null) {
			integerValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(116);
		}
		return integerValueEClass;
	}

	public EClass getFloatValue() {
		if (floatValueEClass == null) {
			floatValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(117);
		}
		return floatValueEClass;
	}

	public EClass getBooleanValue() {
		if (booleanValueEClass == null) {
			booleanValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(118);
		}
		return booleanValueEClass;
	}

	public EClass getUUIDValue() {
		if (uUIDValueEClass == null) {
			uUIDValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(119);
		}
		return uUIDValueEClass;
	}

	public EClass getHexValue() {
		if (hexValueEClass == null) {
			hexValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(120);
		}
		return hexValueEClass;
	}

	public EClass getUnrepresentableNumericValue() {
		if (unrepresentableNumericValueEClass == null) {
			unrepresentableNumericValueEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(121);
		}
		return unrepresentableNumericValueEClass;
	}

	/**
	 * Positions 122 to 135 hold the rulesWith classes. Each declares one reference at index 0,
	 * except the function arguments one at 135, which has two.
	 */
	public EClass getRulesWithKeyspaceRef() {
		if (rulesWithKeyspaceRefEClass == null) {
			rulesWithKeyspaceRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(122);
		}
		return rulesWithKeyspaceRefEClass;
	}

	public EReference getRulesWithKeyspaceRef_Keyspace() {
		return (EReference)getRulesWithKeyspaceRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithTableRef() {
		if (rulesWithTableRefEClass == null) {
			rulesWithTableRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(123);
		}
		return rulesWithTableRefEClass;
	}

	public EReference getRulesWithTableRef_Table() {
		return (EReference)getRulesWithTableRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithColumnRef() {
		if (rulesWithColumnRefEClass == null) {
			rulesWithColumnRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(124);
		}
		return rulesWithColumnRefEClass;
	}

	public EReference getRulesWithColumnRef_Column() {
		return (EReference)getRulesWithColumnRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithColumnsRef() {
		if (rulesWithColumnsRefEClass == null) {
			rulesWithColumnsRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(125);
		}
		return rulesWithColumnsRefEClass;
	}

	public EReference getRulesWithColumnsRef_Columns() {
		return (EReference)getRulesWithColumnsRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithTypeRef() {
		if (rulesWithTypeRefEClass == null) {
			rulesWithTypeRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(126);
		}
		return rulesWithTypeRefEClass;
	}

	public EReference getRulesWithTypeRef_UserType() {
		return (EReference)getRulesWithTypeRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithFieldRef() {
		if (rulesWithFieldRefEClass == null) {
			rulesWithFieldRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(127);
		}
		return rulesWithFieldRefEClass;
	}

	public EReference getRulesWithFieldRef_UserTypeField() {
		return (EReference)getRulesWithFieldRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithFieldsRef() {
		if (rulesWithFieldsRefEClass == null) {
			rulesWithFieldsRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(128);
		}
		return rulesWithFieldsRefEClass;
	}

	public EReference getRulesWithFieldsRef_UserTypeFields() {
		return (EReference)getRulesWithFieldsRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithViewRef() {
		if (rulesWithViewRefEClass == null) {
			rulesWithViewRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(129);
		}
		return rulesWithViewRefEClass;
	}

	public EReference getRulesWithViewRef_View() {
		return (EReference)getRulesWithViewRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithIndexRef() {
		if (rulesWithIndexRefEClass == null) {
			rulesWithIndexRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(130);
		}
		return rulesWithIndexRefEClass;
	}

	public EReference getRulesWithIndexRef_Index() {
		return (EReference)getRulesWithIndexRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithTriggerRef() {
		if (rulesWithTriggerRefEClass == null) {
			rulesWithTriggerRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(131);
		}
		return rulesWithTriggerRefEClass;
	}

	public EReference getRulesWithTriggerRef_Trigger() {
		return (EReference)getRulesWithTriggerRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithResource() {
		if (rulesWithResourceEClass == null) {
			rulesWithResourceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(132);
		}
		return rulesWithResourceEClass;
	}

	public EReference getRulesWithResource_Resource() {
		return (EReference)getRulesWithResource().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithUserRef() {
		if (rulesWithUserRefEClass == null) {
			rulesWithUserRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(133);
		}
		return rulesWithUserRefEClass;
	}

	public EReference getRulesWithUserRef_User() {
		return (EReference)getRulesWithUserRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithUserOrRoleRef() {
		if (rulesWithUserOrRoleRefEClass == null) {
			rulesWithUserOrRoleRefEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(134);
		}
		return rulesWithUserOrRoleRefEClass;
	}

	public EReference getRulesWithUserOrRoleRef_UserOrRole() {
		return (EReference)getRulesWithUserOrRoleRef().getEStructuralFeatures().get(0);
	}

	public EClass getRulesWithFunctionArgs() {
		if (rulesWithFunctionArgsEClass == null) {
			rulesWithFunctionArgsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(135);
		}
		return rulesWithFunctionArgsEClass;
	}

	public EReference getRulesWithFunctionArgs_Args() {
		return (EReference)getRulesWithFunctionArgs().getEStructuralFeatures().get(0);
	}

	/**
	 * FunctionName is index 1, after Args at 0, so the order of these two references in the model
	 * decides which getter returns which.
	 */
	public EReference getRulesWithFunctionArgs_FunctionName() {
		return (EReference)getRulesWithFunctionArgs().getEStructuralFeatures().get(1);
	}

	/**
	 * Positions 136 to 140 hold the statementsWith classes. UsingClause and Properties are
	 * references; IfExists, IfNotExists and Replace are attributes.
	 */
	public EClass getStatementsWithUsing() {
		if (statementsWithUsingEClass == null) {
			statementsWithUsingEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(136);
		}
		return statementsWithUsingEClass;
	}

	public EReference getStatementsWithUsing_UsingClause() {
		return (EReference)getStatementsWithUsing().getEStructuralFeatures().get(0);
	}

	public EClass getStatementsWithIfExists() {
		if (statementsWithIfExistsEClass == null) {
			statementsWithIfExistsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(137);
		}
		return statementsWithIfExistsEClass;
	}

	public EAttribute getStatementsWithIfExists_IfExists() {
		return (EAttribute)getStatementsWithIfExists().getEStructuralFeatures().get(0);
	}

	public EClass getStatementsWithIfNotExists() {
		if (statementsWithIfNotExistsEClass == null) {
			statementsWithIfNotExistsEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(138);
		}
		return statementsWithIfNotExistsEClass;
	}

	public EAttribute getStatementsWithIfNotExists_IfNotExists() {
		return (EAttribute)getStatementsWithIfNotExists().getEStructuralFeatures().get(0);
	}

	public EClass getStatementsWithProperties() {
		if (statementsWithPropertiesEClass == null) {
			statementsWithPropertiesEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(139);
		}
		return statementsWithPropertiesEClass;
	}

	public EReference getStatementsWithProperties_Properties() {
		return (EReference)getStatementsWithProperties().getEStructuralFeatures().get(0);
	}

	public EClass getStatementsWithOrReplace() {
		if (statementsWithOrReplaceEClass == null) {
			statementsWithOrReplaceEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(140);
		}
		return statementsWithOrReplaceEClass;
	}

	public EAttribute getStatementsWithOrReplace_Replace() {
		return (EAttribute)getStatementsWithOrReplace().getEStructuralFeatures().get(0);
	}

	/**
	 * Position 141 is the last position read, so the registered package must hold at least 142
	 * classifiers for every getter here to succeed.
	 */
	public EClass getFunctionDeclarationStatement() {
		if (functionDeclarationStatementEClass == null) {
			functionDeclarationStatementEClass = (EClass)EPackage.Registry.INSTANCE.getEPackage("http://www.datastax.com/studio/ide/cql/Cql").getEClassifiers().get(141);
		}
		return functionDeclarationStatementEClass;
	}

	public EReference getFunctionDeclarationStatement_Function() {
		return (EReference)getFunctionDeclarationStatement().getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the factory that the constructor handed to EPackageImpl, cast back to CqlFactory.
	 * The cast fails if a factory of another type has been set on the package in the meantime.
	 */
	public CqlFactory getCqlFactory() {
		return (CqlFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance flag that makes loadPackage's body run at most once for this package object.
	 */
	private boolean isLoaded = false;

	public void loadPackage() {
		// The flag is set before any work, so if reading the file throws, later calls return here
		// without trying again.
		if (isLoaded) return;
		isLoaded = true;

		// getResource with a relative name looks beside this class on the classpath. The result is
		// null when no such file exists.
		URL url = getClass().getResource(packageFilename);
		if (url == null) {
			throw new RuntimeException("Missing serialized package: " + packageFilename);
		}
		// Converts the java.net.URL into an EMF URI so that an Ecore resource can be created at
		// that location.
		URI uri = URI.createURI(url.toString());
		// EcoreResourceFactoryImpl creates a resource that reads Ecore models, so the file is
		// parsed as an Ecore document.
		Resource resource = new EcoreResourceFactoryImpl().createResource(uri);
		try {
			// Loading without options, signalled by null, reads and parses the file's contents
			// into the resource.
			resource.load(null);
		}
		catch (IOException exception) {
			// Rethrows the checked IOException as EMF's unchecked WrappedException, so init and
			// the getters need no throws clause.
			throw new WrappedException(exception);
		}
		// Treats the first root object of the file as an EPackage and copies its content into this
		// instance. An empty file throws IndexOutOfBoundsException, and a different root type
		// throws ClassCastException.
		initializeFromLoadedEPackage(this, (EPackage)resource.getContents().get(0));
		// Attaches this package to a resource whose URI is the namespace URI, so references to it
		// resolve through that URI rather than the file's location.
		createResource("http://www.datastax.com/studio/ide/cql/Cql");
	}

	/**
	 * Per-instance flag that makes fixPackageContents do its work at most once.
	 */
	private boolean isFixed = false;

	/**
	 * Must run after loadPackage, since fixEClassifiers walks the classifiers that loading copied
	 * in. Before loading it finds none, and because the flag is then already set, a later call
	 * does nothing.
	 */
	public void fixPackageContents() {
		if (isFixed) return;
		isFixed = true;
		fixEClassifiers();
	}

	/**
	 * Gives a classifier a Java instance class name only when the loaded model left it unset; a
	 * name already present is kept. For example, a classifier named SelectStatement with no name
	 * becomes com.datastax.studio.ide.cql.cql.SelectStatement.
	 */
	protected void fixInstanceClass(EClassifier eClassifier) {
		if (eClassifier.getInstanceClassName() == null) {
			eClassifier.setInstanceClassName("com.datastax.studio.ide.cql.cql." + eClassifier.getName());
			// EPackageImpl's setGeneratedClassName records the newly set name as a generated class
			// for this classifier; it runs only on this branch, after the name has been set.
			setGeneratedClassName(eClassifier);
		}
	}

}
