package com.datastax.studio.ide.cql.cql.util;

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

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.datastax.studio.ide.cql.cql.CqlPackage
 */
public class CqlSwitch<T> extends Switch<T> {
    /**
     * The cached model package
     */
    protected static CqlPackage modelPackage;

    /**
     * Creates an instance of the switch.
     */
    public CqlSwitch() {
        // The field is static, so the first switch constructed fills it, and every later instance
        // of this class or any subclass reuses it. Two threads constructing at the same moment can
        // both see null, but both then store the same CqlPackage.eINSTANCE.
        if (modelPackage == null) {
            // Reading eINSTANCE here gives isSwitchFor a package to compare against before any
            // doSwitch call on an instance built through this constructor.
            modelPackage = CqlPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package.
     * @param ePackage the package in question.
     * @return whether this is a switch for the given package.
     */
    protected boolean isSwitchFor(EPackage ePackage) {
        // The packages are compared by identity, not by namespace URI, so another CqlPackage
        // instance does not count as this package. The base Switch uses this check to decide
        // whether it may dispatch on the classifier ID. For an object whose class belongs to
        // another package, the base Switch climbs the first supertype of that class until it
        // reaches a class this switch accepts. If it never does, the result is defaultCase.
        return ePackage == modelPackage;
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    protected T doSwitch(int classifierID, EObject theEObject) {
        // The integer labels are the classifier IDs of the CQL model classes, and they must match
        // the IDs that CqlPackage assigns. Nothing else ties a label to its class, so if the
        // package renumbers its classes, objects will be cast to the wrong interface. Each branch
        // asks the object's own case first, then its supertypes in the order listed, and returns
        // the first non-null result. The order is therefore the precedence: an override earlier in
        // a chain hides overrides later in that chain for the same object.
        switch (classifierID) {
            case 0: {
                // The cast depends on the classifier ID belonging to the object's actual class. If
                // the ID and the object disagree, a ClassCastException is thrown here; the switch
                // does not fall through to defaultCase.
                Statements statements = (Statements)theEObject;
                T result = caseStatements(statements);
                if (result == null) result = defaultCase(theEObject);
                // Because defaultCase in this class returns null, the result can still be null
                // here. Callers of doSwitch must treat null as "no case handled this object".
                return result;
            }
            case 1: {
                CqlStatement cqlStatement = (CqlStatement)theEObject;
                T result = caseCqlStatement(cqlStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 2: {
                KeyspaceEntity keyspaceEntity = (KeyspaceEntity)theEObject;
                T result = caseKeyspaceEntity(keyspaceEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 3: {
                TableEntity tableEntity = (TableEntity)theEObject;
                T result = caseTableEntity(tableEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 4: {
                ColumnEntity columnEntity = (ColumnEntity)theEObject;
                T result = caseColumnEntity(columnEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 5: {
                IndexEntity indexEntity = (IndexEntity)theEObject;
                T result = caseIndexEntity(indexEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 6: {
                TriggerEntity triggerEntity = (TriggerEntity)theEObject;
                T result = caseTriggerEntity(triggerEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 7: {
                UserEntity userEntity = (UserEntity)theEObject;
                T result = caseUserEntity(userEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 8: {
                UserOrRoleEntity userOrRoleEntity = (UserOrRoleEntity)theEObject;
                T result = caseUserOrRoleEntity(userOrRoleEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 9: {
                TypeEntity typeEntity = (TypeEntity)theEObject;
                T result = caseTypeEntity(typeEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 10: {
                FieldEntity fieldEntity = (FieldEntity)theEObject;
                T result = caseFieldEntity(fieldEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 11: {
                ViewEntity viewEntity = (ViewEntity)theEObject;
                T result = caseViewEntity(viewEntity);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 12: {
                CreateKeyspaceStatement createKeyspaceStatement = (CreateKeyspaceStatement)theEObject;
                T result = caseCreateKeyspaceStatement(createKeyspaceStatement);
                // A CreateKeyspaceStatement is tried as itself, then as CqlStatement, then as
                // StatementsWithIfNotExists, then as StatementsWithProperties. An override of
                // caseCqlStatement therefore hides overrides of both StatementsWith cases for this
                // class. It never reaches caseRulesWithKeyspaceRef.
                if (result == null) result = caseCqlStatement(createKeyspaceStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createKeyspaceStatement);
                if (result == null) result = caseStatementsWithProperties(createKeyspaceStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 13: {
                Property property = (Property)theEObject;
                T result = caseProperty(property);
                // A null from caseProperty falls back to caseTableProperty, so a TableProperty
                // handler also receives every Property whose own case returns null.
                if (result == null) result = caseTableProperty(property);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 14: {
                PropertyValue propertyValue = (PropertyValue)theEObject;
                T result = casePropertyValue(propertyValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 15: {
                KeyspaceKeyword keyspaceKeyword = (KeyspaceKeyword)theEObject;
                T result = caseKeyspaceKeyword(keyspaceKeyword);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 16: {
                AlterKeyspaceStatement alterKeyspaceStatement = (AlterKeyspaceStatement)theEObject;
                T result = caseAlterKeyspaceStatement(alterKeyspaceStatement);
                // Order for AlterKeyspaceStatement: CqlStatement, then RulesWithKeyspaceRef, then
                // StatementsWithProperties. A keyspace-reference handler runs before a properties
                // handler for this class.
                if (result == null) result = caseCqlStatement(alterKeyspaceStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(alterKeyspaceStatement);
                if (result == null) result = caseStatementsWithProperties(alterKeyspaceStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 17: {
                DropKeyspaceStatement dropKeyspaceStatement = (DropKeyspaceStatement)theEObject;
                T result = caseDropKeyspaceStatement(dropKeyspaceStatement);
                // Order for DropKeyspaceStatement: CqlStatement, then RulesWithKeyspaceRef, then
                // StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropKeyspaceStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropKeyspaceStatement);
                if (result == null) result = caseStatementsWithIfExists(dropKeyspaceStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 18: {
                DescribeStatement describeStatement = (DescribeStatement)theEObject;
                T result = caseDescribeStatement(describeStatement);
                // A DescribeStatement tries CqlStatement and then four reference cases in a fixed
                // order: table, type, view, index. It never reaches caseRulesWithKeyspaceRef. If
                // several reference cases return non-null, only the table one takes effect.
                if (result == null) result = caseCqlStatement(describeStatement);
                if (result == null) result = caseRulesWithTableRef(describeStatement);
                if (result == null) result = caseRulesWithTypeRef(describeStatement);
                if (result == null) result = caseRulesWithViewRef(describeStatement);
                if (result == null) result = caseRulesWithIndexRef(describeStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 19: {
                KeyspaceRef keyspaceRef = (KeyspaceRef)theEObject;
                T result = caseKeyspaceRef(keyspaceRef);
                // KeyspaceRef falls back to caseRulesWithKeyspaceRef. The reference node itself
                // and every class that carries a keyspace reference therefore meet in the same
                // handler, so that handler cannot assume it was given a statement.
                if (result == null) result = caseRulesWithKeyspaceRef(keyspaceRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 20: {
                TableKeyword tableKeyword = (TableKeyword)theEObject;
                T result = caseTableKeyword(tableKeyword);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 21: {
                UseStatement useStatement = (UseStatement)theEObject;
                T result = caseUseStatement(useStatement);
                // Order for UseStatement: CqlStatement, then RulesWithKeyspaceRef.
                if (result == null) result = caseCqlStatement(useStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(useStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 22: {
                CreateTableStatement createTableStatement = (CreateTableStatement)theEObject;
                T result = caseCreateTableStatement(createTableStatement);
                // CreateTableStatement tries CqlStatement, RulesWithKeyspaceRef,
                // StatementsWithIfNotExists and StatementsWithProperties, in that order. It does
                // not reach caseRulesWithTableRef.
                if (result == null) result = caseCqlStatement(createTableStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(createTableStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createTableStatement);
                if (result == null) result = caseStatementsWithProperties(createTableStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 23: {
                ColumnDef columnDef = (ColumnDef)theEObject;
                T result = caseColumnDef(columnDef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 24: {
                Type type = (Type)theEObject;
                T result = caseType(type);
                // Type falls back to caseRulesWithTypeRef, so a type-reference handler also
                // receives plain Type nodes whose own case returns null.
                if (result == null) result = caseRulesWithTypeRef(type);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 25: {
                CollectionType collectionType = (CollectionType)theEObject;
                // CollectionType has no fallback to caseType. Map, list and set types (26 to 28)
                // stop at caseCollectionType and never reach caseType either.
                T result = caseCollectionType(collectionType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 26: {
                MapType mapType = (MapType)theEObject;
                T result = caseMapType(mapType);
                // MapType, ListType and SetType each fall back only to caseCollectionType, so one
                // override there covers all three collection kinds.
                if (result == null) result = caseCollectionType(mapType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 27: {
                ListType listType = (ListType)theEObject;
                T result = caseListType(listType);
                if (result == null) result = caseCollectionType(listType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 28: {
                SetType setType = (SetType)theEObject;
                T result = caseSetType(setType);
                if (result == null) result = caseCollectionType(setType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 29: {
                TupleType tupleType = (TupleType)theEObject;
                T result = caseTupleType(tupleType);
                // TupleType has no fallback to caseType or caseCollectionType.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 30: {
                PrimaryKeyDefinition primaryKeyDefinition = (PrimaryKeyDefinition)theEObject;
                T result = casePrimaryKeyDefinition(primaryKeyDefinition);
                // PrimaryKeyDefinition falls back to caseRulesWithColumnRef.
                if (result == null) result = caseRulesWithColumnRef(primaryKeyDefinition);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 31: {
                TableProperty tableProperty = (TableProperty)theEObject;
                T result = caseTableProperty(tableProperty);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 32: {
                TableOrdering tableOrdering = (TableOrdering)theEObject;
                T result = caseTableOrdering(tableOrdering);
                // TableOrdering falls back to caseRulesWithColumnRef, the same handler that
                // receives PrimaryKeyDefinition.
                if (result == null) result = caseRulesWithColumnRef(tableOrdering);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 33: {
                AlterTableStatement alterTableStatement = (AlterTableStatement)theEObject;
                T result = caseAlterTableStatement(alterTableStatement);
                // AlterTableStatement has a five-step chain: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTableRef, RulesWithColumnsRef (plural), then StatementsWithProperties.
                if (result == null) result = caseCqlStatement(alterTableStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(alterTableStatement);
                if (result == null) result = caseRulesWithTableRef(alterTableStatement);
                if (result == null) result = caseRulesWithColumnsRef(alterTableStatement);
                if (result == null) result = caseStatementsWithProperties(alterTableStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 34: {
                DropTableStatement dropTableStatement = (DropTableStatement)theEObject;
                T result = caseDropTableStatement(dropTableStatement);
                // Order for DropTableStatement: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTableRef, then StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropTableStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropTableStatement);
                if (result == null) result = caseRulesWithTableRef(dropTableStatement);
                if (result == null) result = caseStatementsWithIfExists(dropTableStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 35: {
                CreateIndexStatement createIndexStatement = (CreateIndexStatement)theEObject;
                T result = caseCreateIndexStatement(createIndexStatement);
                // Order for CreateIndexStatement: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTableRef, StatementsWithIfNotExists, then StatementsWithProperties.
                // There is no index-reference step.
                if (result == null) result = caseCqlStatement(createIndexStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(createIndexStatement);
                if (result == null) result = caseRulesWithTableRef(createIndexStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createIndexStatement);
                if (result == null) result = caseStatementsWithProperties(createIndexStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 36: {
                IndexColumnDef indexColumnDef = (IndexColumnDef)theEObject;
                T result = caseIndexColumnDef(indexColumnDef);
                // IndexColumnDef falls back to caseRulesWithColumnRef.
                if (result == null) result = caseRulesWithColumnRef(indexColumnDef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 37: {
                DropIndexStatement dropIndexStatement = (DropIndexStatement)theEObject;
                T result = caseDropIndexStatement(dropIndexStatement);
                // DropIndexStatement reaches caseRulesWithIndexRef after the keyspace-reference
                // case and before StatementsWithIfExists. It does not reach caseRulesWithTableRef.
                if (result == null) result = caseCqlStatement(dropIndexStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropIndexStatement);
                if (result == null) result = caseRulesWithIndexRef(dropIndexStatement);
                if (result == null) result = caseStatementsWithIfExists(dropIndexStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 38: {
                CreateTriggerStatement createTriggerStatement = (CreateTriggerStatement)theEObject;
                T result = caseCreateTriggerStatement(createTriggerStatement);
                // Order for CreateTriggerStatement: CqlStatement, RulesWithKeyspaceRef, then
                // RulesWithTableRef. There is no trigger-reference step.
                if (result == null) result = caseCqlStatement(createTriggerStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(createTriggerStatement);
                if (result == null) result = caseRulesWithTableRef(createTriggerStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 39: {
                DropTriggerStatement dropTriggerStatement = (DropTriggerStatement)theEObject;
                T result = caseDropTriggerStatement(dropTriggerStatement);
                // DropTriggerStatement tries keyspace, table and trigger references in that order,
                // after CqlStatement.
                if (result == null) result = caseCqlStatement(dropTriggerStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropTriggerStatement);
                if (result == null) result = caseRulesWithTableRef(dropTriggerStatement);
                if (result == null) result = caseRulesWithTriggerRef(dropTriggerStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 40: {
                CreateUserStatement createUserStatement = (CreateUserStatement)theEObject;
                T result = caseCreateUserStatement(createUserStatement);
                // Order for CreateUserStatement: CqlStatement, then StatementsWithIfNotExists. It
                // has no user-reference step.
                if (result == null) result = caseCqlStatement(createUserStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createUserStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 41: {
                UserOption userOption = (UserOption)theEObject;
                T result = caseUserOption(userOption);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 42: {
                AlterUserStatement alterUserStatement = (AlterUserStatement)theEObject;
                T result = caseAlterUserStatement(alterUserStatement);
                // AlterUserStatement falls back to caseRulesWithUserRef, not
                // caseRulesWithUserOrRoleRef.
                if (result == null) result = caseCqlStatement(alterUserStatement);
                if (result == null) result = caseRulesWithUserRef(alterUserStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 43: {
                DropUserStatement dropUserStatement = (DropUserStatement)theEObject;
                T result = caseDropUserStatement(dropUserStatement);
                // Order for DropUserStatement: CqlStatement, RulesWithUserRef, then
                // StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropUserStatement);
                if (result == null) result = caseRulesWithUserRef(dropUserStatement);
                if (result == null) result = caseStatementsWithIfExists(dropUserStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 44: {
                ListUsersStatement listUsersStatement = (ListUsersStatement)theEObject;
                T result = caseListUsersStatement(listUsersStatement);
                // ListUsersStatement has only CqlStatement between its own case and defaultCase.
                if (result == null) result = caseCqlStatement(listUsersStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 45: {
                CreateRoleStatement createRoleStatement = (CreateRoleStatement)theEObject;
                T result = caseCreateRoleStatement(createRoleStatement);
                // Order for CreateRoleStatement: CqlStatement, then StatementsWithIfNotExists.
                // This mirrors CreateUserStatement.
                if (result == null) result = caseCqlStatement(createRoleStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createRoleStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 46: {
                RoleOption roleOption = (RoleOption)theEObject;
                T result = caseRoleOption(roleOption);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 47: {
                AlterRoleStatement alterRoleStatement = (AlterRoleStatement)theEObject;
                T result = caseAlterRoleStatement(alterRoleStatement);
                // AlterRoleStatement falls back to caseRulesWithUserOrRoleRef, unlike
                // AlterUserStatement.
                if (result == null) result = caseCqlStatement(alterRoleStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(alterRoleStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 48: {
                DropRoleStatement dropRoleStatement = (DropRoleStatement)theEObject;
                T result = caseDropRoleStatement(dropRoleStatement);
                // Order for DropRoleStatement: CqlStatement, RulesWithUserOrRoleRef, then
                // StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropRoleStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(dropRoleStatement);
                if (result == null) result = caseStatementsWithIfExists(dropRoleStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 49: {
                ListRolesStatement listRolesStatement = (ListRolesStatement)theEObject;
                T result = caseListRolesStatement(listRolesStatement);
                // ListRolesStatement reaches caseRulesWithUserOrRoleRef, while ListUsersStatement
                // has no reference step.
                if (result == null) result = caseCqlStatement(listRolesStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(listRolesStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 50: {
                GrantStatement grantStatement = (GrantStatement)theEObject;
                T result = caseGrantStatement(grantStatement);
                // A GrantStatement tries the resource case before the user-or-role case. If both
                // are overridden, the resource handler's result takes effect.
                if (result == null) result = caseCqlStatement(grantStatement);
                if (result == null) result = caseRulesWithResource(grantStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(grantStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 51: {
                PermissionOrAll permissionOrAll = (PermissionOrAll)theEObject;
                T result = casePermissionOrAll(permissionOrAll);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 52: {
                Resource resource = (Resource)theEObject;
                // Resource has no supertypes in this chain. DataResource, RoleResource,
                // FunctionResource and DSERowResource never come back to caseResource.
                T result = caseResource(resource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 53: {
                DataResource dataResource = (DataResource)theEObject;
                T result = caseDataResource(dataResource);
                // DataResource falls back to caseRulesWithTableRef, not to caseResource.
                if (result == null) result = caseRulesWithTableRef(dataResource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 54: {
                RoleResource roleResource = (RoleResource)theEObject;
                // RoleResource falls back to caseRulesWithUserOrRoleRef, the same handler the role
                // statements reach.
                T result = caseRoleResource(roleResource);
                if (result == null) result = caseRulesWithUserOrRoleRef(roleResource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 55: {
                FunctionResource functionResource = (FunctionResource)theEObject;
                // FunctionResource falls back to caseRulesWithFunctionArgs, the same handler Term
                // reaches.
                T result = caseFunctionResource(functionResource);
                if (result == null) result = caseRulesWithFunctionArgs(functionResource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 56: {
                DSERowResource dseRowResource = (DSERowResource)theEObject;
                // DSERowResource tries caseDataResource before either reference case, then the
                // keyspace reference, then the table reference. A DataResource handler therefore
                // hides both reference handlers for this class.
                T result = caseDSERowResource(dseRowResource);
                if (result == null) result = caseDataResource(dseRowResource);
                if (result == null) result = caseRulesWithKeyspaceRef(dseRowResource);
                if (result == null) result = caseRulesWithTableRef(dseRowResource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 57: {
                RestrictRowsStatement restrictRowsStatement = (RestrictRowsStatement)theEObject;
                T result = caseRestrictRowsStatement(restrictRowsStatement);
                // RestrictRowsStatement tries keyspace, table and single-column references in that
                // order, after CqlStatement.
                if (result == null) result = caseCqlStatement(restrictRowsStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(restrictRowsStatement);
                if (result == null) result = caseRulesWithTableRef(restrictRowsStatement);
                if (result == null) result = caseRulesWithColumnRef(restrictRowsStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 58: {
                UnrestrictRowsStatement unrestrictRowsStatement = (UnrestrictRowsStatement)theEObject;
                T result = caseUnrestrictRowsStatement(unrestrictRowsStatement);
                // UnrestrictRowsStatement reaches caseRulesWithKeyspaceRef but not the table or
                // column cases that RestrictRowsStatement reaches.
                if (result == null) result = caseCqlStatement(unrestrictRowsStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(unrestrictRowsStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 59: {
                RevokeStatement revokeStatement = (RevokeStatement)theEObject;
                T result = caseRevokeStatement(revokeStatement);
                // RevokeStatement uses the same order as GrantStatement: resource first, then user
                // or role.
                if (result == null) result = caseCqlStatement(revokeStatement);
                if (result == null) result = caseRulesWithResource(revokeStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(revokeStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 60: {
                ListPermissionsStatement listPermissionsStatement = (ListPermissionsStatement)theEObject;
                T result = caseListPermissionsStatement(listPermissionsStatement);
                // ListPermissionsStatement uses the same order as GrantStatement and
                // RevokeStatement.
                if (result == null) result = caseCqlStatement(listPermissionsStatement);
                if (result == null) result = caseRulesWithResource(listPermissionsStatement);
                if (result == null) result = caseRulesWithUserOrRoleRef(listPermissionsStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 61: {
                CreateTypeStatement createTypeStatement = (CreateTypeStatement)theEObject;
                T result = caseCreateTypeStatement(createTypeStatement);
                // Order for CreateTypeStatement: CqlStatement, RulesWithKeyspaceRef, then
                // StatementsWithIfNotExists. It has no type-reference step.
                if (result == null) result = caseCqlStatement(createTypeStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(createTypeStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createTypeStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 62: {
                TypeFieldDef typeFieldDef = (TypeFieldDef)theEObject;
                T result = caseTypeFieldDef(typeFieldDef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 63: {
                AlterTypeStatement alterTypeStatement = (AlterTypeStatement)theEObject;
                T result = caseAlterTypeStatement(alterTypeStatement);
                // AlterTypeStatement tries keyspace, type and field references in that order. It
                // reaches the singular field case, not caseRulesWithFieldsRef.
                if (result == null) result = caseCqlStatement(alterTypeStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(alterTypeStatement);
                if (result == null) result = caseRulesWithTypeRef(alterTypeStatement);
                if (result == null) result = caseRulesWithFieldRef(alterTypeStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 64: {
                DropTypeStatement dropTypeStatement = (DropTypeStatement)theEObject;
                T result = caseDropTypeStatement(dropTypeStatement);
                // Order for DropTypeStatement: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTypeRef, then StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropTypeStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropTypeStatement);
                if (result == null) result = caseRulesWithTypeRef(dropTypeStatement);
                if (result == null) result = caseStatementsWithIfExists(dropTypeStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 65: {
                CreateFunctionStatement createFunctionStatement = (CreateFunctionStatement)theEObject;
                T result = caseCreateFunctionStatement(createFunctionStatement);
                // CreateFunctionStatement tries CqlStatement, StatementsWithIfNotExists,
                // StatementsWithOrReplace, then FunctionDeclarationStatement. The declaration case
                // comes last, so any earlier non-null result hides it.
                if (result == null) result = caseCqlStatement(createFunctionStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createFunctionStatement);
                if (result == null) result = caseStatementsWithOrReplace(createFunctionStatement);
                if (result == null) result = caseFunctionDeclarationStatement(createFunctionStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 66: {
                CreateAggregateFunctionStatement createAggregateFunctionStatement = (CreateAggregateFunctionStatement)theEObject;
                T result = caseCreateAggregateFunctionStatement(createAggregateFunctionStatement);
                // CreateAggregateFunctionStatement uses the same chain as CreateFunctionStatement,
                // so one FunctionDeclarationStatement handler covers both.
                if (result == null) result = caseCqlStatement(createAggregateFunctionStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createAggregateFunctionStatement);
                if (result == null) result = caseStatementsWithOrReplace(createAggregateFunctionStatement);
                if (result == null) result = caseFunctionDeclarationStatement(createAggregateFunctionStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 67: {
                DropFunctionStatement dropFunctionStatement = (DropFunctionStatement)theEObject;
                T result = caseDropFunctionStatement(dropFunctionStatement);
                // Order for DropFunctionStatement: CqlStatement, then StatementsWithIfExists. It
                // has no function-declaration or function-argument step.
                if (result == null) result = caseCqlStatement(dropFunctionStatement);
                if (result == null) result = caseStatementsWithIfExists(dropFunctionStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 68: {
                FunctionParameter functionParameter = (FunctionParameter)theEObject;
                T result = caseFunctionParameter(functionParameter);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 69: {
                CreateMaterializedViewStatement createMaterializedViewStatement = (CreateMaterializedViewStatement)theEObject;
                T result = caseCreateMaterializedViewStatement(createMaterializedViewStatement);
                // Order for CreateMaterializedViewStatement: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTableRef, StatementsWithIfNotExists, then StatementsWithProperties. The
                // table reference step is reached here, but there is no view-reference step.
                if (result == null) result = caseCqlStatement(createMaterializedViewStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(createMaterializedViewStatement);
                if (result == null) result = caseRulesWithTableRef(createMaterializedViewStatement);
                if (result == null) result = caseStatementsWithIfNotExists(createMaterializedViewStatement);
                if (result == null) result = caseStatementsWithProperties(createMaterializedViewStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 70: {
                AlterMaterializedViewStatement alterMaterializedViewStatement = (AlterMaterializedViewStatement)theEObject;
                T result = caseAlterMaterializedViewStatement(alterMaterializedViewStatement);
                // AlterMaterializedViewStatement reaches caseRulesWithViewRef but not
                // caseRulesWithTableRef.
                if (result == null) result = caseCqlStatement(alterMaterializedViewStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(alterMaterializedViewStatement);
                if (result == null) result = caseRulesWithViewRef(alterMaterializedViewStatement);
                if (result == null) result = caseStatementsWithProperties(alterMaterializedViewStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 71: {
                DropMaterializedViewStatement dropMaterializedViewStatement = (DropMaterializedViewStatement)theEObject;
                T result = caseDropMaterializedViewStatement(dropMaterializedViewStatement);
                // Order for DropMaterializedViewStatement: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithViewRef, then StatementsWithIfExists.
                if (result == null) result = caseCqlStatement(dropMaterializedViewStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(dropMaterializedViewStatement);
                if (result == null) result = caseRulesWithViewRef(dropMaterializedViewStatement);
                if (result == null) result = caseStatementsWithIfExists(dropMaterializedViewStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 72: {
                InsertStatement insertStatement = (InsertStatement)theEObject;
                T result = caseInsertStatement(insertStatement);
                // InsertStatement has the longest chain: CqlStatement, RulesWithKeyspaceRef,
                // RulesWithTableRef, RulesWithColumnRef, StatementsWithUsing, then
                // StatementsWithIfNotExists.
                if (result == null) result = caseCqlStatement(insertStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(insertStatement);
                if (result == null) result = caseRulesWithTableRef(insertStatement);
                if (result == null) result = caseRulesWithColumnRef(insertStatement);
                if (result == null) result = caseStatementsWithUsing(insertStatement);
                if (result == null) result = caseStatementsWithIfNotExists(insertStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 73: {
                JSONInsertStatement jsonInsertStatement = (JSONInsertStatement)theEObject;
                // JSONInsertStatement goes straight to defaultCase. It reaches neither
                // caseInsertStatement nor caseCqlStatement.
                T result = caseJSONInsertStatement(jsonInsertStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 74: {
                EmbeddedJSONString embeddedJSONString = (EmbeddedJSONString)theEObject;
                T result = caseEmbeddedJSONString(embeddedJSONString);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 75: {
                StandardInsertStatement standardInsertStatement = (StandardInsertStatement)theEObject;
                T result = caseStandardInsertStatement(standardInsertStatement);
                // StandardInsertStatement falls back only to caseRulesWithColumnsRef (plural). It
                // reaches neither caseInsertStatement nor caseCqlStatement.
                if (result == null) result = caseRulesWithColumnsRef(standardInsertStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 76: {
                Term term = (Term)theEObject;
                T result = caseTerm(term);
                // Term falls back to caseRulesWithFunctionArgs.
                if (result == null) result = caseRulesWithFunctionArgs(term);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 77: {
                Value value = (Value)theEObject;
                // Value has no fallback to caseTerm.
                T result = caseValue(value);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 78: {
                CollectionLiteral collectionLiteral = (CollectionLiteral)theEObject;
                // CollectionLiteral has no fallback to caseValue or caseTerm.
                T result = caseCollectionLiteral(collectionLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 79: {
                SetLiteral setLiteral = (SetLiteral)theEObject;
                T result = caseSetLiteral(setLiteral);
                // SetLiteral, MapLiteral and ListLiteral fall back only to caseCollectionLiteral.
                if (result == null) result = caseCollectionLiteral(setLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 80: {
                MapLiteral mapLiteral = (MapLiteral)theEObject;
                T result = caseMapLiteral(mapLiteral);
                if (result == null) result = caseCollectionLiteral(mapLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 81: {
                MapEntry mapEntry = (MapEntry)theEObject;
                // MapEntry has no fallback to caseMapLiteral or caseCollectionLiteral.
                T result = caseMapEntry(mapEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 82: {
                ListLiteral listLiteral = (ListLiteral)theEObject;
                T result = caseListLiteral(listLiteral);
                if (result == null) result = caseCollectionLiteral(listLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 83: {
                UserTypeLiteral userTypeLiteral = (UserTypeLiteral)theEObject;
                // UserTypeLiteral and TupleLiteral are not collection literals here. Neither
                // reaches caseCollectionLiteral.
                T result = caseUserTypeLiteral(userTypeLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 84: {
                UserTypeEntry userTypeEntry = (UserTypeEntry)theEObject;
                T result = caseUserTypeEntry(userTypeEntry);
                // UserTypeEntry falls back to caseRulesWithFieldRef.
                if (result == null) result = caseRulesWithFieldRef(userTypeEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 85: {
                TupleLiteral tupleLiteral = (TupleLiteral)theEObject;
                T result = caseTupleLiteral(tupleLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 86: {
                Function function = (Function)theEObject;
                T result = caseFunction(function);
                // Function falls back to caseRulesWithKeyspaceRef, so the keyspace-reference
                // handler also receives function nodes whose own case returns null.
                if (result == null) result = caseRulesWithKeyspaceRef(function);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 87: {
                FunctionArgs functionArgs = (FunctionArgs)theEObject;
                // FunctionArgs has no fallback to caseRulesWithFunctionArgs.
                T result = caseFunctionArgs(functionArgs);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 88: {
                UsingClause usingClause = (UsingClause)theEObject;
                T result = caseUsingClause(usingClause);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 89: {
                UsingClauseOption usingClauseOption = (UsingClauseOption)theEObject;
                T result = caseUsingClauseOption(usingClauseOption);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 90: {
                SelectStatement selectStatement = (SelectStatement)theEObject;
                T result = caseSelectStatement(selectStatement);
                // Order for SelectStatement: CqlStatement, RulesWithKeyspaceRef, then
                // RulesWithTableRef. It has no StatementsWith step.
                if (result == null) result = caseCqlStatement(selectStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(selectStatement);
                if (result == null) result = caseRulesWithTableRef(selectStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 91: {
                SelectClause selectClause = (SelectClause)theEObject;
                T result = caseSelectClause(selectClause);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 92: {
                Selector selector = (Selector)theEObject;
                // Selector has no supertypes in this chain. None of the Selector-named classes at
                // IDs 93 to 99 come back to caseSelector.
                T result = caseSelector(selector);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 93: {
                UnaliasedSelector unaliasedSelector = (UnaliasedSelector)theEObject;
                T result = caseUnaliasedSelector(unaliasedSelector);
                // UnaliasedSelector tries caseRulesWithColumnRef before caseRulesWithFieldsRef
                // (plural).
                if (result == null) result = caseRulesWithColumnRef(unaliasedSelector);
                if (result == null) result = caseRulesWithFieldsRef(unaliasedSelector);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 94: {
                SelectorWritetime selectorWritetime = (SelectorWritetime)theEObject;
                T result = caseSelectorWritetime(selectorWritetime);
                // SelectorWritetime falls back to caseRulesWithColumnRef, not to caseSelector or
                // caseUnaliasedSelector.
                if (result == null) result = caseRulesWithColumnRef(selectorWritetime);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 95: {
                SelectorTTL selectorTTL = (SelectorTTL)theEObject;
                T result = caseSelectorTTL(selectorTTL);
                // SelectorTTL has the same chain as SelectorWritetime.
                if (result == null) result = caseRulesWithColumnRef(selectorTTL);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 96: {
                SelectorCast selectorCast = (SelectorCast)theEObject;
                T result = caseSelectorCast(selectorCast);
                // SelectorCast, SelectorFunction, SelectorLiteral and SelectorFunctionArgs have no
                // fallback other than defaultCase.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 97: {
                SelectorFunction selectorFunction = (SelectorFunction)theEObject;
                T result = caseSelectorFunction(selectorFunction);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 98: {
                SelectorLiteral selectorLiteral = (SelectorLiteral)theEObject;
                T result = caseSelectorLiteral(selectorLiteral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 99: {
                SelectorFunctionArgs selectorFunctionArgs = (SelectorFunctionArgs)theEObject;
                T result = caseSelectorFunctionArgs(selectorFunctionArgs);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 100: {
                WhereClause whereClause = (WhereClause)theEObject;
                T result = caseWhereClause(whereClause);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 101: {
                Relation relation = (Relation)theEObject;
                T result = caseRelation(relation);
                // Relation falls back to caseRulesWithColumnRef.
                if (result == null) result = caseRulesWithColumnRef(relation);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 102: {
                GroupByClause groupByClause = (GroupByClause)theEObject;
                T result = caseGroupByClause(groupByClause);
                // GroupByClause falls back to the plural caseRulesWithColumnsRef, while
                // OrderByClause reaches the singular column case.
                if (result == null) result = caseRulesWithColumnsRef(groupByClause);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 103: {
                OrderByClause orderByClause = (OrderByClause)theEObject;
                T result = caseOrderByClause(orderByClause);
                // OrderByClause falls back to caseRulesWithColumnRef.
                if (result == null) result = caseRulesWithColumnRef(orderByClause);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 104: {
                UpdateStatement updateStatement = (UpdateStatement)theEObject;
                T result = caseUpdateStatement(updateStatement);
                // UpdateStatement tries CqlStatement, RulesWithKeyspaceRef, RulesWithTableRef,
                // StatementsWithUsing, then StatementsWithIfExists. This is the same chain as
                // DeleteStatement.
                if (result == null) result = caseCqlStatement(updateStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(updateStatement);
                if (result == null) result = caseRulesWithTableRef(updateStatement);
                if (result == null) result = caseStatementsWithUsing(updateStatement);
                if (result == null) result = caseStatementsWithIfExists(updateStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 105: {
                ColumnOperation columnOperation = (ColumnOperation)theEObject;
                T result = caseColumnOperation(columnOperation);
                // ColumnOperation tries caseRulesWithColumnRef before caseRulesWithFieldRef.
                if (result == null) result = caseRulesWithColumnRef(columnOperation);
                if (result == null) result = caseRulesWithFieldRef(columnOperation);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 106: {
                UpdateCondition updateCondition = (UpdateCondition)theEObject;
                T result = caseUpdateCondition(updateCondition);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 107: {
                ColumnCondition columnCondition = (ColumnCondition)theEObject;
                T result = caseColumnCondition(columnCondition);
                // ColumnCondition falls back to caseRulesWithFieldRef only, not to the
                // column-reference case.
                if (result == null) result = caseRulesWithFieldRef(columnCondition);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 108: {
                SingleColumnInValues singleColumnInValues = (SingleColumnInValues)theEObject;
                T result = caseSingleColumnInValues(singleColumnInValues);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 109: {
                DeleteStatement deleteStatement = (DeleteStatement)theEObject;
                T result = caseDeleteStatement(deleteStatement);
                // DeleteStatement has the same chain as UpdateStatement, so a handler for either
                // StatementsWith case sees both.
                if (result == null) result = caseCqlStatement(deleteStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(deleteStatement);
                if (result == null) result = caseRulesWithTableRef(deleteStatement);
                if (result == null) result = caseStatementsWithUsing(deleteStatement);
                if (result == null) result = caseStatementsWithIfExists(deleteStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 110: {
                DeleteOp deleteOp = (DeleteOp)theEObject;
                T result = caseDeleteOp(deleteOp);
                // DeleteOp uses the same order as ColumnOperation: column reference, then field
                // reference.
                if (result == null) result = caseRulesWithColumnRef(deleteOp);
                if (result == null) result = caseRulesWithFieldRef(deleteOp);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 111: {
                TruncateStatement truncateStatement = (TruncateStatement)theEObject;
                T result = caseTruncateStatement(truncateStatement);
                // Order for TruncateStatement: CqlStatement, RulesWithKeyspaceRef, then
                // RulesWithTableRef.
                if (result == null) result = caseCqlStatement(truncateStatement);
                if (result == null) result = caseRulesWithKeyspaceRef(truncateStatement);
                if (result == null) result = caseRulesWithTableRef(truncateStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 112: {
                BatchStatement batchStatement = (BatchStatement)theEObject;
                T result = caseBatchStatement(batchStatement);
                // BatchStatement reaches caseStatementsWithUsing after CqlStatement. It has no
                // reference steps.
                if (result == null) result = caseCqlStatement(batchStatement);
                if (result == null) result = caseStatementsWithUsing(batchStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 113: {
                TypoStatement typoStatement = (TypoStatement)theEObject;
                T result = caseTypoStatement(typoStatement);
                // TypoStatement falls back only to caseCqlStatement.
                if (result == null) result = caseCqlStatement(typoStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 114: {
                ConstantValue constantValue = (ConstantValue)theEObject;
                // ConstantValue has no fallback to caseValue or caseTerm.
                T result = caseConstantValue(constantValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 115: {
                StringValue stringValue = (StringValue)theEObject;
                T result = caseStringValue(stringValue);
                // The literal kinds at IDs 115 to 121 each fall back only to caseConstantValue, so
                // one override there covers all of them.
                if (result == null) result = caseConstantValue(stringValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 116: {
                IntegerValue integerValue = (IntegerValue)theEObject;
                T result = caseIntegerValue(integerValue);
                if (result == null) result = caseConstantValue(integerValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 117: {
                FloatValue floatValue = (FloatValue)theEObject;
                T result = caseFloatValue(floatValue);
                if (result == null) result = caseConstantValue(floatValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 118: {
                BooleanValue booleanValue = (BooleanValue)theEObject;
                T result = caseBooleanValue(booleanValue);
                if (result == null) result = caseConstantValue(booleanValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 119: {
                UUIDValue uuidValue = (UUIDValue)theEObject;
                T result = caseUUIDValue(uuidValue);
                if (result == null) result = caseConstantValue(uuidValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 120: {
                HexValue hexValue = (HexValue)theEObject;
                T result = caseHexValue(hexValue);
                if (result == null) result = caseConstantValue(hexValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 121: {
                UnrepresentableNumericValue unrepresentableNumericValue = (UnrepresentableNumericValue)theEObject;
                T result = caseUnrepresentableNumericValue(unrepresentableNumericValue);
                if (result == null) result = caseConstantValue(unrepresentableNumericValue);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 122: {
                RulesWithKeyspaceRef rulesWithKeyspaceRef = (RulesWithKeyspaceRef)theEObject;
                T result = caseRulesWithKeyspaceRef(rulesWithKeyspaceRef);
                // IDs 122 to 141 handle objects whose actual class is one of these shared classes.
                // Each reaches only its own case and then defaultCase.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 123: {
                RulesWithTableRef rulesWithTableRef = (RulesWithTableRef)theEObject;
                T result = caseRulesWithTableRef(rulesWithTableRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 124: {
                RulesWithColumnRef rulesWithColumnRef = (RulesWithColumnRef)theEObject;
                T result = caseRulesWithColumnRef(rulesWithColumnRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 125: {
                RulesWithColumnsRef rulesWithColumnsRef = (RulesWithColumnsRef)theEObject;
                T result = caseRulesWithColumnsRef(rulesWithColumnsRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 126: {
                RulesWithTypeRef rulesWithTypeRef = (RulesWithTypeRef)theEObject;
                T result = caseRulesWithTypeRef(rulesWithTypeRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 127: {
                RulesWithFieldRef rulesWithFieldRef = (RulesWithFieldRef)theEObject;
                T result = caseRulesWithFieldRef(rulesWithFieldRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 128: {
                RulesWithFieldsRef rulesWithFieldsRef = (RulesWithFieldsRef)theEObject;
                T result = caseRulesWithFieldsRef(rulesWithFieldsRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 129: {
                RulesWithViewRef rulesWithViewRef = (RulesWithViewRef)theEObject;
                T result = caseRulesWithViewRef(rulesWithViewRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 130: {
                RulesWithIndexRef rulesWithIndexRef = (RulesWithIndexRef)theEObject;
                T result = caseRulesWithIndexRef(rulesWithIndexRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 131: {
                RulesWithTriggerRef rulesWithTriggerRef = (RulesWithTriggerRef)theEObject;
                T result = caseRulesWithTriggerRef(rulesWithTriggerRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 132: {
                RulesWithResource rulesWithResource = (RulesWithResource)theEObject;
                T result = caseRulesWithResource(rulesWithResource);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 133: {
                RulesWithUserRef rulesWithUserRef = (RulesWithUserRef)theEObject;
                T result = caseRulesWithUserRef(rulesWithUserRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 134: {
                RulesWithUserOrRoleRef rulesWithUserOrRoleRef = (RulesWithUserOrRoleRef)theEObject;
                T result = caseRulesWithUserOrRoleRef(rulesWithUserOrRoleRef);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 135: {
                RulesWithFunctionArgs rulesWithFunctionArgs = (RulesWithFunctionArgs)theEObject;
                T result = caseRulesWithFunctionArgs(rulesWithFunctionArgs);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 136: {
                StatementsWithUsing statementsWithUsing = (StatementsWithUsing)theEObject;
                T result = caseStatementsWithUsing(statementsWithUsing);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 137: {
                StatementsWithIfExists statementsWithIfExists = (StatementsWithIfExists)theEObject;
                T result = caseStatementsWithIfExists(statementsWithIfExists);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 138: {
                StatementsWithIfNotExists statementsWithIfNotExists = (StatementsWithIfNotExists)theEObject;
                T result = caseStatementsWithIfNotExists(statementsWithIfNotExists);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 139: {
                StatementsWithProperties statementsWithProperties = (StatementsWithProperties)theEObject;
                T result = caseStatementsWithProperties(statementsWithProperties);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 140: {
                StatementsWithOrReplace statementsWithOrReplace = (StatementsWithOrReplace)theEObject;
                T result = caseStatementsWithOrReplace(statementsWithOrReplace);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 141: {
                FunctionDeclarationStatement functionDeclarationStatement = (FunctionDeclarationStatement)theEObject;
                T result = caseFunctionDeclarationStatement(functionDeclarationStatement);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // IDs outside 0 to 141 bypass every caseXXX method, including caseCqlStatement, and
            // only defaultCase is asked.
            default: return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatements(Statements object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Cql Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Cql Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCqlStatement(CqlStatement object) {
        // Apart from ID 1, this is always the second step for every statement class in doSwitch
        // except JSONInsertStatement (73) and StandardInsertStatement (75). A non-null result here
        // therefore hides every RulesWith and StatementsWith case for those statements. An
        // override that means "handled, nothing to return" cannot return null, because null is
        // read as "try the next case".
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Keyspace Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Keyspace Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseKeyspaceEntity(KeyspaceEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Table Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Table Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTableEntity(TableEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Column Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Column Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseColumnEntity(ColumnEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Index Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Index Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseIndexEntity(IndexEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Trigger Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Trigger Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTriggerEntity(TriggerEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>User Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>User Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUserEntity(UserEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>User Or Role Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>User Or Role Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUserOrRoleEntity(UserOrRoleEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Type Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Type Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTypeEntity(TypeEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Field Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Field Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFieldEntity(FieldEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>View Entity</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>View Entity</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseViewEntity(ViewEntity object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Keyspace Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Keyspace Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateKeyspaceStatement(CreateKeyspaceStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Property</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Property</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseProperty(Property object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Property Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Property Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T casePropertyValue(PropertyValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Keyspace Keyword</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Keyspace Keyword</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseKeyspaceKeyword(KeyspaceKeyword object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter Keyspace Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter Keyspace Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterKeyspaceStatement(AlterKeyspaceStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Keyspace Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Keyspace Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropKeyspaceStatement(DropKeyspaceStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Describe Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Describe Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDescribeStatement(DescribeStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Keyspace Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Keyspace Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseKeyspaceRef(KeyspaceRef object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Table Keyword</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Table Keyword</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTableKeyword(TableKeyword object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Use Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Use Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUseStatement(UseStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Table Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Table Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateTableStatement(CreateTableStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Column Def</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Column Def</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseColumnDef(ColumnDef object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseType(Type object) {
        // Reached only for ID 24. Collection and tuple types do not fall back here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Collection Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Collection Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCollectionType(CollectionType object) {
        // Reached for ID 25 and as a fallback for IDs 26, 27 and 28.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Map Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Map Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseMapType(MapType object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseListType(ListType object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Set Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Set Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSetType(SetType object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Tuple Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Tuple Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTupleType(TupleType object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Primary Key Definition</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Primary Key Definition</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T casePrimaryKeyDefinition(PrimaryKeyDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Table Property</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Table Property</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTableProperty(TableProperty object) {
        // Reached for ID 31 and as a fallback for Property (13).
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Table Ordering</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Table Ordering</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTableOrdering(TableOrdering object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter Table Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter Table Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterTableStatement(AlterTableStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Table Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Table Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropTableStatement(DropTableStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Index Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Index Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateIndexStatement(CreateIndexStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Index Column Def</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Index Column Def</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseIndexColumnDef(IndexColumnDef object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Index Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Index Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropIndexStatement(DropIndexStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Trigger Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Trigger Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateTriggerStatement(CreateTriggerStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Trigger Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Trigger Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropTriggerStatement(DropTriggerStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create User Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create User Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateUserStatement(CreateUserStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>User Option</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>User Option</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUserOption(UserOption object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter User Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter User Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterUserStatement(AlterUserStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop User Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop User Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropUserStatement(DropUserStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Users Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Users Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseListUsersStatement(ListUsersStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Role Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Role Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateRoleStatement(CreateRoleStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Role Option</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Role Option</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRoleOption(RoleOption object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter Role Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter Role Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterRoleStatement(AlterRoleStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Role Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Role Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropRoleStatement(DropRoleStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Roles Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Roles Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseListRolesStatement(ListRolesStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Grant Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Grant Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseGrantStatement(GrantStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Permission Or All</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Permission Or All</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T casePermissionOrAll(PermissionOrAll object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseResource(Resource object) {
        // Reached only for ID 52. No resource subclass falls back here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Data Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Data Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDataResource(DataResource object) {
        // Reached for ID 53 and as the first fallback for DSERowResource (56).
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Role Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Role Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRoleResource(RoleResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Function Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Function Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFunctionResource(FunctionResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>DSE Row Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>DSE Row Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDSERowResource(DSERowResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Restrict Rows Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Restrict Rows Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRestrictRowsStatement(RestrictRowsStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Unrestrict Rows Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Unrestrict Rows Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUnrestrictRowsStatement(UnrestrictRowsStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Revoke Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Revoke Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRevokeStatement(RevokeStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Permissions Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Permissions Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseListPermissionsStatement(ListPermissionsStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Type Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Type Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateTypeStatement(CreateTypeStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Type Field Def</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Type Field Def</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTypeFieldDef(TypeFieldDef object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter Type Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter Type Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterTypeStatement(AlterTypeStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Type Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Type Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropTypeStatement(DropTypeStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Function Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Function Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateFunctionStatement(CreateFunctionStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Aggregate Function Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Aggregate Function Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateAggregateFunctionStatement(CreateAggregateFunctionStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Function Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Function Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropFunctionStatement(DropFunctionStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Function Parameter</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Function Parameter</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFunctionParameter(FunctionParameter object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Create Materialized View Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Create Materialized View Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCreateMaterializedViewStatement(CreateMaterializedViewStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Alter Materialized View Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Alter Materialized View Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseAlterMaterializedViewStatement(AlterMaterializedViewStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Drop Materialized View Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Drop Materialized View Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDropMaterializedViewStatement(DropMaterializedViewStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Insert Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Insert Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseInsertStatement(InsertStatement object) {
        // Reached only for ID 72. JSONInsertStatement and StandardInsertStatement do not fall back
        // here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>JSON Insert Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>JSON Insert Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseJSONInsertStatement(JSONInsertStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Embedded JSON String</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Embedded JSON String</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseEmbeddedJSONString(EmbeddedJSONString object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Standard Insert Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Standard Insert Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStandardInsertStatement(StandardInsertStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Term</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Term</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTerm(Term object) {
        // Reached only for ID 76. Value and literal classes do not fall back here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseValue(Value object) {
        // Reached only for ID 77. Collection and constant values do not fall back here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Collection Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Collection Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseCollectionLiteral(CollectionLiteral object) {
        // Reached for ID 78 and as a fallback for IDs 79, 80 and 82.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Set Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Set Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSetLiteral(SetLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Map Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Map Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseMapLiteral(MapLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Map Entry</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Map Entry</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseMapEntry(MapEntry object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseListLiteral(ListLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>User Type Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>User Type Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUserTypeLiteral(UserTypeLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>User Type Entry</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>User Type Entry</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUserTypeEntry(UserTypeEntry object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Tuple Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Tuple Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTupleLiteral(TupleLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Function</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Function</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFunction(Function object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Function Args</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Function Args</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFunctionArgs(FunctionArgs object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Using Clause</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Using Clause</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUsingClause(UsingClause object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Using Clause Option</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Using Clause Option</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUsingClauseOption(UsingClauseOption object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Select Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Select Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectStatement(SelectStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Select Clause</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Select Clause</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectClause(SelectClause object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelector(Selector object) {
        // Reached only for ID 92. No other selector class falls back here.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Unaliased Selector</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Unaliased Selector</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUnaliasedSelector(UnaliasedSelector object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector Writetime</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector Writetime</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorWritetime(SelectorWritetime object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector TTL</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector TTL</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorTTL(SelectorTTL object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector Cast</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector Cast</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorCast(SelectorCast object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector Function</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector Function</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorFunction(SelectorFunction object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector Literal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector Literal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorLiteral(SelectorLiteral object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selector Function Args</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selector Function Args</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSelectorFunctionArgs(SelectorFunctionArgs object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Where Clause</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Where Clause</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseWhereClause(WhereClause object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Relation</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Relation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRelation(Relation object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Group By Clause</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Group By Clause</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseGroupByClause(GroupByClause object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Order By Clause</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Order By Clause</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseOrderByClause(OrderByClause object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Update Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Update Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUpdateStatement(UpdateStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Column Operation</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Column Operation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseColumnOperation(ColumnOperation object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Update Condition</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Update Condition</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUpdateCondition(UpdateCondition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Column Condition</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Column Condition</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseColumnCondition(ColumnCondition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Single Column In Values</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Single Column In Values</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseSingleColumnInValues(SingleColumnInValues object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Delete Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Delete Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDeleteStatement(DeleteStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Delete Op</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Delete Op</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseDeleteOp(DeleteOp object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Truncate Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Truncate Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTruncateStatement(TruncateStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Batch Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Batch Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseBatchStatement(BatchStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Typo Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Typo Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseTypoStatement(TypoStatement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Constant Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Constant Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseConstantValue(ConstantValue object) {
        // Reached for ID 114 and as a fallback for IDs 115 to 121.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>String Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>String Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStringValue(StringValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Integer Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Integer Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseIntegerValue(IntegerValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Float Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Float Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFloatValue(FloatValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Boolean Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Boolean Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseBooleanValue(BooleanValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>UUID Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>UUID Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUUIDValue(UUIDValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Hex Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Hex Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseHexValue(HexValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Unrepresentable Numeric Value</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Unrepresentable Numeric Value</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseUnrepresentableNumericValue(UnrepresentableNumericValue object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Keyspace Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Keyspace Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithKeyspaceRef(RulesWithKeyspaceRef object) {
        // Reached for ID 122 and as a fallback for IDs 16, 17, 19, 21, 22, 33, 34, 35, 37, 38, 39,
        // 56, 57, 58, 61, 63, 64, 69, 70, 71, 72, 86, 90, 104, 109 and 111. Handlers here receive
        // statements, KeyspaceRef, Function and DSERowResource objects alike.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Table Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Table Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithTableRef(RulesWithTableRef object) {
        // Reached for ID 123 and as a fallback for IDs 18, 33, 34, 35, 38, 39, 53, 56, 57, 69, 72,
        // 90, 104, 109 and 111. In every statement chain it comes after the keyspace-reference
        // case when both are present.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Column Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Column Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithColumnRef(RulesWithColumnRef object) {
        // Reached for ID 124 and as a fallback for IDs 30, 32, 36, 57, 72, 93, 94, 95, 101, 103,
        // 105 and 110.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Columns Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Columns Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithColumnsRef(RulesWithColumnsRef object) {
        // Reached for ID 125 and as a fallback for IDs 33, 75 and 102. Those classes do not also
        // reach the singular column case.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Type Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Type Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithTypeRef(RulesWithTypeRef object) {
        // Reached for ID 126 and as a fallback for IDs 18, 24, 63 and 64.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Field Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Field Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithFieldRef(RulesWithFieldRef object) {
        // Reached for ID 127 and as a fallback for IDs 63, 84, 105, 107 and 110.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Fields Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Fields Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithFieldsRef(RulesWithFieldsRef object) {
        // Reached for ID 128 and as a fallback only for ID 93.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With View Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With View Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithViewRef(RulesWithViewRef object) {
        // Reached for ID 129 and as a fallback for IDs 18, 70 and 71.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Index Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Index Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithIndexRef(RulesWithIndexRef object) {
        // Reached for ID 130 and as a fallback for IDs 18 and 37.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Trigger Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Trigger Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithTriggerRef(RulesWithTriggerRef object) {
        // Reached for ID 131 and as a fallback only for ID 39.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithResource(RulesWithResource object) {
        // Reached for ID 132 and as a fallback for IDs 50, 59 and 60. In each of those chains it
        // runs before the user-or-role case.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With User Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With User Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithUserRef(RulesWithUserRef object) {
        // Reached for ID 133 and as a fallback for IDs 42 and 43.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With User Or Role Ref</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With User Or Role Ref</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithUserOrRoleRef(RulesWithUserOrRoleRef object) {
        // Reached for ID 134 and as a fallback for IDs 47, 48, 49, 50, 54, 59 and 60.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Rules With Function Args</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Rules With Function Args</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseRulesWithFunctionArgs(RulesWithFunctionArgs object) {
        // Reached for ID 135 and as a fallback for IDs 55 and 76.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements With Using</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements With Using</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatementsWithUsing(StatementsWithUsing object) {
        // Reached for ID 136 and as a fallback for IDs 72, 104, 109 and 112.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements With If Exists</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements With If Exists</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatementsWithIfExists(StatementsWithIfExists object) {
        // Reached for ID 137 and as a fallback for IDs 17, 34, 37, 43, 48, 64, 67, 71, 104 and
        // 109.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements With If Not Exists</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements With If Not Exists</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatementsWithIfNotExists(StatementsWithIfNotExists object) {
        // Reached for ID 138 and as a fallback for IDs 12, 22, 35, 40, 45, 61, 65, 66, 69 and 72.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements With Properties</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements With Properties</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatementsWithProperties(StatementsWithProperties object) {
        // Reached for ID 139 and as a fallback for IDs 12, 16, 22, 33, 35, 69 and 70. It is always
        // the last case before defaultCase in those chains.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statements With Or Replace</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statements With Or Replace</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseStatementsWithOrReplace(StatementsWithOrReplace object) {
        // Reached for ID 140 and as a fallback for IDs 65 and 66, after the if-not-exists case.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Function Declaration Statement</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Function Declaration Statement</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseFunctionDeclarationStatement(FunctionDeclarationStatement object) {
        // Reached for ID 141 and as a fallback for IDs 65 and 66, as the last case before
        // defaultCase.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     */
    @Override
    public T defaultCase(EObject object) {
        // This null becomes the result of doSwitch whenever no caseXXX method answered, and for
        // IDs the switch does not list. A subclass overrides this method to supply one fallback
        // result for all such objects.
        return null;
    }

}
