/*
 * Turns parsed CQL model objects, and the JSON objects nested in them, back into token sequences
 * for the Xtext serializer. The public sequence method looks up the object's EPackage and
 * classifier ID and hands the object to a per-type method. Types whose constraint is a fixed list
 * of one or two single-valued features are fed straight to a SequenceFeeder, each value tied to
 * the grammar element it was parsed from. All other types go to the inherited generic sequencer,
 * which works out a valid order from the grammar. Objects whose package or ID matches no case
 * produce an invalid-context diagnostic instead of output.
 */
package com.datastax.studio.ide.cql.serializer;

import com.datastax.studio.ide.cql.cql.AlterKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.AlterMaterializedViewStatement;
import com.datastax.studio.ide.cql.cql.AlterRoleStatement;
import com.datastax.studio.ide.cql.cql.AlterTableStatement;
import com.datastax.studio.ide.cql.cql.AlterTypeStatement;
import com.datastax.studio.ide.cql.cql.AlterUserStatement;
import com.datastax.studio.ide.cql.cql.BatchStatement;
import com.datastax.studio.ide.cql.cql.BooleanValue;
import com.datastax.studio.ide.cql.cql.ColumnCondition;
import com.datastax.studio.ide.cql.cql.ColumnDef;
import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.cql.ColumnOperation;
import com.datastax.studio.ide.cql.cql.CqlPackage;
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
import com.datastax.studio.ide.cql.services.CqlGrammarAccess;
import com.datastax.studio.ide.json.json.JsonArray;
import com.datastax.studio.ide.json.json.JsonArrayValue;
import com.datastax.studio.ide.json.json.JsonBooleanValue;
import com.datastax.studio.ide.json.json.JsonDocument;
import com.datastax.studio.ide.json.json.JsonKeyValue;
import com.datastax.studio.ide.json.json.JsonMember;
import com.datastax.studio.ide.json.json.JsonNullValue;
import com.datastax.studio.ide.json.json.JsonNumberValue;
import com.datastax.studio.ide.json.json.JsonObject;
import com.datastax.studio.ide.json.json.JsonObjectValue;
import com.datastax.studio.ide.json.json.JsonPackage;
import com.datastax.studio.ide.json.json.JsonStringValue;
import com.datastax.studio.ide.json.serializer.JsonSemanticSequencer;
import com.google.inject.Inject;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService.ValueTransient;

/**
 * Extends the JSON sequencer so that JSON objects nested in CQL, such as the value of an
 * EmbeddedJSONString, are written by the inherited sequence_Json methods in the same pass. The
 * fields errorAcceptor, transientValues, diagnosticProvider and genericSequencer, and the method
 * createSequencerFeeder, are likewise inherited from the Xtext sequencer base classes rather than
 * declared here.
 */
public class CqlSemanticSequencer extends JsonSemanticSequencer {

	/**
	 * Guice injects the CQL grammar access. Its element accessors name the exact rule call in the
	 * grammar that each fed value belongs to. Every direct feeder method below reads this field,
	 * so an instance must come from the injector; one built with new would hit a null here on its
	 * first feeder call.
	 */
	@Inject
	private CqlGrammarAccess grammarAccess;
	
