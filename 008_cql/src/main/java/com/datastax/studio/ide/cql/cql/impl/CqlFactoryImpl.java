/*
 * Builds the objects of the CQL syntax model. Each create method returns a new, empty
 * implementation object for one model type, and create(EClass) chooses among them by the
 * classifier ID of the requested EClass, so reflective EMF code can build typed nodes without
 * naming their classes. init() supplies the factory itself: it asks the global EPackage registry
 * for the factory registered under the package's namespace URI, and constructs a new
 * CqlFactoryImpl only when that lookup yields null or throws. The case numbers in create(EClass)
 * must stay in step with the classifier IDs the package assigns, because a shifted ID would create
 * a different type without any error. The factory holds no state of its own beyond the package it
 * is bound to, which it reads back through getEPackage().
 */
package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.AlterKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.AlterMaterializedViewStatement;
import com.datastax.studio.ide.cql.cql.AlterRoleStatement;
import com.datastax.studio.ide.cql.cql.AlterTableStatement;
import com.datastax.studio.ide.cql.cql.AlterTypeStatement;
import com.datastax.studio.ide.cql.cql.AlterUserStatement;
import com.datastax.studio.ide.cql.cql.BatchStatement;
import com.datastax.studio.ide.cql.cql.BooleanValue;
import com.datastax.studio.ide.cql.cql.CollectionLiteral;
import com.datastax.studio.ide.cql.cql.CollectionType;
import com.datastax.studio.ide.cql.cql.ColumnCondition;
import com.datastax.studio.ide.cql.cql.ColumnDef;
import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.cql.ColumnOperation;
import com.datastax.studio.ide.cql.cql.ConstantValue;
import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.CreateAggregateFunctionStatement;
import com.datastax.studio.ide.cql.cql.CreateFunctionStatement;
import com.datastax.studio.ide.cql.cql.CreateIndexStatement;
import com.datastax.studio.ide.cql.cql.CreateKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.CreateMaterializedViewStatement;
import com.datastax.studio.ide.cql.cql.CreateRoleStatement;
import com.datastax.studio.ide.cql.cql.CreateTableStatement;
import com.datastax.studio.ide.cql.cql.CreateTriggerStatement;
import com.datastax.studio.ide.cql.cql.CreateTypeStatement;
import com.datastax.studio.ide.cql.cql.CreateUserStatement;
import com.datastax.studio.ide.cql.cql.DSERowResource;
import com.datastax.studio.ide.cql.cql.DataResource;
import com.datastax.studio.ide.cql.cql.DeleteOp;
import com.datastax.studio.ide.cql.cql.DeleteStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.DropFunctionStatement;
import com.datastax.studio.ide.cql.cql.DropIndexStatement;
import com.datastax.studio.ide.cql.cql.DropKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.DropMaterializedViewStatement;
import com.datastax.studio.ide.cql.cql.DropRoleStatement;
import com.datastax.studio.ide.cql.cql.DropTableStatement;
import com.datastax.studio.ide.cql.cql.DropTriggerStatement;
import com.datastax.studio.ide.cql.cql.DropTypeStatement;
import com.datastax.studio.ide.cql.cql.DropUserStatement;
import com.datastax.studio.ide.cql.cql.EmbeddedJSONString;
import com.datastax.studio.ide.cql.cql.FieldEntity;
import com.datastax.studio.ide.cql.cql.FloatValue;
import com.datastax.studio.ide.cql.cql.Function;
import com.datastax.studio.ide.cql.cql.FunctionArgs;
import com.datastax.studio.ide.cql.cql.FunctionDeclarationStatement;
import com.datastax.studio.ide.cql.cql.FunctionParameter;
import com.datastax.studio.ide.cql.cql.FunctionResource;
import com.datastax.studio.ide.cql.cql.GrantStatement;
import com.datastax.studio.ide.cql.cql.GroupByClause;
import com.datastax.studio.ide.cql.cql.HexValue;
import com.datastax.studio.ide.cql.cql.IndexColumnDef;
import com.datastax.studio.ide.cql.cql.IndexEntity;
import com.datastax.studio.ide.cql.cql.InsertStatement;
import com.datastax.studio.ide.cql.cql.IntegerValue;
import com.datastax.studio.ide.cql.cql.JSONInsertStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceKeyword;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.ListLiteral;
import com.datastax.studio.ide.cql.cql.ListPermissionsStatement;
import com.datastax.studio.ide.cql.cql.ListRolesStatement;
import com.datastax.studio.ide.cql.cql.ListType;
import com.datastax.studio.ide.cql.cql.ListUsersStatement;
import com.datastax.studio.ide.cql.cql.MapEntry;
import com.datastax.studio.ide.cql.cql.MapLiteral;
import com.datastax.studio.ide.cql.cql.MapType;
import com.datastax.studio.ide.cql.cql.OrderByClause;
import com.datastax.studio.ide.cql.cql.PermissionOrAll;
import com.datastax.studio.ide.cql.cql.PrimaryKeyDefinition;
import com.datastax.studio.ide.cql.cql.Property;
import com.datastax.studio.ide.cql.cql.PropertyValue;
import com.datastax.studio.ide.cql.cql.Relation;
import com.datastax.studio.ide.cql.cql.Resource;
import com.datastax.studio.ide.cql.cql.RestrictRowsStatement;
import com.datastax.studio.ide.cql.cql.RevokeStatement;
import com.datastax.studio.ide.cql.cql.RoleOption;
import com.datastax.studio.ide.cql.cql.RoleResource;
import com.datastax.studio.ide.cql.cql.RulesWithColumnRef;
import com.datastax.studio.ide.cql.cql.RulesWithColumnsRef;
import com.datastax.studio.ide.cql.cql.RulesWithFieldRef;
import com.datastax.studio.ide.cql.cql.RulesWithFieldsRef;
import com.datastax.studio.ide.cql.cql.RulesWithFunctionArgs;
import com.datastax.studio.ide.cql.cql.RulesWithIndexRef;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;
import com.datastax.studio.ide.cql.cql.RulesWithResource;
import com.datastax.studio.ide.cql.cql.RulesWithTableRef;
import com.datastax.studio.ide.cql.cql.RulesWithTriggerRef;
import com.datastax.studio.ide.cql.cql.RulesWithTypeRef;
import com.datastax.studio.ide.cql.cql.RulesWithUserOrRoleRef;
import com.datastax.studio.ide.cql.cql.RulesWithUserRef;
import com.datastax.studio.ide.cql.cql.RulesWithViewRef;
import com.datastax.studio.ide.cql.cql.SelectClause;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.Selector;
import com.datastax.studio.ide.cql.cql.SelectorCast;
import com.datastax.studio.ide.cql.cql.SelectorFunction;
import com.datastax.studio.ide.cql.cql.SelectorFunctionArgs;
import com.datastax.studio.ide.cql.cql.SelectorLiteral;
import com.datastax.studio.ide.cql.cql.SelectorTTL;
import com.datastax.studio.ide.cql.cql.SelectorWritetime;
import com.datastax.studio.ide.cql.cql.SetLiteral;
import com.datastax.studio.ide.cql.cql.SetType;
import com.datastax.studio.ide.cql.cql.SingleColumnInValues;
import com.datastax.studio.ide.cql.cql.StandardInsertStatement;
import com.datastax.studio.ide.cql.cql.Statements;
import com.datastax.studio.ide.cql.cql.StatementsWithIfExists;
import com.datastax.studio.ide.cql.cql.StatementsWithIfNotExists;
import com.datastax.studio.ide.cql.cql.StatementsWithOrReplace;
import com.datastax.studio.ide.cql.cql.StatementsWithProperties;
import com.datastax.studio.ide.cql.cql.StatementsWithUsing;
import com.datastax.studio.ide.cql.cql.StringValue;
import com.datastax.studio.ide.cql.cql.TableEntity;
import com.datastax.studio.ide.cql.cql.TableKeyword;
import com.datastax.studio.ide.cql.cql.TableOrdering;
import com.datastax.studio.ide.cql.cql.TableProperty;
import com.datastax.studio.ide.cql.cql.Term;
import com.datastax.studio.ide.cql.cql.TriggerEntity;
import com.datastax.studio.ide.cql.cql.TruncateStatement;
import com.datastax.studio.ide.cql.cql.TupleLiteral;
import com.datastax.studio.ide.cql.cql.TupleType;
import com.datastax.studio.ide.cql.cql.Type;
import com.datastax.studio.ide.cql.cql.TypeEntity;
import com.datastax.studio.ide.cql.cql.TypeFieldDef;
import com.datastax.studio.ide.cql.cql.TypoStatement;
import com.datastax.studio.ide.cql.cql.UUIDValue;
import com.datastax.studio.ide.cql.cql.UnaliasedSelector;
import com.datastax.studio.ide.cql.cql.UnrepresentableNumericValue;
import com.datastax.studio.ide.cql.cql.UnrestrictRowsStatement;
import com.datastax.studio.ide.cql.cql.UpdateCondition;
import com.datastax.studio.ide.cql.cql.UpdateStatement;
import com.datastax.studio.ide.cql.cql.UseStatement;
import com.datastax.studio.ide.cql.cql.UserEntity;
import com.datastax.studio.ide.cql.cql.UserOption;
import com.datastax.studio.ide.cql.cql.UserOrRoleEntity;
import com.datastax.studio.ide.cql.cql.UserTypeEntry;
import com.datastax.studio.ide.cql.cql.UserTypeLiteral;
import com.datastax.studio.ide.cql.cql.UsingClause;
import com.datastax.studio.ide.cql.cql.UsingClauseOption;
import com.datastax.studio.ide.cql.cql.Value;
import com.datastax.studio.ide.cql.cql.ViewEntity;
import com.datastax.studio.ide.cql.cql.WhereClause;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class CqlFactoryImpl extends EFactoryImpl implements CqlFactory
{
  /**
   * Creates the default factory implementation.
   */
  public static CqlFactory init()
  {
    // The registry lookup is wrapped so that any exception raised while resolving the registered
    // factory is logged, not thrown, and init() can still return a usable factory.
    try
    {
      // Reuses whatever factory is already registered for this package's namespace URI, so objects
      // built through init() and through the registry come from the same factory instance; the
      // cast assumes the registered factory implements CqlFactory.
      CqlFactory theCqlFactory = (CqlFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.datastax.com/studio/ide/cql/Cql");
      // A null result means nothing is registered under the URI; control then falls through to
      // building a fresh factory below.
      if (theCqlFactory != null)
      {
        return theCqlFactory;
      }
    }
    catch (Exception exception)
    {
      // The exception goes to the Ecore plugin's log, and execution continues to the fallback
      // instead of propagating the failure to the caller.
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached both when the lookup returned null and when it threw. init() itself does not
    // register this new instance anywhere, so a second call repeats the lookup and may build
    // another one.
    return new CqlFactoryImpl();
  }

  /**
   * Creates an instance of the factory.
   */
  public CqlFactoryImpl()
  {
    // No package is passed in here; getCqlPackage() later returns whatever package EFactoryImpl
    // holds for this factory.
    super();
  }

  /**
   * Overrides the reflective entry point of EFactoryImpl so that a request for any classifier of
   * this model returns this model's own implementation class.
   */
  @Override
  public EObject create(EClass eClass)
  {
    // Dispatch uses only the numeric classifier ID of the EClass. For example, an EClass whose ID
    // is 26 selects createMapType(), which returns a new MapTypeImpl.
    switch (eClass.getClassifierID())
    {
      // The cases run without gaps from 0 to 141, one creator per ID. Every value in that range
      // creates exactly one type, and any value outside it reaches the default branch.
      case 0: return createStatements();
      case 1: return createCqlStatement();
      case 2: return createKeyspaceEntity();
      case 3: return createTableEntity();
      case 4: return createColumnEntity();
      case 5: return createIndexEntity();
      case 6: return createTriggerEntity();
      case 7: return createUserEntity();
      case 8: return createUserOrRoleEntity();
      case 9: return createTypeEntity();
      case 10: return createFieldEntity();
      case 11: return createViewEntity();
      case 12: return createCreateKeyspaceStatement();
      case 13: return createProperty();
      case 14: return createPropertyValue();
      case 15: return createKeyspaceKeyword();
      case 16: return createAlterKeyspaceStatement();
      case 17: return createDropKeyspaceStatement();
      case 18: return createDescribeStatement();
      case 19: return createKeyspaceRef();
      case 20: return createTableKeyword();
      case 21: return createUseStatement();
      case 22: return createCreateTableStatement();
      case 23: return createColumnDef();
      // Cases 24 and 25 create plain Type and CollectionType objects, which are separate from the
      // specific map, list, set and tuple kinds in cases 26 to 29. A request for the general
      // classifier gets the general object, never one of the specific ones.
      case 24: return createType();
      case 25: return createCollectionType();
      case 26: return createMapType();
      case 27: return createListType();
      case 28: return createSetType();
      case 29: return createTupleType();
      case 30: return createPrimaryKeyDefinition();
      case 31: return createTableProperty();
      case 32: return createTableOrdering();
      case 33: return createAlterTableStatement();
      case 34: return createDropTableStatement();
      case 35: return createCreateIndexStatement();
      case 36: return createIndexColumnDef();
      case 37: return createDropIndexStatement();
      case 38: return createCreateTriggerStatement();
      case 39: return createDropTriggerStatement();
      case 40: return createCreateUserStatement();
      case 41: return createUserOption();
      case 42: return createAlterUserStatement();
      case 43: return createDropUserStatement();
      case 44: return createListUsersStatement();
      case 45: return createCreateRoleStatement();
      case 46: return createRoleOption();
      case 47: return createAlterRoleStatement();
      case 48: return createDropRoleStatement();
      case 49: return createListRolesStatement();
      case 50: return createGrantStatement();
      case 51: return createPermissionOrAll();
      // Case 52 creates a plain Resource. The data, role, function and DSE row variants each have
      // their own IDs, 53 to 56.
      case 52: return createResource();
      case 53: return createDataResource();
      case 54: return createRoleResource();
      case 55: return createFunctionResource();
      case 56: return createDSERowResource();
      case 57: return createRestrictRowsStatement();
      case 58: return createUnrestrictRowsStatement();
      case 59: return createRevokeStatement();
      case 60: return createListPermissionsStatement();
      case 61: return createCreateTypeStatement();
      case 62: return createTypeFieldDef();
      case 63: return createAlterTypeStatement();
      case 64: return createDropTypeStatement();
      case 65: return createCreateFunctionStatement();
      case 66: return createCreateAggregateFunctionStatement();
      case 67: return createDropFunctionStatement();
      case 68: return createFunctionParameter();
      case 69: return createCreateMaterializedViewStatement();
      case 70: return createAlterMaterializedViewStatement();
      case 71: return createDropMaterializedViewStatement();
      case 72: return createInsertStatement();
      case 73: return createJSONInsertStatement();
      case 74: return createEmbeddedJSONString();
      case 75: return createStandardInsertStatement();
      // Term and Value have their own cases, 76 and 77, separate from the literal kinds that
      // follow. Asking for either one yields an object of exactly that type.
      case 76: return createTerm();
      case 77: return createValue();
      // Case 78 creates a plain CollectionLiteral. The set, map, list, user type and tuple
      // literals, along with their entry helpers, follow in cases 79 to 85.
      case 78: return createCollectionLiteral();
      case 79: return createSetLiteral();
      case 80: return createMapLiteral();
      case 81: return createMapEntry();
      case 82: return createListLiteral();
      case 83: return createUserTypeLiteral();
      case 84: return createUserTypeEntry();
      case 85: return createTupleLiteral();
      case 86: return createFunction();
      case 87: return createFunctionArgs();
      case 88: return createUsingClause();
      case 89: return createUsingClauseOption();
      case 90: return createSelectStatement();
      case 91: return createSelectClause();
      case 92: return createSelector();
      case 93: return createUnaliasedSelector();
      case 94: return createSelectorWritetime();
      case 95: return createSelectorTTL();
      case 96: return createSelectorCast();
      case 97: return createSelectorFunction();
      case 98: return createSelectorLiteral();
      case 99: return createSelectorFunctionArgs();
      case 100: return createWhereClause();
      case 101: return createRelation();
      case 102: return createGroupByClause();
      case 103: return createOrderByClause();
      case 104: return createUpdateStatement();
      case 105: return createColumnOperation();
      case 106: return createUpdateCondition();
      case 107: return createColumnCondition();
      case 108: return createSingleColumnInValues();
      case 109: return createDeleteStatement();
      case 110: return createDeleteOp();
      case 111: return createTruncateStatement();
      case 112: return createBatchStatement();
      case 113: return createTypoStatement();
      case 114: return createConstantValue();
      // ConstantValue (114) comes before its specific kinds, string through unrepresentable
      // numeric (115 to 121), and each of these is created by its own method.
      case 115: return createStringValue();
      case 116: return createIntegerValue();
      case 117: return createFloatValue();
      case 118: return createBooleanValue();
      case 119: return createUUIDValue();
      case 120: return createHexValue();
      case 121: return createUnrepresentableNumericValue();
      // Cases 122 to 135 cover the RulesWith types, one case per type name, each mapped to the
      // method of the same name.
      case 122: return createRulesWithKeyspaceRef();
      case 123: return createRulesWithTableRef();
      case 124: return createRulesWithColumnRef();
      case 125: return createRulesWithColumnsRef();
      case 126: return createRulesWithTypeRef();
      case 127: return createRulesWithFieldRef();
      case 128: return createRulesWithFieldsRef();
      case 129: return createRulesWithViewRef();
      case 130: return createRulesWithIndexRef();
      case 131: return createRulesWithTriggerRef();
      case 132: return createRulesWithResource();
      case 133: return createRulesWithUserRef();
      case 134: return createRulesWithUserOrRoleRef();
      case 135: return createRulesWithFunctionArgs();
      // Cases 136 to 140 cover the StatementsWith types in the same one-to-one way.
      case 136: return createStatementsWithUsing();
      case 137: return createStatementsWithIfExists();
      case 138: return createStatementsWithIfNotExists();
      case 139: return createStatementsWithProperties();
      case 140: return createStatementsWithOrReplace();
      // 141 is the highest ID handled. A classifier added to the package needs both a new case
      // here and a matching create method, or a request for it falls into the default branch.
      case 141: return createFunctionDeclarationStatement();
      default:
        // An ID outside 0..141, such as 142 or -1, throws IllegalArgumentException carrying the
        // EClass name. Nothing is created, and null is never returned.
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Every creator in this factory has this shape. It constructs a fresh object on each call,
   * caches nothing and sets no features, so two calls never share an instance and the result has
   * no container until a caller attaches it.
   */
  public Statements createStatements()
  {
    StatementsImpl statements = new StatementsImpl();
    return statements;
  }

  /**
   * Reached from create() for ID 1. It returns a plain CqlStatementImpl, not any of the specific
   * statement kinds built further down.
   */
  public CqlStatement createCqlStatement()
  {
    CqlStatementImpl cqlStatement = new CqlStatementImpl();
    return cqlStatement;
  }

  /**
   * Cases 2 to 11 map to this run of entity creators, keyspace through view. Each returns an
   * object with all features left at their defaults.
   */
  public KeyspaceEntity createKeyspaceEntity()
  {
    KeyspaceEntityImpl keyspaceEntity = new KeyspaceEntityImpl();
    return keyspaceEntity;
  }

  public TableEntity createTableEntity()
  {
    TableEntityImpl tableEntity = new TableEntityImpl();
    return tableEntity;
  }

  public ColumnEntity createColumnEntity()
  {
    ColumnEntityImpl columnEntity = new ColumnEntityImpl();
    return columnEntity;
  }

  public IndexEntity createIndexEntity()
  {
    IndexEntityImpl indexEntity = new IndexEntityImpl();
    return indexEntity;
  }

  public TriggerEntity createTriggerEntity()
  {
    TriggerEntityImpl triggerEntity = new TriggerEntityImpl();
    return triggerEntity;
  }

  public UserEntity createUserEntity()
  {
    UserEntityImpl userEntity = new UserEntityImpl();
    return userEntity;
  }

  public UserOrRoleEntity createUserOrRoleEntity()
  {
    UserOrRoleEntityImpl userOrRoleEntity = new UserOrRoleEntityImpl();
    return userOrRoleEntity;
  }

  public TypeEntity createTypeEntity()
  {
    TypeEntityImpl typeEntity = new TypeEntityImpl();
    return typeEntity;
  }

  public FieldEntity createFieldEntity()
  {
    FieldEntityImpl fieldEntity = new FieldEntityImpl();
    return fieldEntity;
  }

  public ViewEntity createViewEntity()
  {
    ViewEntityImpl viewEntity = new ViewEntityImpl();
    return viewEntity;
  }

  /**
   * Case 12. Its property, property value and keyword helpers are cases 13 to 15, and the alter
   * and drop keyspace creators are cases 16 and 17.
   */
  public CreateKeyspaceStatement createCreateKeyspaceStatement()
  {
    CreateKeyspaceStatementImpl createKeyspaceStatement = new CreateKeyspaceStatementImpl();
    return createKeyspaceStatement;
  }

  public Property createProperty()
  {
    PropertyImpl property = new PropertyImpl();
    return property;
  }

  public PropertyValue createPropertyValue()
  {
    PropertyValueImpl propertyValue = new PropertyValueImpl();
    return propertyValue;
  }

  public KeyspaceKeyword createKeyspaceKeyword()
  {
    KeyspaceKeywordImpl keyspaceKeyword = new KeyspaceKeywordImpl();
    return keyspaceKeyword;
  }

  public AlterKeyspaceStatement createAlterKeyspaceStatement()
  {
    AlterKeyspaceStatementImpl alterKeyspaceStatement = new AlterKeyspaceStatementImpl();
    return alterKeyspaceStatement;
  }

  public DropKeyspaceStatement createDropKeyspaceStatement()
  {
    DropKeyspaceStatementImpl dropKeyspaceStatement = new DropKeyspaceStatementImpl();
    return dropKeyspaceStatement;
  }

  /**
   * Case 18. It returns a DescribeStatementImpl with nothing filled in, so the caller supplies all
   * of its content.
   */
  public DescribeStatement createDescribeStatement()
  {
    DescribeStatementImpl describeStatement = new DescribeStatementImpl();
    return describeStatement;
  }

  /**
   * Case 19. A new KeyspaceRefImpl is created per call, so each reference node in a tree is its
   * own object.
   */
  public KeyspaceRef createKeyspaceRef()
  {
    KeyspaceRefImpl keyspaceRef = new KeyspaceRefImpl();
    return keyspaceRef;
  }

  public TableKeyword createTableKeyword()
  {
    TableKeywordImpl tableKeyword = new TableKeywordImpl();
    return tableKeyword;
  }

  /**
   * Case 21. TableKeyword (case 20) sits between this and the keyspace reference, so the use
   * statement is not adjacent to the keyspace creators in ID order.
   */
  public UseStatement createUseStatement()
  {
    UseStatementImpl useStatement = new UseStatementImpl();
    return useStatement;
  }

  /**
   * Cases 22 to 34 form the table group: create, column and type definitions, primary key, table
   * property and ordering, then alter and drop.
   */
  public CreateTableStatement createCreateTableStatement()
  {
    CreateTableStatementImpl createTableStatement = new CreateTableStatementImpl();
    return createTableStatement;
  }

  public ColumnDef createColumnDef()
  {
    ColumnDefImpl columnDef = new ColumnDefImpl();
    return columnDef;
  }

  public Type createType()
  {
    TypeImpl type = new TypeImpl();
    return type;
  }

  public CollectionType createCollectionType()
  {
    CollectionTypeImpl collectionType = new CollectionTypeImpl();
    return collectionType;
  }

  public MapType createMapType()
  {
    MapTypeImpl mapType = new MapTypeImpl();
    return mapType;
  }

  public ListType createListType()
  {
    ListTypeImpl listType = new ListTypeImpl();
    return listType;
  }

  public SetType createSetType()
  {
    SetTypeImpl setType = new SetTypeImpl();
    return setType;
  }

  public TupleType createTupleType()
  {
    TupleTypeImpl tupleType = new TupleTypeImpl();
    return tupleType;
  }

  public PrimaryKeyDefinition createPrimaryKeyDefinition()
  {
    PrimaryKeyDefinitionImpl primaryKeyDefinition = new PrimaryKeyDefinitionImpl();
    return primaryKeyDefinition;
  }

  public TableProperty createTableProperty()
  {
    TablePropertyImpl tableProperty = new TablePropertyImpl();
    return tableProperty;
  }

  public TableOrdering createTableOrdering()
  {
    TableOrderingImpl tableOrdering = new TableOrderingImpl();
    return tableOrdering;
  }

  public AlterTableStatement createAlterTableStatement()
  {
    AlterTableStatementImpl alterTableStatement = new AlterTableStatementImpl();
    return alterTableStatement;
  }

  public DropTableStatement createDropTableStatement()
  {
    DropTableStatementImpl dropTableStatement = new DropTableStatementImpl();
    return dropTableStatement;
  }

  /**
   * Cases 35 to 37 cover index creation, the indexed column definition and index dropping.
   */
  public CreateIndexStatement createCreateIndexStatement()
  {
    CreateIndexStatementImpl createIndexStatement = new CreateIndexStatementImpl();
    return createIndexStatement;
  }

  public IndexColumnDef createIndexColumnDef()
  {
    IndexColumnDefImpl indexColumnDef = new IndexColumnDefImpl();
    return indexColumnDef;
  }

  public DropIndexStatement createDropIndexStatement()
  {
    DropIndexStatementImpl dropIndexStatement = new DropIndexStatementImpl();
    return dropIndexStatement;
  }

  /**
   * Cases 38 and 39 cover trigger creation and dropping.
   */
  public CreateTriggerStatement createCreateTriggerStatement()
  {
    CreateTriggerStatementImpl createTriggerStatement = new CreateTriggerStatementImpl();
    return createTriggerStatement;
  }

  public DropTriggerStatement createDropTriggerStatement()
  {
    DropTriggerStatementImpl dropTriggerStatement = new DropTriggerStatementImpl();
    return dropTriggerStatement;
  }

  /**
   * Cases 40 to 44 form the user group. UserOption (41) is a separate object that callers attach
   * to the create or alter statement.
   */
  public CreateUserStatement createCreateUserStatement()
  {
    CreateUserStatementImpl createUserStatement = new CreateUserStatementImpl();
    return createUserStatement;
  }

  public UserOption createUserOption()
  {
    UserOptionImpl userOption = new UserOptionImpl();
    return userOption;
  }

  public AlterUserStatement createAlterUserStatement()
  {
    AlterUserStatementImpl alterUserStatement = new AlterUserStatementImpl();
    return alterUserStatement;
  }

  public DropUserStatement createDropUserStatement()
  {
    DropUserStatementImpl dropUserStatement = new DropUserStatementImpl();
    return dropUserStatement;
  }

  public ListUsersStatement createListUsersStatement()
  {
    ListUsersStatementImpl listUsersStatement = new ListUsersStatementImpl();
    return listUsersStatement;
  }

  /**
   * Cases 45 to 49 form the role group, laid out in the same way as the user group, with
   * RoleOption at 46.
   */
  public CreateRoleStatement createCreateRoleStatement()
  {
    CreateRoleStatementImpl createRoleStatement = new CreateRoleStatementImpl();
    return createRoleStatement;
  }

  public RoleOption createRoleOption()
  {
    RoleOptionImpl roleOption = new RoleOptionImpl();
    return roleOption;
  }

  public AlterRoleStatement createAlterRoleStatement()
  {
    AlterRoleStatementImpl alterRoleStatement = new AlterRoleStatementImpl();
    return alterRoleStatement;
  }

  public DropRoleStatement createDropRoleStatement()
  {
    DropRoleStatementImpl dropRoleStatement = new DropRoleStatementImpl();
    return dropRoleStatement;
  }

  public ListRolesStatement createListRolesStatement()
  {
    ListRolesStatementImpl listRolesStatement = new ListRolesStatementImpl();
    return listRolesStatement;
  }

  /**
   * Case 50. The permission and resource objects used alongside it are created separately, through
   * cases 51 to 56.
   */
  public GrantStatement createGrantStatement()
  {
    GrantStatementImpl grantStatement = new GrantStatementImpl();
    return grantStatement;
  }

  public PermissionOrAll createPermissionOrAll()
  {
    PermissionOrAllImpl permissionOrAll = new PermissionOrAllImpl();
    return permissionOrAll;
  }

  public Resource createResource()
  {
    ResourceImpl resource = new ResourceImpl();
    return resource;
  }

  public DataResource createDataResource()
  {
    DataResourceImpl dataResource = new DataResourceImpl();
    return dataResource;
  }

  public RoleResource createRoleResource()
  {
    RoleResourceImpl roleResource = new RoleResourceImpl();
    return roleResource;
  }

  public FunctionResource createFunctionResource()
  {
    FunctionResourceImpl functionResource = new FunctionResourceImpl();
    return functionResource;
  }

  public DSERowResource createDSERowResource()
  {
    DSERowResourceImpl dseRowResource = new DSERowResourceImpl();
    return dseRowResource;
  }

  /**
   * Cases 57 and 58 create the restrict and unrestrict rows statements as independent objects;
   * neither creator refers to the other.
   */
  public RestrictRowsStatement createRestrictRowsStatement()
  {
    RestrictRowsStatementImpl restrictRowsStatement = new RestrictRowsStatementImpl();
    return restrictRowsStatement;
  }

  public UnrestrictRowsStatement createUnrestrictRowsStatement()
  {
    UnrestrictRowsStatementImpl unrestrictRowsStatement = new UnrestrictRowsStatementImpl();
    return unrestrictRowsStatement;
  }

  /**
   * Case 59. It shares the permission and resource creators with the grant statement above, since
   * this factory offers only one creator for each of those types.
   */
  public RevokeStatement createRevokeStatement()
  {
    RevokeStatementImpl revokeStatement = new RevokeStatementImpl();
    return revokeStatement;
  }

  public ListPermissionsStatement createListPermissionsStatement()
  {
    ListPermissionsStatementImpl listPermissionsStatement = new ListPermissionsStatementImpl();
    return listPermissionsStatement;
  }

  /**
   * Cases 61 to 64 cover user-defined types: create, field definition, alter and drop.
   */
  public CreateTypeStatement createCreateTypeStatement()
  {
    CreateTypeStatementImpl createTypeStatement = new CreateTypeStatementImpl();
    return createTypeStatement;
  }

  public TypeFieldDef createTypeFieldDef()
  {
    TypeFieldDefImpl typeFieldDef = new TypeFieldDefImpl();
    return typeFieldDef;
  }

  public AlterTypeStatement createAlterTypeStatement()
  {
    AlterTypeStatementImpl alterTypeStatement = new AlterTypeStatementImpl();
    return alterTypeStatement;
  }

  public DropTypeStatement createDropTypeStatement()
  {
    DropTypeStatementImpl dropTypeStatement = new DropTypeStatementImpl();
    return dropTypeStatement;
  }

  /**
   * Cases 65 to 68 cover function creation, aggregate creation, dropping and function parameters.
   * FunctionDeclarationStatement is far away, at the last ID, 141.
   */
  public CreateFunctionStatement createCreateFunctionStatement()
  {
    CreateFunctionStatementImpl createFunctionStatement = new CreateFunctionStatementImpl();
    return createFunctionStatement;
  }

  public CreateAggregateFunctionStatement createCreateAggregateFunctionStatement()
  {
    CreateAggregateFunctionStatementImpl createAggregateFunctionStatement = new CreateAggregateFunctionStatementImpl();
    return createAggregateFunctionStatement;
  }

  public DropFunctionStatement createDropFunctionStatement()
  {
    DropFunctionStatementImpl dropFunctionStatement = new DropFunctionStatementImpl();
    return dropFunctionStatement;
  }

  public FunctionParameter createFunctionParameter()
  {
    FunctionParameterImpl functionParameter = new FunctionParameterImpl();
    return functionParameter;
  }

  /**
   * Cases 69 to 71 cover materialized view creation, alteration and dropping.
   */
  public CreateMaterializedViewStatement createCreateMaterializedViewStatement()
  {
    CreateMaterializedViewStatementImpl createMaterializedViewStatement = new CreateMaterializedViewStatementImpl();
    return createMaterializedViewStatement;
  }

  public AlterMaterializedViewStatement createAlterMaterializedViewStatement()
  {
    AlterMaterializedViewStatementImpl alterMaterializedViewStatement = new AlterMaterializedViewStatementImpl();
    return alterMaterializedViewStatement;
  }

  public DropMaterializedViewStatement createDropMaterializedViewStatement()
  {
    DropMaterializedViewStatementImpl dropMaterializedViewStatement = new DropMaterializedViewStatementImpl();
    return dropMaterializedViewStatement;
  }

  /**
   * Case 72 creates the general insert statement. The JSON form (73), its embedded string (74) and
   * the standard form (75) are separate types with separate creators.
   */
  public InsertStatement createInsertStatement()
  {
    InsertStatementImpl insertStatement = new InsertStatementImpl();
    return insertStatement;
  }

  public JSONInsertStatement createJSONInsertStatement()
  {
    JSONInsertStatementImpl jsonInsertStatement = new JSONInsertStatementImpl();
    return jsonInsertStatement;
  }

  public EmbeddedJSONString createEmbeddedJSONString()
  {
    EmbeddedJSONStringImpl embeddedJSONString = new EmbeddedJSONStringImpl();
    return embeddedJSONString;
  }

  public StandardInsertStatement createStandardInsertStatement()
  {
    StandardInsertStatementImpl standardInsertStatement = new StandardInsertStatementImpl();
    return standardInsertStatement;
  }

  /**
   * Case 76. It returns a bare TermImpl; a concrete value or literal node is a different object
   * from a different creator.
   */
  public Term createTerm()
  {
    TermImpl term = new TermImpl();
    return term;
  }

  public Value createValue()
  {
    ValueImpl value = new ValueImpl();
    return value;
  }

  /**
   * Case 78 starts the literal group, which runs to case 85. Map and user type literals have their
   * own entry objects, created by createMapEntry and createUserTypeEntry.
   */
  public CollectionLiteral createCollectionLiteral()
  {
    CollectionLiteralImpl collectionLiteral = new CollectionLiteralImpl();
    return collectionLiteral;
  }

  public SetLiteral createSetLiteral()
  {
    SetLiteralImpl setLiteral = new SetLiteralImpl();
    return setLiteral;
  }

  public MapLiteral createMapLiteral()
  {
    MapLiteralImpl mapLiteral = new MapLiteralImpl();
    return mapLiteral;
  }

  public MapEntry createMapEntry()
  {
    MapEntryImpl mapEntry = new MapEntryImpl();
    return mapEntry;
  }

  public ListLiteral createListLiteral()
  {
    ListLiteralImpl listLiteral = new ListLiteralImpl();
    return listLiteral;
  }

  public UserTypeLiteral createUserTypeLiteral()
  {
    UserTypeLiteralImpl userTypeLiteral = new UserTypeLiteralImpl();
    return userTypeLiteral;
  }

  public UserTypeEntry createUserTypeEntry()
  {
    UserTypeEntryImpl userTypeEntry = new UserTypeEntryImpl();
    return userTypeEntry;
  }

  public TupleLiteral createTupleLiteral()
  {
    TupleLiteralImpl tupleLiteral = new TupleLiteralImpl();
    return tupleLiteral;
  }

  /**
   * Cases 86 and 87. The function and its argument list are separate objects, so a caller builds
   * both and links them.
   */
  public Function createFunction()
  {
    FunctionImpl function = new FunctionImpl();
    return function;
  }

  public FunctionArgs createFunctionArgs()
  {
    FunctionArgsImpl functionArgs = new FunctionArgsImpl();
    return functionArgs;
  }

  /**
   * Cases 88 and 89. The using clause and each of its options are created one by one; one call
   * creates one option.
   */
  public UsingClause createUsingClause()
  {
    UsingClauseImpl usingClause = new UsingClauseImpl();
    return usingClause;
  }

  public UsingClauseOption createUsingClauseOption()
  {
    UsingClauseOptionImpl usingClauseOption = new UsingClauseOptionImpl();
    return usingClauseOption;
  }

  /**
   * Cases 90 to 99 form the select group: statement, clause, selectors and their variants
   * (writetime, TTL, cast, function, literal), and selector function arguments.
   */
  public SelectStatement createSelectStatement()
  {
    SelectStatementImpl selectStatement = new SelectStatementImpl();
    return selectStatement;
  }

  public SelectClause createSelectClause()
  {
    SelectClauseImpl selectClause = new SelectClauseImpl();
    return selectClause;
  }

  public Selector createSelector()
  {
    SelectorImpl selector = new SelectorImpl();
    return selector;
  }

  /**
   * Case 93. UnaliasedSelector has its own ID apart from Selector (92), so each is created
   * separately.
   */
  public UnaliasedSelector createUnaliasedSelector()
  {
    UnaliasedSelectorImpl unaliasedSelector = new UnaliasedSelectorImpl();
    return unaliasedSelector;
  }

  public SelectorWritetime createSelectorWritetime()
  {
    SelectorWritetimeImpl selectorWritetime = new SelectorWritetimeImpl();
    return selectorWritetime;
  }

  public SelectorTTL createSelectorTTL()
  {
    SelectorTTLImpl selectorTTL = new SelectorTTLImpl();
    return selectorTTL;
  }

  public SelectorCast createSelectorCast()
  {
    SelectorCastImpl selectorCast = new SelectorCastImpl();
    return selectorCast;
  }

  public SelectorFunction createSelectorFunction()
  {
    SelectorFunctionImpl selectorFunction = new SelectorFunctionImpl();
    return selectorFunction;
  }

  public SelectorLiteral createSelectorLiteral()
  {
    SelectorLiteralImpl selectorLiteral = new SelectorLiteralImpl();
    return selectorLiteral;
  }

  public SelectorFunctionArgs createSelectorFunctionArgs()
  {
    SelectorFunctionArgsImpl selectorFunctionArgs = new SelectorFunctionArgsImpl();
    return selectorFunctionArgs;
  }

  /**
   * Cases 100 to 103 cover the where clause, a single relation, group by and order by. Each
   * relation is its own object, so a clause with three relations needs three calls here.
   */
  public WhereClause createWhereClause()
  {
    WhereClauseImpl whereClause = new WhereClauseImpl();
    return whereClause;
  }

  public Relation createRelation()
  {
    RelationImpl relation = new RelationImpl();
    return relation;
  }

  public GroupByClause createGroupByClause()
  {
    GroupByClauseImpl groupByClause = new GroupByClauseImpl();
    return groupByClause;
  }

  public OrderByClause createOrderByClause()
  {
    OrderByClauseImpl orderByClause = new OrderByClauseImpl();
    return orderByClause;
  }

  /**
   * Cases 104 to 108 cover update: the statement, column operations, update and column conditions,
   * and single-column IN values.
   */
  public UpdateStatement createUpdateStatement()
  {
    UpdateStatementImpl updateStatement = new UpdateStatementImpl();
    return updateStatement;
  }

  public ColumnOperation createColumnOperation()
  {
    ColumnOperationImpl columnOperation = new ColumnOperationImpl();
    return columnOperation;
  }

  public UpdateCondition createUpdateCondition()
  {
    UpdateConditionImpl updateCondition = new UpdateConditionImpl();
    return updateCondition;
  }

  public ColumnCondition createColumnCondition()
  {
    ColumnConditionImpl columnCondition = new ColumnConditionImpl();
    return columnCondition;
  }

  public SingleColumnInValues createSingleColumnInValues()
  {
    SingleColumnInValuesImpl singleColumnInValues = new SingleColumnInValuesImpl();
    return singleColumnInValues;
  }

  /**
   * Case 109. Each delete operation comes from createDeleteOp (110), and truncate (111) follows in
   * the same ID run.
   */
  public DeleteStatement createDeleteStatement()
  {
    DeleteStatementImpl deleteStatement = new DeleteStatementImpl();
    return deleteStatement;
  }

  public DeleteOp createDeleteOp()
  {
    DeleteOpImpl deleteOp = new DeleteOpImpl();
    return deleteOp;
  }

  public TruncateStatement createTruncateStatement()
  {
    TruncateStatementImpl truncateStatement = new TruncateStatementImpl();
    return truncateStatement;
  }

  /**
   * Case 112. The batch object is created empty; the statements it groups are created through
   * their own creators.
   */
  public BatchStatement createBatchStatement()
  {
    BatchStatementImpl batchStatement = new BatchStatementImpl();
    return batchStatement;
  }

  /**
   * Case 113. It returns a TypoStatementImpl in the same way as every other statement creator,
   * with no special setup.
   */
  public TypoStatement createTypoStatement()
  {
    TypoStatementImpl typoStatement = new TypoStatementImpl();
    return typoStatement;
  }

  /**
   * Case 114 creates the general ConstantValue. Cases 115 to 121 create its specific string,
   * integer, float, boolean, UUID, hex and unrepresentable numeric kinds.
   */
  public ConstantValue createConstantValue()
  {
    ConstantValueImpl constantValue = new ConstantValueImpl();
    return constantValue;
  }

  public StringValue createStringValue()
  {
    StringValueImpl stringValue = new StringValueImpl();
    return stringValue;
  }

  public IntegerValue createIntegerValue()
  {
    IntegerValueImpl integerValue = new IntegerValueImpl();
    return integerValue;
  }

  public FloatValue createFloatValue()
  {
    FloatValueImpl floatValue = new FloatValueImpl();
    return floatValue;
  }

  public BooleanValue createBooleanValue()
  {
    BooleanValueImpl booleanValue = new BooleanValueImpl();
    return booleanValue;
  }

  public UUIDValue createUUIDValue()
  {
    UUIDValueImpl uuidValue = new UUIDValueImpl();
    return uuidValue;
  }

  public HexValue createHexValue()
  {
    HexValueImpl hexValue = new HexValueImpl();
    return hexValue;
  }

  /**
   * Case 121, the last of the constant value kinds. It is constructed with defaults like the
   * others; no number is parsed or checked here.
   */
  public UnrepresentableNumericValue createUnrepresentableNumericValue()
  {
    UnrepresentableNumericValueImpl unrepresentableNumericValue = new UnrepresentableNumericValueImpl();
    return unrepresentableNumericValue;
  }

  /**
   * Case 122, the first of the RulesWith creators, which run to case 135 in the same order as the
   * switch.
   */
  public RulesWithKeyspaceRef createRulesWithKeyspaceRef()
  {
    RulesWithKeyspaceRefImpl rulesWithKeyspaceRef = new RulesWithKeyspaceRefImpl();
    return rulesWithKeyspaceRef;
  }

  public RulesWithTableRef createRulesWithTableRef()
  {
    RulesWithTableRefImpl rulesWithTableRef = new RulesWithTableRefImpl();
    return rulesWithTableRef;
  }

  public RulesWithColumnRef createRulesWithColumnRef()
  {
    RulesWithColumnRefImpl rulesWithColumnRef = new RulesWithColumnRefImpl();
    return rulesWithColumnRef;
  }

  public RulesWithColumnsRef createRulesWithColumnsRef()
  {
    RulesWithColumnsRefImpl rulesWithColumnsRef = new RulesWithColumnsRefImpl();
    return rulesWithColumnsRef;
  }

  public RulesWithTypeRef createRulesWithTypeRef()
  {
    RulesWithTypeRefImpl rulesWithTypeRef = new RulesWithTypeRefImpl();
    return rulesWithTypeRef;
  }

  public RulesWithFieldRef createRulesWithFieldRef()
  {
    RulesWithFieldRefImpl rulesWithFieldRef = new RulesWithFieldRefImpl();
    return rulesWithFieldRef;
  }

  public RulesWithFieldsRef createRulesWithFieldsRef()
  {
    RulesWithFieldsRefImpl rulesWithFieldsRef = new RulesWithFieldsRefImpl();
    return rulesWithFieldsRef;
  }

  public RulesWithViewRef createRulesWithViewRef()
  {
    RulesWithViewRefImpl rulesWithViewRef = new RulesWithViewRefImpl();
    return rulesWithViewRef;
  }

  public RulesWithIndexRef createRulesWithIndexRef()
  {
    RulesWithIndexRefImpl rulesWithIndexRef = new RulesWithIndexRefImpl();
    return rulesWithIndexRef;
  }

  public RulesWithTriggerRef createRulesWithTriggerRef()
  {
    RulesWithTriggerRefImpl rulesWithTriggerRef = new RulesWithTriggerRefImpl();
    return rulesWithTriggerRef;
  }

  /**
   * Case 132. RulesWithResource is created independently of the Resource objects from cases 52 to
   * 56.
   */
  public RulesWithResource createRulesWithResource()
  {
    RulesWithResourceImpl rulesWithResource = new RulesWithResourceImpl();
    return rulesWithResource;
  }

  public RulesWithUserRef createRulesWithUserRef()
  {
    RulesWithUserRefImpl rulesWithUserRef = new RulesWithUserRefImpl();
    return rulesWithUserRef;
  }

  public RulesWithUserOrRoleRef createRulesWithUserOrRoleRef()
  {
    RulesWithUserOrRoleRefImpl rulesWithUserOrRoleRef = new RulesWithUserOrRoleRefImpl();
    return rulesWithUserOrRoleRef;
  }

  /**
   * Case 135, the last RulesWith creator.
   */
  public RulesWithFunctionArgs createRulesWithFunctionArgs()
  {
    RulesWithFunctionArgsImpl rulesWithFunctionArgs = new RulesWithFunctionArgsImpl();
    return rulesWithFunctionArgs;
  }

  /**
   * Cases 136 to 140 create the StatementsWith types: using, if exists, if not exists, properties
   * and or replace.
   */
  public StatementsWithUsing createStatementsWithUsing()
  {
    StatementsWithUsingImpl statementsWithUsing = new StatementsWithUsingImpl();
    return statementsWithUsing;
  }

  public StatementsWithIfExists createStatementsWithIfExists()
  {
    StatementsWithIfExistsImpl statementsWithIfExists = new StatementsWithIfExistsImpl();
    return statementsWithIfExists;
  }

  public StatementsWithIfNotExists createStatementsWithIfNotExists()
  {
    StatementsWithIfNotExistsImpl statementsWithIfNotExists = new StatementsWithIfNotExistsImpl();
    return statementsWithIfNotExists;
  }

  public StatementsWithProperties createStatementsWithProperties()
  {
    StatementsWithPropertiesImpl statementsWithProperties = new StatementsWithPropertiesImpl();
    return statementsWithProperties;
  }

  public StatementsWithOrReplace createStatementsWithOrReplace()
  {
    StatementsWithOrReplaceImpl statementsWithOrReplace = new StatementsWithOrReplaceImpl();
    return statementsWithOrReplace;
  }

  /**
   * Case 141, the highest classifier ID handled by create().
   */
  public FunctionDeclarationStatement createFunctionDeclarationStatement()
  {
    FunctionDeclarationStatementImpl functionDeclarationStatement = new FunctionDeclarationStatementImpl();
    return functionDeclarationStatement;
  }

  /**
   * Casts the package held by EFactoryImpl to CqlPackage. If no package is set, the cast passes
   * null through; a package of another type would make it throw ClassCastException.
   */
  public CqlPackage getCqlPackage()
  {
    return (CqlPackage)getEPackage();
  }

  /**
   * Gives static access to the package singleton without needing a factory instance. Unlike
   * getCqlPackage(), it does not consult the package this factory is bound to.
   */
  @Deprecated
  public static CqlPackage getPackage()
  {
    // Always reads the interface's shared instance field, so every call returns the same package
    // object.
    return CqlPackage.eINSTANCE;
  }

} //CqlFactoryImpl