	/**
	 * Entry point the serializer calls for every model object, root and nested alike. Nested
	 * objects come back here through the feeders and the generic sequencer, so one call on a root
	 * recursively writes the whole statement tree.
	 */
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		// Classifier IDs are numbered separately in each EPackage, so the package is resolved
		// first. CQL ID 0 (Statements) and JSON ID 0 (JsonDocument) are different classes and must
		// not share a branch.
		EPackage epackage = semanticObject.eClass().getEPackage();
		context.getParserRule();
		context.getAssignedAction();
		context.getEnabledBooleanParameters();
		// Identity comparison against the eINSTANCE singletons selects the switch. An object from
		// any third package skips both switches and goes straight to the diagnostic at the end.
		if (epackage == CqlPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// Statements is the CQL root collection. Like every case, it returns right after
			// delegating, so the trailing invalid-context diagnostic is reached only by objects
			// that match no case.
			case 0:
				sequence_Statements(context, (Statements) semanticObject); 
				return; 
			case 2:
				// CQL ID 1 has no case, so an object with that ID falls through to the diagnostic.
				// IDs 2 to 11 are the named-entity types, each constrained to a single name
				// feature, and all ten use direct feeders.
				sequence_KeyspaceEntity(context, (KeyspaceEntity) semanticObject); 
				return; 
			case 3:
				sequence_TableEntity(context, (TableEntity) semanticObject); 
				return; 
			case 4:
				sequence_ColumnEntity(context, (ColumnEntity) semanticObject); 
				return; 
			case 5:
				sequence_IndexEntity(context, (IndexEntity) semanticObject); 
				return; 
			case 6:
				sequence_TriggerEntity(context, (TriggerEntity) semanticObject); 
				return; 
			case 7:
				sequence_UserEntity(context, (UserEntity) semanticObject); 
				return; 
			case 8:
				sequence_UserOrRoleEntity(context, (UserOrRoleEntity) semanticObject); 
				return; 
			case 9:
				sequence_TypeEntity(context, (TypeEntity) semanticObject); 
				return; 
			case 10:
				sequence_FieldEntity(context, (FieldEntity) semanticObject); 
				return; 
			case 11:
				sequence_ViewEntity(context, (ViewEntity) semanticObject); 
				return; 
			case 12:
				// Keyspace creation, alteration and dropping (IDs 12, 16 and 17), together with
				// Property, PropertyValue and KeyspaceKeyword, all go to the generic sequencer.
				sequence_CreateKeyspaceStatement(context, (CreateKeyspaceStatement) semanticObject); 
				return; 
			case 13:
				sequence_Property(context, (Property) semanticObject); 
				return; 
			case 14:
				sequence_PropertyValue(context, (PropertyValue) semanticObject); 
				return; 
			case 15:
				sequence_KeyspaceKeyword(context, (KeyspaceKeyword) semanticObject); 
				return; 
			case 16:
				sequence_AlterKeyspaceStatement(context, (AlterKeyspaceStatement) semanticObject); 
				return; 
			case 17:
				sequence_DropKeyspaceStatement(context, (DropKeyspaceStatement) semanticObject); 
				return; 
			case 18:
				sequence_DescribeStatement(context, (DescribeStatement) semanticObject); 
				return; 
			case 19:
				// KeyspaceRef has a direct feeder, unlike its statement neighbours. Its one
				// feature is the keyspace reference it shares with RulesWithKeyspaceRef.
				sequence_KeyspaceRef(context, (KeyspaceRef) semanticObject); 
				return; 
			case 20:
				sequence_TableKeyword(context, (TableKeyword) semanticObject); 
				return; 
			case 21:
				sequence_UseStatement(context, (UseStatement) semanticObject); 
				return; 
			case 22:
				sequence_CreateTableStatement(context, (CreateTableStatement) semanticObject); 
				return; 
			case 23:
				sequence_ColumnDef(context, (ColumnDef) semanticObject); 
				return; 
			case 24:
				// Type goes to the generic sequencer, but the collection types after it, MapType,
				// ListType and SetType, have direct feeders because each has a fixed number of
				// element types; TupleType is generic.
				sequence_Type(context, (Type) semanticObject); 
				return; 
			// ID 25 has no case, so an object of that classifier reports an invalid-context
			// diagnostic instead of being written.
			case 26:
				sequence_MapType(context, (MapType) semanticObject); 
				return; 
			case 27:
				sequence_ListType(context, (ListType) semanticObject); 
				return; 
			case 28:
				sequence_SetType(context, (SetType) semanticObject); 
				return; 
			case 29:
				sequence_TupleType(context, (TupleType) semanticObject); 
				return; 
			case 30:
				// PrimaryKeyDefinition, TableProperty and TableOrdering (IDs 30 to 32) are each
				// dispatched under their own ID and sequenced generically.
				sequence_PrimaryKeyDefinition(context, (PrimaryKeyDefinition) semanticObject); 
				return; 
			case 31:
				sequence_TableProperty(context, (TableProperty) semanticObject); 
				return; 
			case 32:
				sequence_TableOrdering(context, (TableOrdering) semanticObject); 
				return; 
			case 33:
				sequence_AlterTableStatement(context, (AlterTableStatement) semanticObject); 
				return; 
			case 34:
				sequence_DropTableStatement(context, (DropTableStatement) semanticObject); 
				return; 
			case 35:
				sequence_CreateIndexStatement(context, (CreateIndexStatement) semanticObject); 
				return; 
			case 36:
				sequence_IndexColumnDef(context, (IndexColumnDef) semanticObject); 
				return; 
			case 37:
				sequence_DropIndexStatement(context, (DropIndexStatement) semanticObject); 
				return; 
			case 38:
				sequence_CreateTriggerStatement(context, (CreateTriggerStatement) semanticObject); 
				return; 
			case 39:
				sequence_DropTriggerStatement(context, (DropTriggerStatement) semanticObject); 
				return; 
			case 40:
				sequence_CreateUserStatement(context, (CreateUserStatement) semanticObject); 
				return; 
			case 41:
				// UserOption is the only user or role option type with a direct feeder; RoleOption
				// at ID 46 is generic.
				sequence_UserOption(context, (UserOption) semanticObject); 
				return; 
			case 42:
				sequence_AlterUserStatement(context, (AlterUserStatement) semanticObject); 
				return; 
			case 43:
				sequence_DropUserStatement(context, (DropUserStatement) semanticObject); 
				return; 
			case 44:
				sequence_ListUsersStatement(context, (ListUsersStatement) semanticObject); 
				return; 
			case 45:
				sequence_CreateRoleStatement(context, (CreateRoleStatement) semanticObject); 
				return; 
			case 46:
				sequence_RoleOption(context, (RoleOption) semanticObject); 
				return; 
			case 47:
				sequence_AlterRoleStatement(context, (AlterRoleStatement) semanticObject); 
				return; 
			case 48:
				sequence_DropRoleStatement(context, (DropRoleStatement) semanticObject); 
				return; 
			case 49:
				sequence_ListRolesStatement(context, (ListRolesStatement) semanticObject); 
				return; 
			case 50:
				sequence_GrantStatement(context, (GrantStatement) semanticObject); 
				return; 
			case 51:
				sequence_PermissionOrAll(context, (PermissionOrAll) semanticObject); 
				return; 
			case 52:
				// Resource and its four variants (IDs 52 to 56) all go through the generic
				// sequencer.
				sequence_Resource(context, (Resource) semanticObject); 
				return; 
			case 53:
				sequence_DataResource(context, (DataResource) semanticObject); 
				return; 
			case 54:
				sequence_RoleResource(context, (RoleResource) semanticObject); 
				return; 
			case 55:
				sequence_FunctionResource(context, (FunctionResource) semanticObject); 
				return; 
			case 56:
				sequence_DSERowResource(context, (DSERowResource) semanticObject); 
				return; 
			case 57:
				sequence_RestrictRowsStatement(context, (RestrictRowsStatement) semanticObject); 
				return; 
			case 58:
				sequence_UnrestrictRowsStatement(context, (UnrestrictRowsStatement) semanticObject); 
				return; 
			case 59:
				sequence_RevokeStatement(context, (RevokeStatement) semanticObject); 
				return; 
			case 60:
				sequence_ListPermissionsStatement(context, (ListPermissionsStatement) semanticObject); 
				return; 
			case 61:
				sequence_CreateTypeStatement(context, (CreateTypeStatement) semanticObject); 
				return; 
			case 62:
				sequence_TypeFieldDef(context, (TypeFieldDef) semanticObject); 
				return; 
			case 63:
				sequence_AlterTypeStatement(context, (AlterTypeStatement) semanticObject); 
				return; 
			case 64:
				sequence_DropTypeStatement(context, (DropTypeStatement) semanticObject); 
				return; 
			case 65:
				sequence_CreateFunctionStatement(context, (CreateFunctionStatement) semanticObject); 
				return; 
			case 66:
				sequence_CreateAggregateFunctionStatement(context, (CreateAggregateFunctionStatement) semanticObject); 
				return; 
			case 67:
				sequence_DropFunctionStatement(context, (DropFunctionStatement) semanticObject); 
				return; 
			case 68:
				// FunctionParameter is fed directly as a name followed by a type, while the
				// function statements around it are generic.
				sequence_FunctionParameter(context, (FunctionParameter) semanticObject); 
				return; 
			case 69:
				sequence_CreateMaterializedViewStatement(context, (CreateMaterializedViewStatement) semanticObject); 
				return; 
			case 70:
				sequence_AlterMaterializedViewStatement(context, (AlterMaterializedViewStatement) semanticObject); 
				return; 
			case 71:
				sequence_DropMaterializedViewStatement(context, (DropMaterializedViewStatement) semanticObject); 
				return; 
			case 72:
				sequence_InsertStatement(context, (InsertStatement) semanticObject); 
				return; 
			case 73:
				sequence_JSONInsertStatement(context, (JSONInsertStatement) semanticObject); 
				return; 
			case 74:
				// EmbeddedJSONString is the bridge into the JSON package. Its feeder hands a
				// JsonObject value back to the serializer, which reaches this method again and
				// takes the JSON switch below.
				sequence_EmbeddedJSONString(context, (EmbeddedJSONString) semanticObject); 
				return; 
			case 75:
				sequence_StandardInsertStatement(context, (StandardInsertStatement) semanticObject); 
				return; 
			case 76:
				// Term and Value are generic, and so are the collection literals that follow,
				// except MapEntry and UserTypeEntry, which are fixed key-and-value pairs with
				// direct feeders.
				sequence_Term(context, (Term) semanticObject); 
				return; 
			case 77:
				sequence_Value(context, (Value) semanticObject); 
				return; 
			// ID 78 has no case; its objects fall through to the diagnostic.
			case 79:
				sequence_SetLiteral(context, (SetLiteral) semanticObject); 
				return; 
			case 80:
				sequence_MapLiteral(context, (MapLiteral) semanticObject); 
				return; 
			case 81:
				sequence_MapEntry(context, (MapEntry) semanticObject); 
				return; 
			case 82:
				sequence_ListLiteral(context, (ListLiteral) semanticObject); 
				return; 
			case 83:
				sequence_UserTypeLiteral(context, (UserTypeLiteral) semanticObject); 
				return; 
			case 84:
				sequence_UserTypeEntry(context, (UserTypeEntry) semanticObject); 
				return; 
			case 85:
				sequence_TupleLiteral(context, (TupleLiteral) semanticObject); 
				return; 
			case 86:
				sequence_Function(context, (Function) semanticObject); 
				return; 
			case 87:
				sequence_FunctionArgs(context, (FunctionArgs) semanticObject); 
				return; 
			case 88:
				sequence_UsingClause(context, (UsingClause) semanticObject); 
				return; 
			case 89:
				sequence_UsingClauseOption(context, (UsingClauseOption) semanticObject); 
				return; 
			case 90:
				sequence_SelectStatement(context, (SelectStatement) semanticObject); 
				return; 
			case 91:
				sequence_SelectClause(context, (SelectClause) semanticObject); 
				return; 
			case 92:
				// Among the selector types, only SelectorWritetime, SelectorTTL, SelectorCast and
				// SelectorFunction have direct feeders; Selector, UnaliasedSelector,
				// SelectorLiteral and SelectorFunctionArgs are generic.
				sequence_Selector(context, (Selector) semanticObject); 
				return; 
			case 93:
				sequence_UnaliasedSelector(context, (UnaliasedSelector) semanticObject); 
				return; 
			case 94:
				sequence_SelectorWritetime(context, (SelectorWritetime) semanticObject); 
				return; 
			case 95:
				sequence_SelectorTTL(context, (SelectorTTL) semanticObject); 
				return; 
			case 96:
				sequence_SelectorCast(context, (SelectorCast) semanticObject); 
				return; 
			case 97:
				sequence_SelectorFunction(context, (SelectorFunction) semanticObject); 
				return; 
			case 98:
				sequence_SelectorLiteral(context, (SelectorLiteral) semanticObject); 
				return; 
			case 99:
				sequence_SelectorFunctionArgs(context, (SelectorFunctionArgs) semanticObject); 
				return; 
			case 100:
				// Clause and DML types from WhereClause through TypoStatement (IDs 100 to 113) all
				// use the generic sequencer.
				sequence_WhereClause(context, (WhereClause) semanticObject); 
				return; 
			case 101:
				sequence_Relation(context, (Relation) semanticObject); 
				return; 
			case 102:
				sequence_GroupByClause(context, (GroupByClause) semanticObject); 
				return; 
			case 103:
				sequence_OrderByClause(context, (OrderByClause) semanticObject); 
				return; 
			case 104:
				sequence_UpdateStatement(context, (UpdateStatement) semanticObject); 
				return; 
			case 105:
				sequence_ColumnOperation(context, (ColumnOperation) semanticObject); 
				return; 
			case 106:
				sequence_UpdateCondition(context, (UpdateCondition) semanticObject); 
				return; 
			case 107:
				sequence_ColumnCondition(context, (ColumnCondition) semanticObject); 
				return; 
			case 108:
				sequence_SingleColumnInValues(context, (SingleColumnInValues) semanticObject); 
				return; 
			case 109:
				sequence_DeleteStatement(context, (DeleteStatement) semanticObject); 
				return; 
			case 110:
				sequence_DeleteOp(context, (DeleteOp) semanticObject); 
				return; 
			case 111:
				sequence_TruncateStatement(context, (TruncateStatement) semanticObject); 
				return; 
			case 112:
				sequence_BatchStatement(context, (BatchStatement) semanticObject); 
				return; 
			case 113:
				sequence_TypoStatement(context, (TypoStatement) semanticObject); 
				return; 
			// ID 114 is skipped. IDs 115 to 121 are the literal value types; all but
			// UnrepresentableNumericValue are direct feeders over the shared ConstantValue value
			// feature.
			case 115:
				sequence_StringValue(context, (StringValue) semanticObject); 
				return; 
			case 116:
				sequence_IntegerValue(context, (IntegerValue) semanticObject); 
				return; 
			case 117:
				sequence_FloatValue(context, (FloatValue) semanticObject); 
				return; 
			case 118:
				sequence_BooleanValue(context, (BooleanValue) semanticObject); 
				return; 
			case 119:
				sequence_UUIDValue(context, (UUIDValue) semanticObject); 
				return; 
			case 120:
				sequence_HexValue(context, (HexValue) semanticObject); 
				return; 
			case 121:
				sequence_UnrepresentableNumericValue(context, (UnrepresentableNumericValue) semanticObject); 
				return; 
			case 122:
				// IDs 122 to 135 are the RulesWith reference holders. All except
				// RulesWithColumnsRef and RulesWithFieldsRef have a single reference feature and
				// use direct feeders.
				sequence_RulesWithKeyspaceRef(context, (RulesWithKeyspaceRef) semanticObject); 
				return; 
			case 123:
				sequence_RulesWithTableRef(context, (RulesWithTableRef) semanticObject); 
				return; 
			case 124:
				sequence_RulesWithColumnRef(context, (RulesWithColumnRef) semanticObject); 
				return; 
			case 125:
				sequence_RulesWithColumnsRef(context, (RulesWithColumnsRef) semanticObject); 
				return; 
			case 126:
				sequence_RulesWithTypeRef(context, (RulesWithTypeRef) semanticObject); 
				return; 
			case 127:
				sequence_RulesWithFieldRef(context, (RulesWithFieldRef) semanticObject); 
				return; 
			case 128:
				sequence_RulesWithFieldsRef(context, (RulesWithFieldsRef) semanticObject); 
				return; 
			case 129:
				sequence_RulesWithViewRef(context, (RulesWithViewRef) semanticObject); 
				return; 
			case 130:
				sequence_RulesWithIndexRef(context, (RulesWithIndexRef) semanticObject); 
				return; 
			case 131:
				sequence_RulesWithTriggerRef(context, (RulesWithTriggerRef) semanticObject); 
				return; 
			case 132:
				sequence_RulesWithResource(context, (RulesWithResource) semanticObject); 
				return; 
			case 133:
				sequence_RulesWithUserRef(context, (RulesWithUserRef) semanticObject); 
				return; 
			case 134:
				sequence_RulesWithUserOrRoleRef(context, (RulesWithUserOrRoleRef) semanticObject); 
				return; 
			case 135:
				sequence_RulesWithFunctionArgs(context, (RulesWithFunctionArgs) semanticObject); 
				return; 
			case 136:
				// IDs 136 to 140 are the StatementsWith holders, and StatementsWithProperties is
				// the only one handed to the generic sequencer.
				sequence_StatementsWithUsing(context, (StatementsWithUsing) semanticObject); 
				return; 
			case 137:
				sequence_StatementsWithIfExists(context, (StatementsWithIfExists) semanticObject); 
				return; 
			case 138:
				sequence_StatementsWithIfNotExists(context, (StatementsWithIfNotExists) semanticObject); 
				return; 
			case 139:
				sequence_StatementsWithProperties(context, (StatementsWithProperties) semanticObject); 
				return; 
			case 140:
				sequence_StatementsWithOrReplace(context, (StatementsWithOrReplace) semanticObject); 
				return; 
			case 141:
				// ID 141 is the highest CQL ID handled here; any larger ID ends in the diagnostic.
				sequence_FunctionDeclarationStatement(context, (FunctionDeclarationStatement) semanticObject); 
				return; 
			}
		else if (epackage == JsonPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// JSON classifiers are sent to methods inherited from JsonSemanticSequencer. JSON ID 3
			// has no case and falls through to the diagnostic.
			case 0:
				sequence_JsonDocument(context, (JsonDocument) semanticObject); 
				return; 
			case 1:
				sequence_JsonObject(context, (JsonObject) semanticObject); 
				return; 
			case 2:
				sequence_JsonMember(context, (JsonMember) semanticObject); 
				return; 
			case 4:
				sequence_JsonKeyValue(context, (JsonKeyValue) semanticObject); 
				return; 
			case 5:
				sequence_JsonStringValue(context, (JsonStringValue) semanticObject); 
				return; 
			case 6:
				sequence_JsonNumberValue(context, (JsonNumberValue) semanticObject); 
				return; 
			case 7:
				sequence_JsonObjectValue(context, (JsonObjectValue) semanticObject); 
				return; 
			case 8:
				sequence_JsonArrayValue(context, (JsonArrayValue) semanticObject); 
				return; 
			case 9:
				sequence_JsonArray(context, (JsonArray) semanticObject); 
				return; 
			case 10:
				sequence_JsonBooleanValue(context, (JsonBooleanValue) semanticObject); 
				return; 
			case 11:
				sequence_JsonNullValue(context, (JsonNullValue) semanticObject); 
				return; 
			}
		// Reached only when neither switch returned: an unknown package, a skipped classifier ID,
		// or an ID above the handled range. With no error acceptor installed, the object is left
		// unserialized and nothing is reported.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	
	/**
	 * No fixed feeder exists for AlterKeyspaceStatement. The generic sequencer matches the
	 * object's set features against the grammar constraint chosen for this context, emits them in
	 * an order that constraint allows, and sends contained objects back through sequence.
	 */
	protected void sequence_AlterKeyspaceStatement(ISerializationContext context, AlterKeyspaceStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Handled like the other ALTER statements. The generic sequencer takes the token order from
	 * the grammar, so a change to this rule's grammar needs no edit here.
	 */
	protected void sequence_AlterMaterializedViewStatement(ISerializationContext context, AlterMaterializedViewStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Delegated to the generic sequencer; RoleOption objects, wherever they occur, come back
	 * through case 46 and are also sequenced generically.
	 */
	protected void sequence_AlterRoleStatement(ISerializationContext context, AlterRoleStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing; each contained object re-enters the dispatcher under its own classifier
	 * ID.
	 */
	protected void sequence_AlterTableStatement(ISerializationContext context, AlterTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Passed to the generic sequencer, which uses the context argument to choose the constraint
	 * before choosing a feature order.
	 */
	protected void sequence_AlterTypeStatement(ISerializationContext context, AlterTypeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path. By contrast, UserOption, whose only feature is a password, has its own feeder
	 * further down.
	 */
	protected void sequence_AlterUserStatement(ISerializationContext context, AlterUserStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Batch statements go through the generic sequencer, and any contained objects are dispatched
	 * through sequence in turn.
	 */
	protected void sequence_BatchStatement(ISerializationContext context, BatchStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     BooleanValue returns BooleanValue
	 *
	 * Constraint:
	 *     value=BOOLEAN
	 */
	protected void sequence_BooleanValue(ISerializationContext context, BooleanValue semanticObject) {
		// The check only reports and never aborts. When the value is marked transient, the
		// diagnostic is raised and the feeder below still runs. Without an error acceptor the
		// check is skipped and no report is made.
		if (errorAcceptor != null) {
			// The feature checked is ConstantValue's value. BooleanValue, FloatValue, HexValue,
			// IntegerValue, StringValue and UUIDValue all check this same shared feature, so their
			// diagnostics name the same feature.
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		// The feeder is bound to this context and object; its accept calls must come before finish
		// and follow the grammar's order.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// BooleanValue is the only literal here fed through a parser-rule call, BOOLEAN; the other
		// literal types use terminal-rule calls. The rule call tells the serializer which rule
		// turns the stored value back into text.
		feeder.accept(grammarAccess.getBooleanValueAccess().getValueBOOLEANParserRuleCall_0(), semanticObject.getValue());
		// finish closes this object's sequence; the feeder must not be reused after it.
		feeder.finish();
	}
	
	
	/**
	 * ColumnCondition is sequenced generically, so grammar changes reach the output without
	 * touching this method.
	 */
	protected void sequence_ColumnCondition(ISerializationContext context, ColumnCondition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing for ColumnDef, reached from case 23.
	 */
	protected void sequence_ColumnDef(ISerializationContext context, ColumnDef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     ColumnEntity returns ColumnEntity
	 *
	 * Constraint:
	 *     name=ColumnNameIdent
	 */
	protected void sequence_ColumnEntity(ISerializationContext context, ColumnEntity semanticObject) {
		// Only ValueTransient.YES triggers the report. Any other answer from the transient-value
		// service lets the name be fed without a diagnostic.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getColumnEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getColumnEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The name is fed with the ColumnNameIdent rule call, which is element 0 of the
		// ColumnEntity rule, so the serializer writes it through that identifier rule.
		feeder.accept(grammarAccess.getColumnEntityAccess().getNameColumnNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Generic path for ColumnOperation, case 105.
	 */
	protected void sequence_ColumnOperation(ISerializationContext context, ColumnOperation semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing; the context argument selects which grammar constraint for this type is
	 * tried.
	 */
	protected void sequence_CreateAggregateFunctionStatement(ISerializationContext context, CreateAggregateFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path; FunctionParameter objects, wherever they occur, return through case 68 and use
	 * the two-feature feeder below.
	 */
	protected void sequence_CreateFunctionStatement(ISerializationContext context, CreateFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path; IndexColumnDef objects are dispatched separately through case 36 and are also
	 * generic.
	 */
	protected void sequence_CreateIndexStatement(ISerializationContext context, CreateIndexStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path; Property and PropertyValue objects are dispatched through cases 13 and 14,
	 * both generic too.
	 */
	protected void sequence_CreateKeyspaceStatement(ISerializationContext context, CreateKeyspaceStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Materialized view creation has no fixed feeder and uses the generic sequencer.
	 */
	protected void sequence_CreateMaterializedViewStatement(ISerializationContext context, CreateMaterializedViewStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path, sharing RoleOption handling with role alteration through case 46.
	 */
	protected void sequence_CreateRoleStatement(ISerializationContext context, CreateRoleStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing; PrimaryKeyDefinition, TableProperty and TableOrdering objects are
	 * dispatched on their own (cases 30 to 32).
	 */
	protected void sequence_CreateTableStatement(ISerializationContext context, CreateTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path; TriggerEntity names inside the model are written by the direct feeder reached
	 * through case 6.
	 */
	protected void sequence_CreateTriggerStatement(ISerializationContext context, CreateTriggerStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path; TypeFieldDef objects come back through case 62 and use their own two-feature
	 * feeder.
	 */
	protected void sequence_CreateTypeStatement(ISerializationContext context, CreateTypeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing; UserOption objects go to the direct password feeder through case 41.
	 */
	protected void sequence_CreateUserStatement(ISerializationContext context, CreateUserStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * DSERowResource, case 56, is one of the five resource types that all use the generic
	 * sequencer.
	 */
	protected void sequence_DSERowResource(ISerializationContext context, DSERowResource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DataResource, case 53.
	 */
	protected void sequence_DataResource(ISerializationContext context, DataResource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * DeleteOp is sequenced generically, reached from case 110.
	 */
	protected void sequence_DeleteOp(ISerializationContext context, DeleteOp semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DeleteStatement; its contained objects are dispatched separately.
	 */
	protected void sequence_DeleteStatement(ISerializationContext context, DeleteStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic sequencing for DescribeStatement, case 18.
	 */
	protected void sequence_DescribeStatement(ISerializationContext context, DescribeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for dropping functions; FunctionArgs objects go to case 87, which is generic as
	 * well.
	 */
	protected void sequence_DropFunctionStatement(ISerializationContext context, DropFunctionStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropIndexStatement, case 37.
	 */
	protected void sequence_DropIndexStatement(ISerializationContext context, DropIndexStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropKeyspaceStatement, case 17.
	 */
	protected void sequence_DropKeyspaceStatement(ISerializationContext context, DropKeyspaceStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for dropping materialized views, case 71.
	 */
	protected void sequence_DropMaterializedViewStatement(ISerializationContext context, DropMaterializedViewStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropRoleStatement, case 48.
	 */
	protected void sequence_DropRoleStatement(ISerializationContext context, DropRoleStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropTableStatement, case 34.
	 */
	protected void sequence_DropTableStatement(ISerializationContext context, DropTableStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropTriggerStatement, case 39.
	 */
	protected void sequence_DropTriggerStatement(ISerializationContext context, DropTriggerStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropTypeStatement, case 64.
	 */
	protected void sequence_DropTypeStatement(ISerializationContext context, DropTypeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for DropUserStatement, case 43.
	 */
	protected void sequence_DropUserStatement(ISerializationContext context, DropUserStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     EmbeddedJSONString returns EmbeddedJSONString
	 *
	 * Constraint:
	 *     value=JsonObject
	 */
	protected void sequence_EmbeddedJSONString(ISerializationContext context, EmbeddedJSONString semanticObject) {
		// The check reports a transient JSON value but does not stop the feeder from being called
		// below.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getEmbeddedJSONString_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getEmbeddedJSONString_Value()));
		}
		// This feeder covers only the JSON value; the grammar element at index 0 of the rule is
		// not fed here and is left to the serializer.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The value is fed at rule position 1_0 as a JsonObject parser-rule call. The serializer
		// sequences that object through sequence, which sends it to the JSON switch (JSON case 1)
		// and the inherited JSON methods.
		feeder.accept(grammarAccess.getEmbeddedJSONStringAccess().getValueJsonObjectParserRuleCall_1_0(), semanticObject.getValue());
		// Closing the feeder ends the CQL wrapper's sequence; the nested JSON object's own
		// sequence is handled under its own dispatch.
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     FieldEntity returns FieldEntity
	 *
	 * Constraint:
	 *     name=FieldNameIdent
	 */
	protected void sequence_FieldEntity(ISerializationContext context, FieldEntity semanticObject) {
		// A field name flagged transient produces a missing-value diagnostic when an acceptor is
		// present; the feed below still runs.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getFieldEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getFieldEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The field name is written through the FieldNameIdent rule, which is the whole of the
		// FieldEntity rule (element 0).
		feeder.accept(grammarAccess.getFieldEntityAccess().getNameFieldNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     FloatValue returns FloatValue
	 *
	 * Constraint:
	 *     value=FLOAT
	 */
	protected void sequence_FloatValue(ISerializationContext context, FloatValue semanticObject) {
		// FloatValue shares ConstantValue's value feature with the other literal types, so this
		// check is the same one the other constant literals make.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed as a FLOAT terminal-rule call, so the terminal's converter, not a parser rule,
		// produces the token text.
		feeder.accept(grammarAccess.getFloatValueAccess().getValueFLOATTerminalRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * FunctionArgs is sequenced generically. RulesWithFunctionArgs wraps one FunctionArgs object,
	 * which returns here through case 87.
	 */
	protected void sequence_FunctionArgs(ISerializationContext context, FunctionArgs semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     FunctionDeclarationStatement returns FunctionDeclarationStatement
	 *
	 * Constraint:
	 *     function=Function
	 */
	protected void sequence_FunctionDeclarationStatement(ISerializationContext context, FunctionDeclarationStatement semanticObject) {
		// The single required feature is the function itself; a transient value is reported and
		// still fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getFunctionDeclarationStatement_Function()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getFunctionDeclarationStatement_Function()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The Function is fed at position 2_0 of its rule. The earlier elements are not fed here
		// and are left to the serializer. The Function object is then sequenced through case 86,
		// which is generic.
		feeder.accept(grammarAccess.getFunctionDeclarationStatementAccess().getFunctionFunctionParserRuleCall_2_0(), semanticObject.getFunction());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     FunctionParameter returns FunctionParameter
	 *
	 * Constraint:
	 *     (name=FunctionParameterName type=Type)
	 */
	protected void sequence_FunctionParameter(ISerializationContext context, FunctionParameter semanticObject) {
		// Both features are checked before anything is fed, so a parameter missing both its name
		// and its type yields two diagnostics, one per feature.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getFunctionParameter_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getFunctionParameter_Name()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getFunctionParameter_Type()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getFunctionParameter_Type()));
		}
		// One feeder carries both values; they share a single sequence for this parameter.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Name first, at rule element 0: for a parameter written as x int, the name x is accepted
		// before the type.
		feeder.accept(grammarAccess.getFunctionParameterAccess().getNameFunctionParameterNameParserRuleCall_0_0(), semanticObject.getName());
		// The type follows at element 1 and is sequenced through case 24. Swapping these two
		// accept calls would contradict the grammar order.
		feeder.accept(grammarAccess.getFunctionParameterAccess().getTypeTypeParserRuleCall_1_0(), semanticObject.getType());
		feeder.finish();
	}
	
	
	/**
	 * Generic path for FunctionResource, one of the resource variants in cases 52 to 56.
	 */
	protected void sequence_FunctionResource(ISerializationContext context, FunctionResource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Function is generic. It is reached as a child of FunctionDeclarationStatement and
	 * SelectorFunction, whose feeders hand it back to the serializer.
	 */
	protected void sequence_Function(ISerializationContext context, Function semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for GrantStatement; PermissionOrAll and Resource objects are dispatched
	 * separately.
	 */
	protected void sequence_GrantStatement(ISerializationContext context, GrantStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * GroupByClause is sequenced generically, reached from case 102.
	 */
	protected void sequence_GroupByClause(ISerializationContext context, GroupByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     HexValue returns HexValue
	 *
	 * Constraint:
	 *     value=HEXNUMBER
	 */
	protected void sequence_HexValue(ISerializationContext context, HexValue semanticObject) {
		// HexValue reuses the shared ConstantValue value check, so a transient hex literal reports
		// the same feature as any other constant.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed through the HEXNUMBER terminal rule at element 0, the whole of the HexValue rule.
		feeder.accept(grammarAccess.getHexValueAccess().getValueHEXNUMBERTerminalRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * IndexColumnDef goes to the generic sequencer, reached from case 36.
	 */
	protected void sequence_IndexColumnDef(ISerializationContext context, IndexColumnDef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     IndexEntity returns IndexEntity
	 *
	 * Constraint:
	 *     name=IndexNameIdent
	 */
	protected void sequence_IndexEntity(ISerializationContext context, IndexEntity semanticObject) {
		// A transient index name is reported, not skipped; the name is still handed to the feeder.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getIndexEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getIndexEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The index name goes through the IndexNameIdent rule, which is the whole of IndexEntity.
		feeder.accept(grammarAccess.getIndexEntityAccess().getNameIndexNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Generic path for InsertStatement. JSONInsertStatement and StandardInsertStatement are
	 * dispatched under their own IDs (73 and 75) and are also generic.
	 */
	protected void sequence_InsertStatement(ISerializationContext context, InsertStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     IntegerValue returns IntegerValue
	 *
	 * Constraint:
	 *     value=INTEGER
	 */
	protected void sequence_IntegerValue(ISerializationContext context, IntegerValue semanticObject) {
		// IntegerValue checks the shared ConstantValue value feature, the same check every
		// direct-feeder literal makes.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed through the INTEGER terminal rule, so the terminal's value converter decides the
		// written digits.
		feeder.accept(grammarAccess.getIntegerValueAccess().getValueINTEGERTerminalRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * Generic path; the embedded JSON text arrives as an EmbeddedJSONString object, which has its
	 * own direct feeder at case 74.
	 */
	protected void sequence_JSONInsertStatement(ISerializationContext context, JSONInsertStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     KeyspaceEntity returns KeyspaceEntity
	 *
	 * Constraint:
	 *     name=KeyspaceNameIdent
	 */
	protected void sequence_KeyspaceEntity(ISerializationContext context, KeyspaceEntity semanticObject) {
		// Only a YES answer from the transient-value service raises the missing-name report.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getKeyspaceEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getKeyspaceEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The keyspace name is written through KeyspaceNameIdent, the rule's single element.
		feeder.accept(grammarAccess.getKeyspaceEntityAccess().getNameKeyspaceNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * KeyspaceKeyword is sequenced generically, reached from case 15.
	 */
	protected void sequence_KeyspaceKeyword(ISerializationContext context, KeyspaceKeyword semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     KeyspaceRef returns KeyspaceRef
	 *
	 * Constraint:
	 *     keyspace=KeyspaceEntity
	 */
	protected void sequence_KeyspaceRef(ISerializationContext context, KeyspaceRef semanticObject) {
		// KeyspaceRef has no keyspace feature of its own to check. It checks
		// RulesWithKeyspaceRef's keyspace feature, the same one UseStatement and
		// RulesWithKeyspaceRef check, so all three report the same feature in diagnostics.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The KeyspaceEntity value is fed at element 0 and then written by its own feeder through
		// case 2.
		feeder.accept(grammarAccess.getKeyspaceRefAccess().getKeyspaceKeyspaceEntityParserRuleCall_0(), semanticObject.getKeyspace());
		feeder.finish();
	}
	
	
	/**
	 * ListLiteral is generic, unlike ListType, whose single element type has a direct feeder.
	 */
	protected void sequence_ListLiteral(ISerializationContext context, ListLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for ListPermissionsStatement, case 60.
	 */
	protected void sequence_ListPermissionsStatement(ISerializationContext context, ListPermissionsStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for ListRolesStatement, case 49.
	 */
	protected void sequence_ListRolesStatement(ISerializationContext context, ListRolesStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     ListType returns ListType
	 *
	 * Constraint:
	 *     t=Type
	 */
	protected void sequence_ListType(ISerializationContext context, ListType semanticObject) {
		// ListType has exactly one element-type feature, t; a transient one is reported and still
		// fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getListType_T()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getListType_T()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The element type sits at rule position 2_0. The elements before it are not fed here and
		// are left to the serializer. The Type object is then sequenced through case 24.
		feeder.accept(grammarAccess.getListTypeAccess().getTTypeParserRuleCall_2_0(), semanticObject.getT());
		feeder.finish();
	}
	
	
	/**
	 * Generic path for ListUsersStatement, case 44.
	 */
	protected void sequence_ListUsersStatement(ISerializationContext context, ListUsersStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     MapEntry returns MapEntry
	 *
	 * Constraint:
	 *     (key=Term value=Term)
	 */
	protected void sequence_MapEntry(ISerializationContext context, MapEntry semanticObject) {
		// Key and value are checked separately, so an entry missing both reports two diagnostics.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getMapEntry_Key()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getMapEntry_Key()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getMapEntry_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getMapEntry_Value()));
		}
		// A single feeder writes the key and the value, in that order.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The key Term is at rule element 0_0: in an entry written 'a': 1, the key 'a' is accepted
		// first.
		feeder.accept(grammarAccess.getMapEntryAccess().getKeyTermParserRuleCall_0_0(), semanticObject.getKey());
		// The value Term is at element 2_0, one step after the key; element 1 between them is not
		// fed and is left to the serializer. Both Terms return through case 76, which is generic.
		feeder.accept(grammarAccess.getMapEntryAccess().getValueTermParserRuleCall_2_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * MapLiteral is generic; each contained MapEntry is written by the direct feeder through case
	 * 81.
	 */
	protected void sequence_MapLiteral(ISerializationContext context, MapLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     MapType returns MapType
	 *
	 * Constraint:
	 *     (t1=Type t2=Type)
	 */
	protected void sequence_MapType(ISerializationContext context, MapType semanticObject) {
		// Both type arguments are checked before feeding; each transient one adds its own
		// diagnostic.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getMapType_T1()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getMapType_T1()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getMapType_T2()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getMapType_T2()));
		}
		// One feeder writes both type arguments of the map.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The key type t1 comes first at rule position 2_0: for map<text, int>, text is accepted
		// here.
		feeder.accept(grammarAccess.getMapTypeAccess().getT1TypeParserRuleCall_2_0(), semanticObject.getT1());
		// The value type t2 follows at position 4_0; element 3 between the two is not fed and is
		// left to the serializer. Both values are Type objects, sequenced through case 24.
		feeder.accept(grammarAccess.getMapTypeAccess().getT2TypeParserRuleCall_4_0(), semanticObject.getT2());
		feeder.finish();
	}
	
	
	/**
	 * OrderByClause is generic, reached from case 103.
	 */
	protected void sequence_OrderByClause(ISerializationContext context, OrderByClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * PermissionOrAll is generic, reached from case 51.
	 */
	protected void sequence_PermissionOrAll(ISerializationContext context, PermissionOrAll semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * PrimaryKeyDefinition is generic, reached from case 30.
	 */
	protected void sequence_PrimaryKeyDefinition(ISerializationContext context, PrimaryKeyDefinition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * PropertyValue is generic, reached from case 14.
	 */
	protected void sequence_PropertyValue(ISerializationContext context, PropertyValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Property is generic, reached from case 13.
	 */
	protected void sequence_Property(ISerializationContext context, Property semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Relation is generic; it is dispatched separately from WhereClause, case 100.
	 */
	protected void sequence_Relation(ISerializationContext context, Relation semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * The base Resource type is generic, like its four variants.
	 */
	protected void sequence_Resource(ISerializationContext context, Resource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for RestrictRowsStatement, case 57.
	 */
	protected void sequence_RestrictRowsStatement(ISerializationContext context, RestrictRowsStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for RevokeStatement, case 59; its resources are dispatched separately.
	 */
	protected void sequence_RevokeStatement(ISerializationContext context, RevokeStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * RoleOption is generic, reached from case 46.
	 */
	protected void sequence_RoleOption(ISerializationContext context, RoleOption semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for RoleResource, case 54.
	 */
	protected void sequence_RoleResource(ISerializationContext context, RoleResource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithColumnRef returns RulesWithColumnRef
	 *
	 * Constraint:
	 *     column=ColumnEntity
	 */
	protected void sequence_RulesWithColumnRef(ISerializationContext context, RulesWithColumnRef semanticObject) {
		// The column reference is the only feature checked; a transient one is reported and the
		// feed still happens.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The column is fed with the rule call at position 12_0 in the RulesWithColumnRef rule's
		// element tree. That position must match the rule call the parser used for this feature.
		feeder.accept(grammarAccess.getRulesWithColumnRefAccess().getColumnColumnEntityParserRuleCall_12_0(), semanticObject.getColumn());
		feeder.finish();
	}
	
	
	/**
	 * RulesWithColumnsRef, the plural holder, uses the generic sequencer rather than a
	 * single-feature feeder.
	 */
	protected void sequence_RulesWithColumnsRef(ISerializationContext context, RulesWithColumnsRef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithFieldRef returns RulesWithFieldRef
	 *
	 * Constraint:
	 *     userTypeField=FieldEntity
	 */
	protected void sequence_RulesWithFieldRef(ISerializationContext context, RulesWithFieldRef semanticObject) {
		// The userTypeField check here is the same feature that UserTypeEntry checks for its
		// field.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithFieldRef_UserTypeField()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithFieldRef_UserTypeField()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The field is fed at position 5_0 of the RulesWithFieldRef rule and written through
		// FieldEntity's own feeder, case 10.
		feeder.accept(grammarAccess.getRulesWithFieldRefAccess().getUserTypeFieldFieldEntityParserRuleCall_5_0(), semanticObject.getUserTypeField());
		feeder.finish();
	}
	
	
	/**
	 * RulesWithFieldsRef, the plural holder, is sequenced generically.
	 */
	protected void sequence_RulesWithFieldsRef(ISerializationContext context, RulesWithFieldsRef semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithFunctionArgs returns RulesWithFunctionArgs
	 *
	 * Constraint:
	 *     args=FunctionArgs
	 */
	protected void sequence_RulesWithFunctionArgs(ISerializationContext context, RulesWithFunctionArgs semanticObject) {
		// The args feature is the only one checked for this holder.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithFunctionArgs_Args()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithFunctionArgs_Args()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The FunctionArgs value is fed at position 2_0 and sequenced generically through case 87.
		feeder.accept(grammarAccess.getRulesWithFunctionArgsAccess().getArgsFunctionArgsParserRuleCall_2_0(), semanticObject.getArgs());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithIndexRef returns RulesWithIndexRef
	 *
	 * Constraint:
	 *     index=IndexEntity
	 */
	protected void sequence_RulesWithIndexRef(ISerializationContext context, RulesWithIndexRef semanticObject) {
		// A transient index reference is reported through the error acceptor, if one is set.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithIndexRef_Index()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithIndexRef_Index()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The index is fed at position 2_0, then written by IndexEntity's feeder, case 5.
		feeder.accept(grammarAccess.getRulesWithIndexRefAccess().getIndexIndexEntityParserRuleCall_2_0(), semanticObject.getIndex());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithKeyspaceRef returns RulesWithKeyspaceRef
	 *
	 * Constraint:
	 *     keyspace=KeyspaceEntity
	 */
	protected void sequence_RulesWithKeyspaceRef(ISerializationContext context, RulesWithKeyspaceRef semanticObject) {
		// The keyspace check is shared with KeyspaceRef and UseStatement.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The keyspace is fed at position 26_0 of the RulesWithKeyspaceRef rule; KeyspaceRef and
		// UseStatement feed the same feature at 0 and 1_0 of their own rules.
		feeder.accept(grammarAccess.getRulesWithKeyspaceRefAccess().getKeyspaceKeyspaceEntityParserRuleCall_26_0(), semanticObject.getKeyspace());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithResource returns RulesWithResource
	 *
	 * Constraint:
	 *     resource=Resource
	 */
	protected void sequence_RulesWithResource(ISerializationContext context, RulesWithResource semanticObject) {
		// The resource feature is checked once; the resource object itself may be any of the five
		// generic resource types.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithResource_Resource()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithResource_Resource()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed at position 3_0; the Resource object then re-enters sequence under its own
		// classifier ID, 52 to 56.
		feeder.accept(grammarAccess.getRulesWithResourceAccess().getResourceResourceParserRuleCall_3_0(), semanticObject.getResource());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithTableRef returns RulesWithTableRef
	 *
	 * Constraint:
	 *     table=TableEntity
	 */
	protected void sequence_RulesWithTableRef(ISerializationContext context, RulesWithTableRef semanticObject) {
		// A transient table reference is reported and the table is still fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithTableRef_Table()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithTableRef_Table()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The table is fed at position 14_0 and written by TableEntity's feeder through case 3.
		feeder.accept(grammarAccess.getRulesWithTableRefAccess().getTableTableEntityParserRuleCall_14_0(), semanticObject.getTable());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithTriggerRef returns RulesWithTriggerRef
	 *
	 * Constraint:
	 *     trigger=TriggerEntity
	 */
	protected void sequence_RulesWithTriggerRef(ISerializationContext context, RulesWithTriggerRef semanticObject) {
		// Only the trigger feature is checked; it is the holder's sole constraint.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithTriggerRef_Trigger()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithTriggerRef_Trigger()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The trigger is fed at position 1_0, then written by TriggerEntity's feeder, case 6.
		feeder.accept(grammarAccess.getRulesWithTriggerRefAccess().getTriggerTriggerEntityParserRuleCall_1_0(), semanticObject.getTrigger());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithTypeRef returns RulesWithTypeRef
	 *
	 * Constraint:
	 *     userType=TypeEntity
	 */
	protected void sequence_RulesWithTypeRef(ISerializationContext context, RulesWithTypeRef semanticObject) {
		// The userType feature is the single checked feature of this holder.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithTypeRef_UserType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithTypeRef_UserType()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The user type is fed at position 4_0 and sequenced by TypeEntity's feeder, case 9.
		feeder.accept(grammarAccess.getRulesWithTypeRefAccess().getUserTypeTypeEntityParserRuleCall_4_0(), semanticObject.getUserType());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithUserOrRoleRef returns RulesWithUserOrRoleRef
	 *
	 * Constraint:
	 *     userOrRole=UserOrRoleEntity
	 */
	protected void sequence_RulesWithUserOrRoleRef(ISerializationContext context, RulesWithUserOrRoleRef semanticObject) {
		// A transient user-or-role reference is reported; the feed still follows.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithUserOrRoleRef_UserOrRole()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithUserOrRoleRef_UserOrRole()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed at position 7_0; the UserOrRoleEntity value is written through its RoleNameIdent
		// feeder, case 8.
		feeder.accept(grammarAccess.getRulesWithUserOrRoleRefAccess().getUserOrRoleUserOrRoleEntityParserRuleCall_7_0(), semanticObject.getUserOrRole());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithUserRef returns RulesWithUserRef
	 *
	 * Constraint:
	 *     user=UserEntity
	 */
	protected void sequence_RulesWithUserRef(ISerializationContext context, RulesWithUserRef semanticObject) {
		// The user reference is checked on its own RulesWithUserRef feature.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithUserRef_User()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithUserRef_User()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The user is fed at position 2_0 and written by UserEntity's feeder, case 7.
		feeder.accept(grammarAccess.getRulesWithUserRefAccess().getUserUserEntityParserRuleCall_2_0(), semanticObject.getUser());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     RulesWithViewRef returns RulesWithViewRef
	 *
	 * Constraint:
	 *     view=ViewEntity
	 */
	protected void sequence_RulesWithViewRef(ISerializationContext context, RulesWithViewRef semanticObject) {
		// A transient view reference is reported when an acceptor exists.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithViewRef_View()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithViewRef_View()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The view is fed at position 3_0, then written by ViewEntity's feeder, case 11.
		feeder.accept(grammarAccess.getRulesWithViewRefAccess().getViewViewEntityParserRuleCall_3_0(), semanticObject.getView());
		feeder.finish();
	}
	
	
	/**
	 * SelectClause is generic; its selectors are dispatched separately.
	 */
	protected void sequence_SelectClause(ISerializationContext context, SelectClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * SelectStatement is generic; its clauses reach the dispatcher under their own IDs, 91 and 100
	 * to 103.
	 */
	protected void sequence_SelectStatement(ISerializationContext context, SelectStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Selector is generic, while several of its specialised forms have direct feeders.
	 */
	protected void sequence_Selector(ISerializationContext context, Selector semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     SelectorCast returns SelectorCast
	 *
	 * Constraint:
	 *     (selector=UnaliasedSelector castType=NativeType)
	 */
	protected void sequence_SelectorCast(ISerializationContext context, SelectorCast semanticObject) {
		// The inner selector and the cast type are each checked, so an empty cast can produce two
		// diagnostics.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getSelectorCast_Selector()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getSelectorCast_Selector()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getSelectorCast_CastType()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getSelectorCast_CastType()));
		}
		// One feeder writes the cast's inner selector and then its target type.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The inner selector is fed at position 3_0 as an UnaliasedSelector, which is sequenced
		// generically through case 93.
		feeder.accept(grammarAccess.getSelectorCastAccess().getSelectorUnaliasedSelectorParserRuleCall_3_0(), semanticObject.getSelector());
		// The cast type is fed at position 5_0 through the NativeType rule; elements 0 to 2 and 4
		// of the rule are not fed here and are left to the serializer.
		feeder.accept(grammarAccess.getSelectorCastAccess().getCastTypeNativeTypeParserRuleCall_5_0(), semanticObject.getCastType());
		feeder.finish();
	}
	
	
	/**
	 * SelectorFunctionArgs is generic; SelectorFunction feeds one of these as its args value.
	 */
	protected void sequence_SelectorFunctionArgs(ISerializationContext context, SelectorFunctionArgs semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     SelectorFunction returns SelectorFunction
	 *
	 * Constraint:
	 *     (functionName=Function args=SelectorFunctionArgs)
	 */
	protected void sequence_SelectorFunction(ISerializationContext context, SelectorFunction semanticObject) {
		// The function name and the args are checked independently, each with its own diagnostic.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getSelectorFunction_FunctionName()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getSelectorFunction_FunctionName()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getSelectorFunction_Args()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getSelectorFunction_Args()));
		}
		// A single feeder writes the name and then the argument list.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The function name is a Function object fed at position 1_0 and sequenced generically
		// through case 86.
		feeder.accept(grammarAccess.getSelectorFunctionAccess().getFunctionNameFunctionParserRuleCall_1_0(), semanticObject.getFunctionName());
		// The args object follows at position 3_0 and is sequenced through case 99; element 2
		// between them is not fed and is left to the serializer.
		feeder.accept(grammarAccess.getSelectorFunctionAccess().getArgsSelectorFunctionArgsParserRuleCall_3_0(), semanticObject.getArgs());
		feeder.finish();
	}
	
	
	/**
	 * SelectorLiteral is generic, reached from case 98.
	 */
	protected void sequence_SelectorLiteral(ISerializationContext context, SelectorLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     SelectorTTL returns SelectorTTL
	 *
	 * Constraint:
	 *     column=ColumnEntity
	 */
	protected void sequence_SelectorTTL(ISerializationContext context, SelectorTTL semanticObject) {
		// SelectorTTL checks RulesWithColumnRef's column feature, so the diagnostic names that
		// shared feature.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The column is fed with SelectorTTL's own rule call at 2_0, not with the
		// RulesWithColumnRef rule call; only the checked feature is shared.
		feeder.accept(grammarAccess.getSelectorTTLAccess().getColumnColumnEntityParserRuleCall_2_0(), semanticObject.getColumn());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     SelectorWritetime returns SelectorWritetime
	 *
	 * Constraint:
	 *     column=ColumnEntity
	 */
	protected void sequence_SelectorWritetime(ISerializationContext context, SelectorWritetime semanticObject) {
		// Same shared column check as SelectorTTL, applied to the write-time selector.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithColumnRef_Column()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed at position 2_0 of the SelectorWritetime rule; the ColumnEntity is then written
		// through case 4.
		feeder.accept(grammarAccess.getSelectorWritetimeAccess().getColumnColumnEntityParserRuleCall_2_0(), semanticObject.getColumn());
		feeder.finish();
	}
	
	
	/**
	 * SetLiteral is generic, unlike SetType, which has a direct feeder.
	 */
	protected void sequence_SetLiteral(ISerializationContext context, SetLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     SetType returns SetType
	 *
	 * Constraint:
	 *     t=Type
	 */
	protected void sequence_SetType(ISerializationContext context, SetType semanticObject) {
		// SetType has one element-type feature, t, and a transient value is reported here.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getSetType_T()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getSetType_T()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The element type is fed at position 2_0, the same position ListType uses for its element
		// type in its own rule.
		feeder.accept(grammarAccess.getSetTypeAccess().getTTypeParserRuleCall_2_0(), semanticObject.getT());
		feeder.finish();
	}
	
	
	/**
	 * SingleColumnInValues is generic, reached from case 108.
	 */
	protected void sequence_SingleColumnInValues(ISerializationContext context, SingleColumnInValues semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * StandardInsertStatement is generic, reached from case 75.
	 */
	protected void sequence_StandardInsertStatement(ISerializationContext context, StandardInsertStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     StatementsWithIfExists returns StatementsWithIfExists
	 *
	 * Constraint:
	 *     ifExists?=IfExists
	 */
	protected void sequence_StatementsWithIfExists(ISerializationContext context, StatementsWithIfExists semanticObject) {
		// The ifExists flag is checked like any other required feature; only a YES answer from the
		// transient-value service reports it.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getStatementsWithIfExists_IfExists()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The boolean from isIfExists is fed at position 10_0 together with the IfExists rule
		// call, which lets the serializer relate the flag to that rule.
		feeder.accept(grammarAccess.getStatementsWithIfExistsAccess().getIfExistsIfExistsParserRuleCall_10_0(), semanticObject.isIfExists());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     StatementsWithIfNotExists returns StatementsWithIfNotExists
	 *
	 * Constraint:
	 *     ifNotExists?=IfNotExists
	 */
	protected void sequence_StatementsWithIfNotExists(ISerializationContext context, StatementsWithIfNotExists semanticObject) {
		// The ifNotExists flag gets the same transient check as ifExists.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getStatementsWithIfNotExists_IfNotExists()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed at position 10_0 of its own rule, the same position the IfExists holder uses in its
		// rule.
		feeder.accept(grammarAccess.getStatementsWithIfNotExistsAccess().getIfNotExistsIfNotExistsParserRuleCall_10_0(), semanticObject.isIfNotExists());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     StatementsWithOrReplace returns StatementsWithOrReplace
	 *
	 * Constraint:
	 *     replace?=K_OR
	 */
	protected void sequence_StatementsWithOrReplace(ISerializationContext context, StatementsWithOrReplace semanticObject) {
		// The replace flag is checked before feeding and reported if transient.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getStatementsWithOrReplace_Replace()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getStatementsWithOrReplace_Replace()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Unlike the other flags, replace is fed at a nested position, 2_0_0, with a K_OR rule
		// call, so the rule call sits one level deeper in the rule's element tree.
		feeder.accept(grammarAccess.getStatementsWithOrReplaceAccess().getReplaceK_ORParserRuleCall_2_0_0(), semanticObject.isReplace());
		feeder.finish();
	}
	
	
	/**
	 * StatementsWithProperties is the only StatementsWith holder sent to the generic sequencer.
	 */
	protected void sequence_StatementsWithProperties(ISerializationContext context, StatementsWithProperties semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     StatementsWithUsing returns StatementsWithUsing
	 *
	 * Constraint:
	 *     usingClause=UsingClause
	 */
	protected void sequence_StatementsWithUsing(ISerializationContext context, StatementsWithUsing semanticObject) {
		// The using clause is the holder's only feature and is checked on its own.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getStatementsWithUsing_UsingClause()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getStatementsWithUsing_UsingClause()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed at position 4_0; the UsingClause object is then sequenced generically through case
		// 88.
		feeder.accept(grammarAccess.getStatementsWithUsingAccess().getUsingClauseUsingClauseParserRuleCall_4_0(), semanticObject.getUsingClause());
		feeder.finish();
	}
	
	
	/**
	 * Statements, the root collection, is generic; every contained statement returns through
	 * sequence under its own classifier ID.
	 */
	protected void sequence_Statements(ISerializationContext context, Statements semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     StringValue returns StringValue
	 *
	 * Constraint:
	 *     value=STRING_LITERAL
	 */
	protected void sequence_StringValue(ISerializationContext context, StringValue semanticObject) {
		// StringValue uses the shared ConstantValue value check.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed through the STRING_LITERAL terminal rule, the same terminal that UserOption uses for
		// passwords.
		feeder.accept(grammarAccess.getStringValueAccess().getValueSTRING_LITERALTerminalRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     TableEntity returns TableEntity
	 *
	 * Constraint:
	 *     name=TableNameIdent
	 */
	protected void sequence_TableEntity(ISerializationContext context, TableEntity semanticObject) {
		// A transient table name is reported, and the name is still fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getTableEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getTableEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The table name is written through TableNameIdent, the rule's only element.
		feeder.accept(grammarAccess.getTableEntityAccess().getNameTableNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * TableKeyword is generic, reached from case 20.
	 */
	protected void sequence_TableKeyword(ISerializationContext context, TableKeyword semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * TableOrdering is generic, reached from case 32.
	 */
	protected void sequence_TableOrdering(ISerializationContext context, TableOrdering semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * TableProperty is generic, reached from case 31.
	 */
	protected void sequence_TableProperty(ISerializationContext context, TableProperty semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Term is generic. MapEntry and UserTypeEntry feed Terms, which return here through case 76.
	 */
	protected void sequence_Term(ISerializationContext context, Term semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     TriggerEntity returns TriggerEntity
	 *
	 * Constraint:
	 *     name=TriggerNameIdent
	 */
	protected void sequence_TriggerEntity(ISerializationContext context, TriggerEntity semanticObject) {
		// A transient trigger name is reported through the acceptor, if one is set.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getTriggerEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getTriggerEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The trigger name is written through TriggerNameIdent, the whole of TriggerEntity.
		feeder.accept(grammarAccess.getTriggerEntityAccess().getNameTriggerNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Generic path for TruncateStatement, case 111.
	 */
	protected void sequence_TruncateStatement(ISerializationContext context, TruncateStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * TupleLiteral is generic, reached from case 85.
	 */
	protected void sequence_TupleLiteral(ISerializationContext context, TupleLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * TupleType is generic, unlike the map, list and set types, which have direct feeders.
	 */
	protected void sequence_TupleType(ISerializationContext context, TupleType semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     TypeEntity returns TypeEntity
	 *
	 * Constraint:
	 *     name=TypeNameIdent
	 */
	protected void sequence_TypeEntity(ISerializationContext context, TypeEntity semanticObject) {
		// A transient type name is reported and still fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getTypeEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getTypeEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The type name is written through TypeNameIdent, the rule's only element.
		feeder.accept(grammarAccess.getTypeEntityAccess().getNameTypeNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     TypeFieldDef returns TypeFieldDef
	 *
	 * Constraint:
	 *     (userTypeField=FieldEntity type=Type)
	 */
	protected void sequence_TypeFieldDef(ISerializationContext context, TypeFieldDef semanticObject) {
		// Both the field and its type are checked; each missing one adds its own diagnostic.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getTypeFieldDef_UserTypeField()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getTypeFieldDef_UserTypeField()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getTypeFieldDef_Type()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getTypeFieldDef_Type()));
		}
		// One feeder writes the field name and its type in grammar order.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The field comes first, at rule element 0_0, and is written by FieldEntity's feeder, case
		// 10.
		feeder.accept(grammarAccess.getTypeFieldDefAccess().getUserTypeFieldFieldEntityParserRuleCall_0_0(), semanticObject.getUserTypeField());
		// The type follows at element 1_0 and is sequenced through case 24, as in
		// FunctionParameter.
		feeder.accept(grammarAccess.getTypeFieldDefAccess().getTypeTypeParserRuleCall_1_0(), semanticObject.getType());
		feeder.finish();
	}
	
	
	/**
	 * Type is generic, reached from case 24. ListType, SetType, MapType and FunctionParameter feed
	 * Type objects back to the serializer, which brings them here.
	 */
	protected void sequence_Type(ISerializationContext context, Type semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * TypoStatement is generic, reached from case 113.
	 */
	protected void sequence_TypoStatement(ISerializationContext context, TypoStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     UUIDValue returns UUIDValue
	 *
	 * Constraint:
	 *     value=UUID
	 */
	protected void sequence_UUIDValue(ISerializationContext context, UUIDValue semanticObject) {
		// UUIDValue makes the shared ConstantValue value check.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getConstantValue_Value()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed through the UUID terminal rule at element 0, the whole of the UUIDValue rule.
		feeder.accept(grammarAccess.getUUIDValueAccess().getValueUUIDTerminalRuleCall_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * UnaliasedSelector is generic; SelectorCast feeds one as its inner selector.
	 */
	protected void sequence_UnaliasedSelector(ISerializationContext context, UnaliasedSelector semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * UnrepresentableNumericValue is the one literal type left to the generic sequencer.
	 */
	protected void sequence_UnrepresentableNumericValue(ISerializationContext context, UnrepresentableNumericValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Generic path for UnrestrictRowsStatement, case 58.
	 */
	protected void sequence_UnrestrictRowsStatement(ISerializationContext context, UnrestrictRowsStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * UpdateCondition is generic, reached from case 106.
	 */
	protected void sequence_UpdateCondition(ISerializationContext context, UpdateCondition semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * UpdateStatement is generic; its column operations and conditions are dispatched separately.
	 */
	protected void sequence_UpdateStatement(ISerializationContext context, UpdateStatement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     UseStatement returns UseStatement
	 *
	 * Constraint:
	 *     keyspace=KeyspaceEntity
	 */
	protected void sequence_UseStatement(ISerializationContext context, UseStatement semanticObject) {
		// UseStatement checks the same shared RulesWithKeyspaceRef keyspace feature as
		// KeyspaceRef.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithKeyspaceRef_Keyspace()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The keyspace is fed at position 1_0; element 0 of the rule is not fed here and is left
		// to the serializer.
		feeder.accept(grammarAccess.getUseStatementAccess().getKeyspaceKeyspaceEntityParserRuleCall_1_0(), semanticObject.getKeyspace());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     UserEntity returns UserEntity
	 *
	 * Constraint:
	 *     name=UserNameIdent
	 */
	protected void sequence_UserEntity(ISerializationContext context, UserEntity semanticObject) {
		// A transient user name is reported when an acceptor exists.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getUserEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getUserEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The user name is written through UserNameIdent, the rule's only element.
		feeder.accept(grammarAccess.getUserEntityAccess().getNameUserNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     UserOption returns UserOption
	 *
	 * Constraint:
	 *     password=STRING_LITERAL
	 */
	protected void sequence_UserOption(ISerializationContext context, UserOption semanticObject) {
		// The password is the only feature checked, and a transient password is reported but still
		// fed.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getUserOption_Password()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getUserOption_Password()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Fed through the STRING_LITERAL terminal at position 1_0; element 0 of the rule is not
		// fed here and is left to the serializer.
		feeder.accept(grammarAccess.getUserOptionAccess().getPasswordSTRING_LITERALTerminalRuleCall_1_0(), semanticObject.getPassword());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     UserOrRoleEntity returns UserOrRoleEntity
	 *
	 * Constraint:
	 *     name=RoleNameIdent
	 */
	protected void sequence_UserOrRoleEntity(ISerializationContext context, UserOrRoleEntity semanticObject) {
		// A transient role name is reported through the error acceptor.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getUserOrRoleEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getUserOrRoleEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The name is written through the RoleNameIdent rule, the only element of
		// UserOrRoleEntity.
		feeder.accept(grammarAccess.getUserOrRoleEntityAccess().getNameRoleNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * Contexts:
	 *     UserTypeEntry returns UserTypeEntry
	 *
	 * Constraint:
	 *     (userTypeField=FieldEntity value=Term)
	 */
	protected void sequence_UserTypeEntry(ISerializationContext context, UserTypeEntry semanticObject) {
		// The field check uses RulesWithFieldRef's userTypeField feature, while the value check
		// uses UserTypeEntry's own value feature.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getRulesWithFieldRef_UserTypeField()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getRulesWithFieldRef_UserTypeField()));
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getUserTypeEntry_Value()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getUserTypeEntry_Value()));
		}
		// One feeder writes the field and its value, field first.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The field is fed at rule element 0_0 and written by FieldEntity's feeder, case 10.
		feeder.accept(grammarAccess.getUserTypeEntryAccess().getUserTypeFieldFieldEntityParserRuleCall_0_0(), semanticObject.getUserTypeField());
		// The value Term follows at 2_0, the same layout MapEntry uses for key and value; element
		// 1 is not fed here and is left to the serializer.
		feeder.accept(grammarAccess.getUserTypeEntryAccess().getValueTermParserRuleCall_2_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * UserTypeLiteral is generic; each UserTypeEntry inside it uses the direct feeder through case
	 * 84.
	 */
	protected void sequence_UserTypeLiteral(ISerializationContext context, UserTypeLiteral semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * UsingClause is generic; StatementsWithUsing feeds one of these as its only feature.
	 */
	protected void sequence_UsingClause(ISerializationContext context, UsingClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * UsingClauseOption is generic, reached from case 89.
	 */
	protected void sequence_UsingClauseOption(ISerializationContext context, UsingClauseOption semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Value is generic, reached from case 77.
	 */
	protected void sequence_Value(ISerializationContext context, Value semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Contexts:
	 *     ViewEntity returns ViewEntity
	 *
	 * Constraint:
	 *     name=ViewNameIdent
	 */
	protected void sequence_ViewEntity(ISerializationContext context, ViewEntity semanticObject) {
		// A transient view name is reported; the feed below still runs.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CqlPackage.eINSTANCE.getViewEntity_Name()) == ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CqlPackage.eINSTANCE.getViewEntity_Name()));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The view name is written through ViewNameIdent, the whole of ViewEntity.
		feeder.accept(grammarAccess.getViewEntityAccess().getNameViewNameIdentParserRuleCall_0(), semanticObject.getName());
		feeder.finish();
	}
	
	
	/**
	 * WhereClause is generic; its Relation objects are dispatched separately through case 101.
	 */
	protected void sequence_WhereClause(ISerializationContext context, WhereClause semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
}
