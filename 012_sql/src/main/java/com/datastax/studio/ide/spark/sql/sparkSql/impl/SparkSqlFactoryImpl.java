/*
 * Builds the node objects of a Spark SQL syntax tree modelled with EMF. The static init() first
 * asks the global EMF package registry for a factory and only makes a new one when none is found
 * or the lookup fails. The generic create(EClass) switches on the metaclass's numeric classifier
 * ID and calls the matching typed create method. Each typed method just instantiates the
 * implementation class and returns it, so every call gives a distinct, unattached node whose
 * features are not set here. Apart from the package binding kept by EFactoryImpl, the factory
 * holds no state, and correct dispatch depends on the case numbers in create matching the
 * classifier IDs the package assigns.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.AliasList;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixSetOwner;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementChangeColPosition;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementPartitionKeyType;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitions;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitionsElement;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixArchive;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixBucketNum;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixClusterbySortby;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixCompact;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixDropPartitions;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixExchangePartition;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixFileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixMergeFiles;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRename;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenamePart;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameView;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSerdeProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSkewedby;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixStatsPart;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixTouch;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUnArchive;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUpdateStatsCol;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTableStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffixSkewedLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterViewStatementSuffix;
import com.datastax.studio.ide.spark.sql.sparkSql.AlterViewSuffixProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.AnalyzeStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.AtomExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.Body;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CaseExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.CastExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.ClearCacheStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ClusterByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnAssignmentClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonType;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameComment;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameCommentList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrder;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrderList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameType;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrder;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderNotInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.Constant;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateMacroStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateRoleStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CteStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseComment;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.DbLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.DbProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.DbPropertiesList;
import com.datastax.studio.ide.spark.sql.sparkSql.DescFuncNames;
import com.datastax.studio.ide.spark.sql.sparkSql.DescStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DistributeByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.DropDatabaseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropMacroStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionVal;
import com.datastax.studio.ide.spark.sql.sparkSql.DropRoleStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DropViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Expression;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsList;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsNotInParenthese;
import com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsToStruct;
import com.datastax.studio.ide.spark.sql.sparkSql.ExtColumnName;
import com.datastax.studio.ide.spark.sql.sparkSql.FileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.FromClause;
import com.datastax.studio.ide.spark.sql.sparkSql.FromSource;
import com.datastax.studio.ide.spark.sql.sparkSql.FromSource0;
import com.datastax.studio.ide.spark.sql.sparkSql.FromStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionInvocation;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionName;
import com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource;
import com.datastax.studio.ide.spark.sql.sparkSql.GrantPrivileges;
import com.datastax.studio.ide.spark.sql.sparkSql.GrantRole;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingExpressionSingle;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpressionMultiple;
import com.datastax.studio.ide.spark.sql.sparkSql.HavingClause;
import com.datastax.studio.ide.spark.sql.sparkSql.HavingCondition;
import com.datastax.studio.ide.spark.sql.sparkSql.HintArgName;
import com.datastax.studio.ide.spark.sql.sparkSql.HintArgs;
import com.datastax.studio.ide.spark.sql.sparkSql.HintClause;
import com.datastax.studio.ide.spark.sql.sparkSql.HintList;
import com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList;
import com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq;
import com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.InsertClause;
import com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant;
import com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinCond;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinSource;
import com.datastax.studio.ide.spark.sql.sparkSql.JoinToken;
import com.datastax.studio.ide.spark.sql.sparkSql.KeyValueProperty;
import com.datastax.studio.ide.spark.sql.sparkSql.LateralView;
import com.datastax.studio.ide.spark.sql.sparkSql.LimitClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ListTableName;
import com.datastax.studio.ide.spark.sql.sparkSql.ListType;
import com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.LockDatabase;
import com.datastax.studio.ide.spark.sql.sparkSql.LockStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.MapType;
import com.datastax.studio.ide.spark.sql.sparkSql.MetastoreCheck;
import com.datastax.studio.ide.spark.sql.sparkSql.NamedExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.OptionKeyValue;
import com.datastax.studio.ide.spark.sql.sparkSql.OrderByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.PartTypeExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.PartiallyScopedTable;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitionVal;
import com.datastax.studio.ide.spark.sql.sparkSql.PartitioningSpec;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAmpersandExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAndExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseOrExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseXorExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionMutiple;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionSingle;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualOperator;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceFieldExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceNotExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceOrExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedencePlusExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceStarExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnaryPrefixExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnarySuffixExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.PrimitiveType;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalName;
import com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivObjectCols;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeIncludeColObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeList;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeObject;
import com.datastax.studio.ide.spark.sql.sparkSql.PrivlegeDef;
import com.datastax.studio.ide.spark.sql.sparkSql.PropertyKey;
import com.datastax.studio.ide.spark.sql.sparkSql.PropertyValue;
import com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpressionBody;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordReader;
import com.datastax.studio.ide.spark.sql.sparkSql.RecordWriter;
import com.datastax.studio.ide.spark.sql.sparkSql.RefreshStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.RegularBody;
import com.datastax.studio.ide.spark.sql.sparkSql.ReloadFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ReplicationClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Resource;
import com.datastax.studio.ide.spark.sql.sparkSql.ResourceList;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokePrivileges;
import com.datastax.studio.ide.spark.sql.sparkSql.RevokeRole;
import com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormatDelimited;
import com.datastax.studio.ide.spark.sql.sparkSql.RowFormatSerde;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef;
import com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectExpressionList;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectFromClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectItem;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectList;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectStatementWithCTE;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectTransformClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SetColumnsClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SetOpSelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SetPropertyName;
import com.datastax.studio.ide.spark.sql.sparkSql.SetRole;
import com.datastax.studio.ide.spark.sql.sparkSql.SetStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowCurrentRole;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowFunctionIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowGrants;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRoleGrants;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRolePrincipals;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowRoles;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStmtIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.SimpleSelectStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValue;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePair;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePairList;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValues;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationMap;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocations;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationsList;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueElement;
import com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueLocationElement;
import com.datastax.studio.ide.spark.sql.sparkSql.SortByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.SplitSample;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists;
import com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists;
import com.datastax.studio.ide.spark.sql.sparkSql.StructType;
import com.datastax.studio.ide.spark.sql.sparkSql.SubQueryExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.SubQuerySource;
import com.datastax.studio.ide.spark.sql.sparkSql.TabTypeExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.Table;
import com.datastax.studio.ide.spark.sql.sparkSql.TableAlias;
import com.datastax.studio.ide.spark.sql.sparkSql.TableAllColumns;
import com.datastax.studio.ide.spark.sql.sparkSql.TableBucketSample;
import com.datastax.studio.ide.spark.sql.sparkSql.TableBuckets;
import com.datastax.studio.ide.spark.sql.sparkSql.TableComment;
import com.datastax.studio.ide.spark.sql.sparkSql.TableEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.TableFileFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableLocation;
import com.datastax.studio.ide.spark.sql.sparkSql.TableNameColList;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOpts;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOrColumn;
import com.datastax.studio.ide.spark.sql.sparkSql.TableOrPartition;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartition;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePartitionPrefix;
import com.datastax.studio.ide.spark.sql.sparkSql.TableProperties;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesList;
import com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesPrefixed;
import com.datastax.studio.ide.spark.sql.sparkSql.TableProvider;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatCollItemsIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatFieldIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatLinesIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatMapKeysIdentifier;
import com.datastax.studio.ide.spark.sql.sparkSql.TableRowNullFormat;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSample;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSkewed;
import com.datastax.studio.ide.spark.sql.sparkSql.TableSource;
import com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.TransformClause;
import com.datastax.studio.ide.spark.sql.sparkSql.TruncateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Type;
import com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UnionType;
import com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinExpr;
import com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinSource;
import com.datastax.studio.ide.spark.sql.sparkSql.UnlockDatabase;
import com.datastax.studio.ide.spark.sql.sparkSql.UnlockStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UpdateStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ValueRowConstructor;
import com.datastax.studio.ide.spark.sql.sparkSql.ValuesClause;
import com.datastax.studio.ide.spark.sql.sparkSql.ValuesTableConstructor;
import com.datastax.studio.ide.spark.sql.sparkSql.View;
import com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.ViewPartition;
import com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource;
import com.datastax.studio.ide.spark.sql.sparkSql.WhenClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WhenExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WhereClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowDefinition;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrame;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameBoundary;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameStartBoundary;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowRangeExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowSpecification;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowValueExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.WithClause;
import com.datastax.studio.ide.spark.sql.sparkSql.colTypeList;
import com.datastax.studio.ide.spark.sql.sparkSql.hintItem;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Implements the SparkSqlFactory interface on top of EMF's EFactoryImpl: EFactoryImpl supplies the
 * link to the owning package, and this class adds one typed constructor method per concrete node
 * type plus the ID-based dispatcher that generic EMF code calls. Instances have no per-node
 * bookkeeping, so one factory can serve any number of create calls in any order.
 */
public class SparkSqlFactoryImpl extends EFactoryImpl implements SparkSqlFactory {
	/**
	 * Returns the factory registered under this language's package namespace URI, or a new
	 * unregistered SparkSqlFactoryImpl when the registry has none or the lookup throws. Callers
	 * therefore always get a non-null factory, but only the registered one is the instance tied to
	 * the package; a fallback object is not added to the registry by this method.
	 */
	public static SparkSqlFactory init() {
		try {
			// The registry lookup and the cast happen together inside the try, so a registry entry
			// holding a factory of another type fails with a ClassCastException here and is
			// handled by the catch, rather than reaching the caller.
			SparkSqlFactory theSparkSqlFactory = (SparkSqlFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.datastax.com/studio/ide/spark/sql/SparkSql"); 
			// A null result means nothing is registered under the namespace URI yet; control then
			// falls through to the fallback constructor instead of returning null.
			if (theSparkSqlFactory != null) {
				return theSparkSqlFactory;
			}
		}
		catch (Exception exception) {
			// Any exception from the lookup is only logged through the Ecore plugin's logger and
			// then swallowed; execution continues to the fallback, so a broken registry entry
			// shows up in the log rather than as a failure of init().
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry returned null or threw; the new instance is returned directly
		// and is not stored anywhere, so two such calls give two separate factories.
		return new SparkSqlFactoryImpl();
	}


	/**
	 * Generic entry point used by EMF code that only has an EClass in hand, for example
	 * EcoreUtil.create or resource loading: it maps the EClass to a new node of the matching
	 * implementation type. The precondition is that eClass belongs to this factory's package,
	 * because only the numeric ID is examined; an EClass from another package whose ID happens to
	 * fall in 0 to 297 would still produce a node of this language's type for that number.
	 */
	public EObject create(EClass eClass) {
		// Dispatch is by position only: getClassifierID() returns the index EMF assigns to the
		// classifier within its package, and each case number below must equal that index for the
		// named type. If a classifier were inserted or removed in the package, every later ID
		// would shift and these cases would build the wrong types until renumbered; for example a
		// type inserted before index 43 would make ID 43 produce what is now at 42.
		switch (eClass.getClassifierID()) {
			// IDs 0 through 9 are the first ten classifiers; an EClass reporting ID 0 yields a new
			// StatementsImpl, ID 5 a new ExplainStatementImpl, and ID 9 a new ImportStatementImpl,
			// each through its typed create method.
			case 0: return createStatements();
			case 1: return createSqlStatement();
			case 2: return createSetStatement();
			case 3: return createResetStatement();
			case 4: return createDDLStatement();
			case 5: return createExplainStatement();
			case 6: return createExecStatement();
			case 7: return createLoadStatement();
			case 8: return createExportStatement();
			case 9: return createImportStatement();
			// IDs 10 through 16 build the database-related node types; for example ID 12 calls
			// createDbLocation and returns a fresh DbLocationImpl, and ID 16 returns a fresh
			// DropDatabaseStatementImpl.
			case 10: return createCreateDatabaseStatement();
			case 11: return createDatabaseComment();
			case 12: return createDbLocation();
			case 13: return createDbProperties();
			case 14: return createDbPropertiesList();
			case 15: return createUseStatement();
			case 16: return createDropDatabaseStatement();
			// IDs 17 through 33 cover grouping, having, ordering, partitioning and where node
			// types; an EClass with ID 27 goes to createOrderByClause, ID 33 to createWhereClause.
			case 17: return createGroupByClause();
			case 18: return createGroupingSetExpression();
			case 19: return createGroupingSetExpressionMultiple();
			case 20: return createGroupingExpressionSingle();
			case 21: return createHavingClause();
			case 22: return createHavingCondition();
			// The InParenthese and NotInParenthese variants have separate IDs 23/24 and 25/26, so
			// each EClass maps to exactly one of the pair and create never chooses between them
			// itself.
			case 23: return createExpressionsInParenthese();
			case 24: return createExpressionsNotInParenthese();
			case 25: return createColumnRefOrderInParenthese();
			case 26: return createColumnRefOrderNotInParenthese();
			case 27: return createOrderByClause();
			case 28: return createPartitionByClause();
			case 29: return createDistributeByClause();
			case 30: return createClusterByClause();
			case 31: return createSortByClause();
			case 32: return createPartitioningSpec();
			case 33: return createWhereClause();
			// IDs 34 through 42 cover sampling and table source types; ID 37 returns a new
			// TableImpl and ID 42 a new SubQuerySourceImpl.
			case 34: return createTableBucketSample();
			case 35: return createSplitSample();
			case 36: return createTableSample();
			case 37: return createTable();
			case 38: return createPartiallyScopedTable();
			case 39: return createTableSource();
			case 40: return createView();
			case 41: return createSetPropertyName();
			case 42: return createSubQuerySource();
			// IDs 43 through 55 route to table, alter, refresh, show, lock and role statement
			// types; as a worked trace, an EClass with classifier ID 43 selects this case, calls
			// createCreateTableStatement, and returns the CreateTableStatementImpl created there.
			case 43: return createCreateTableStatement();
			case 44: return createDropTableStatement();
			case 45: return createTruncateTableStatement();
			case 46: return createAlterStatement();
			case 47: return createRefreshStatement();
			case 48: return createShowStatement();
			case 49: return createDatabaseRef();
			case 50: return createLockStatement();
			case 51: return createLockDatabase();
			case 52: return createUnlockStatement();
			case 53: return createUnlockDatabase();
			case 54: return createCreateRoleStatement();
			case 55: return createDropRoleStatement();
			// IDs 56 through 71 build grant, revoke and privilege node types; ID 63 returns a new
			// SetRoleImpl and ID 71 a new PrivlegeDefImpl, the type name being used exactly as
			// declared.
			case 56: return createGrantPrivileges();
			case 57: return createRevokePrivileges();
			case 58: return createGrantRole();
			case 59: return createRevokeRole();
			case 60: return createShowRoleGrants();
			case 61: return createShowRoles();
			case 62: return createShowCurrentRole();
			case 63: return createSetRole();
			case 64: return createShowGrants();
			case 65: return createShowRolePrincipals();
			case 66: return createPrivilegeIncludeColObject();
			case 67: return createPrivilegeObject();
			case 68: return createPrivObject();
			case 69: return createPrivObjectCols();
			case 70: return createPrivilegeList();
			case 71: return createPrivlegeDef();
			// IDs 72 through 84 route to function, macro, view, show-identifier, describe and
			// analyze node types; ID 77 returns a new CreateViewStatementImpl.
			case 72: return createCreateFunctionStatement();
			case 73: return createDropFunctionStatement();
			case 74: return createReloadFunctionStatement();
			case 75: return createCreateMacroStatement();
			case 76: return createDropMacroStatement();
			case 77: return createCreateViewStatement();
			case 78: return createViewPartition();
			case 79: return createDropViewStatement();
			case 80: return createShowFunctionIdentifier();
			case 81: return createShowStmtIdentifier();
			case 82: return createDescFuncNames();
			case 83: return createDescStatement();
			case 84: return createAnalyzeStatement();
			// IDs 85 through 97 build the alter-suffix and principal types and the metastore,
			// table-list and resource types; ID 89 selects createAlterDatabaseStatementSuffix.
			case 85: return createAlterTableStatementSuffix();
			case 86: return createAlterTblPartitionStatementSuffix();
			case 87: return createAlterStatementPartitionKeyType();
			case 88: return createAlterViewStatementSuffix();
			case 89: return createAlterDatabaseStatementSuffix();
			case 90: return createAlterDatabaseSuffixSetOwner();
			case 91: return createAlterDatabaseSuffixProperties();
			case 92: return createPrincipalSpecification();
			case 93: return createPrincipalName();
			case 94: return createMetastoreCheck();
			case 95: return createListTableName();
			case 96: return createResourceList();
			case 97: return createResource();
			// IDs 98 through 131 form the longest run of AlterStatementSuffix types; an EClass
			// reporting 100 yields a new AlterStatementSuffixAddColImpl, and 131 yields a new
			// AlterStatementSuffixCompactImpl. Interleaved partition, replication and
			// skewed-location types (109 to 112, 117, 121 to 123) sit in the same numeric range,
			// so the run is not purely alter suffixes.
			case 98: return createAlterStatementSuffixRenameView();
			case 99: return createAlterStatementSuffixRename();
			case 100: return createAlterStatementSuffixAddCol();
			case 101: return createAlterStatementSuffixRenameCol();
			case 102: return createAlterStatementSuffixUpdateStatsCol();
			case 103: return createAlterStatementChangeColPosition();
			case 104: return createAlterStatementSuffixAddPartitions();
			case 105: return createAlterStatementSuffixAddPartitionsElement();
			case 106: return createAlterStatementSuffixTouch();
			case 107: return createAlterStatementSuffixArchive();
			case 108: return createAlterStatementSuffixUnArchive();
			case 109: return createDropPartitionSpec();
			case 110: return createDropPartitionVal();
			case 111: return createReplicationClause();
			case 112: return createPartitionLocation();
			case 113: return createAlterStatementSuffixDropPartitions();
			case 114: return createAlterStatementSuffixProperties();
			case 115: return createAlterViewSuffixProperties();
			case 116: return createAlterStatementSuffixSerdeProperties();
			case 117: return createTablePartitionPrefix();
			case 118: return createAlterStatementSuffixFileFormat();
			case 119: return createAlterStatementSuffixClusterbySortby();
			case 120: return createAlterTblPartitionStatementSuffixSkewedLocation();
			case 121: return createSkewedLocations();
			case 122: return createSkewedLocationsList();
			case 123: return createSkewedLocationMap();
			case 124: return createAlterStatementSuffixLocation();
			case 125: return createAlterStatementSuffixSkewedby();
			case 126: return createAlterStatementSuffixExchangePartition();
			case 127: return createAlterStatementSuffixRenamePart();
			case 128: return createAlterStatementSuffixStatsPart();
			case 129: return createAlterStatementSuffixMergeFiles();
			case 130: return createAlterStatementSuffixBucketNum();
			case 131: return createAlterStatementSuffixCompact();
			// IDs 132 through 163 build file-format, table-option, row-format, property and
			// location node types; ID 152 returns a new KeyValuePropertyImpl, ID 163 a new
			// TableLocationImpl.
			case 132: return createFileFormat();
			case 133: return createTabTypeExpr();
			case 134: return createPartTypeExpr();
			case 135: return createTableProvider();
			case 136: return createOptionKeyValue();
			case 137: return createTableComment();
			case 138: return createTablePartition();
			case 139: return createTableBuckets();
			case 140: return createTableSkewed();
			case 141: return createTableOpts();
			case 142: return createRecordReader();
			case 143: return createRecordWriter();
			case 144: return createRowFormat();
			case 145: return createTableOrPartition();
			case 146: return createPartitionSpec();
			case 147: return createPartitionVal();
			case 148: return createTableRowFormat();
			case 149: return createTablePropertiesPrefixed();
			case 150: return createTableProperties();
			case 151: return createTablePropertiesList();
			case 152: return createKeyValueProperty();
			case 153: return createPropertyKey();
			case 154: return createPropertyValue();
			// RowFormatSerde (155) and RowFormatDelimited (156) have separate IDs from RowFormat
			// (144), so each EClass gets its own concrete implementation class from the switch.
			case 155: return createRowFormatSerde();
			case 156: return createRowFormatDelimited();
			case 157: return createTableRowFormatFieldIdentifier();
			case 158: return createTableRowFormatCollItemsIdentifier();
			case 159: return createTableRowFormatMapKeysIdentifier();
			case 160: return createTableRowFormatLinesIdentifier();
			case 161: return createTableRowNullFormat();
			case 162: return createTableFileFormat();
			case 163: return createTableLocation();
			// IDs 164 through 190 build column-list, skewed-value and data-type node types; ID 178
			// returns a new TypeImpl while IDs 179 to 183 return the specific primitive, list,
			// struct, map and union implementations.
			case 164: return createColumnNameList();
			case 165: return createColumnNameOrderList();
			case 166: return createColumnNameCommentList();
			case 167: return createColumnNameComment();
			case 168: return createExtColumnName();
			case 169: return createSkewedValueElement();
			case 170: return createSkewedColumnValuePairList();
			case 171: return createSkewedColumnValuePair();
			case 172: return createSkewedColumnValues();
			case 173: return createSkewedColumnValue();
			case 174: return createSkewedValueLocationElement();
			case 175: return createColumnNameOrder();
			case 176: return createColumnNameType();
			// Classifier 177 dispatches to createcolTypeList, whose name keeps the lower-case
			// spelling of the colTypeList type; a caller looking for a capitalised method name
			// will not find one.
			case 177: return createcolTypeList();
			case 178: return createType();
			case 179: return createPrimitiveType();
			case 180: return createListType();
			case 181: return createStructType();
			case 182: return createMapType();
			case 183: return createUnionType();
			case 184: return createColumnRefOrder();
			case 185: return createColumnNameTypeList();
			case 186: return createColumnNameColonTypeList();
			case 187: return createColumnNameColonType();
			case 188: return createTableAllColumns();
			case 189: return createTableOrColumn();
			case 190: return createAliasList();
			// IDs 191 through 199 build select-clause and hint node types; ID 196 dispatches to
			// createhintItem, again matching the lower-case type name hintItem.
			case 191: return createSelectClause();
			case 192: return createSelectTransformClause();
			case 193: return createSelectList();
			case 194: return createHintClause();
			case 195: return createHintList();
			case 196: return createhintItem();
			case 197: return createHintArgs();
			case 198: return createHintArgName();
			case 199: return createSelectItem();
			// IDs 200 through 218 build the expression node types named by operator precedence; ID
			// 212 is the plain Expression type, placed between ExpressionsList (211) and
			// PrecedenceEqualExpressionMutiple (213), so the precedence types are not numbered in
			// operator order.
			case 200: return createPrecedencePlusExpression();
			case 201: return createPrecedenceAmpersandExpression();
			case 202: return createPrecedenceBitwiseXorExpression();
			case 203: return createPrecedenceStarExpression();
			case 204: return createPrecedenceBitwiseOrExpression();
			case 205: return createPrecedenceNotExpression();
			case 206: return createPrecedenceAndExpression();
			case 207: return createPrecedenceOrExpression();
			case 208: return createPrecedenceEqualExpression();
			case 209: return createPrecedenceEqualOperator();
			case 210: return createPrecedenceEqualExpressionSingle();
			case 211: return createExpressionsList();
			case 212: return createExpression();
			case 213: return createPrecedenceEqualExpressionMutiple();
			case 214: return createExpressionsToStruct();
			case 215: return createAtomExpression();
			case 216: return createPrecedenceFieldExpression();
			case 217: return createPrecedenceUnaryPrefixExpression();
			case 218: return createPrecedenceUnarySuffixExpression();
			// IDs 219 through 231 cover subquery, function, cast, case/when, named and select
			// expressions; ID 224 yields a new CastExpressionImpl.
			case 219: return createSubQueryExpression();
			case 220: return createFunctionInvocation();
			case 221: return createPrincipalIdentifier();
			case 222: return createFunction();
			case 223: return createFunctionName();
			case 224: return createCastExpression();
			case 225: return createWhenClause();
			case 226: return createCaseExpression();
			case 227: return createWhenExpression();
			case 228: return createNamedExpression();
			case 229: return createTransformClause();
			case 230: return createSelectExpression();
			case 231: return createSelectExpressionList();
			// IDs 232 through 239 build window clause, specification, frame and boundary node
			// types; ID 239 returns a new WindowFrameBoundaryImpl.
			case 232: return createWindowClause();
			case 233: return createWindowDefinition();
			case 234: return createWindowSpecification();
			case 235: return createWindowFrame();
			case 236: return createWindowRangeExpression();
			case 237: return createWindowValueExpression();
			case 238: return createWindowFrameStartBoundary();
			case 239: return createWindowFrameBoundary();
			// IDs 240 through 262 build select-statement variants, bodies, insert, limit, update,
			// cache, with-clause and values node types; ID 249 returns a new UpdateStatementImpl
			// and ID 262 a new CteStatementImpl.
			case 240: return createSelectStatement();
			case 241: return createSetOpSelectStatement();
			case 242: return createSimpleSelectStatement();
			case 243: return createSelectStatementWithCTE();
			case 244: return createBody();
			case 245: return createInsertClause();
			case 246: return createLimitClause();
			case 247: return createColumnAssignmentClause();
			case 248: return createSetColumnsClause();
			case 249: return createUpdateStatement();
			case 250: return createCacheStatement();
			case 251: return createCacheTableStatement();
			case 252: return createUncacheTableStatement();
			case 253: return createClearCacheStatement();
			case 254: return createWithClause();
			case 255: return createQueryStatementExpression();
			case 256: return createQueryStatementExpressionBody();
			case 257: return createValueRowConstructor();
			case 258: return createValuesTableConstructor();
			case 259: return createValuesClause();
			case 260: return createTableNameColList();
			case 261: return createRegularBody();
			case 262: return createCteStatement();
			// IDs 263 through 277 build from-clause, join, lateral-view and source node types;
			// FromSource (272) and FromSource0 (273) are distinct classifiers and each maps to its
			// own implementation class.
			case 263: return createFromClause();
			case 264: return createSelectFromClause();
			case 265: return createJoinSource();
			case 266: return createJoinCond();
			case 267: return createUniqueJoinSource();
			case 268: return createUniqueJoinExpr();
			case 269: return createJoinToken();
			case 270: return createLateralView();
			case 271: return createTableAlias();
			case 272: return createFromSource();
			case 273: return createFromSource0();
			case 274: return createVirtualTableSource();
			case 275: return createFunctionTableSource();
			case 276: return createFromStatement();
			case 277: return createSingleFromStatement();
			// IDs 278 through 297 build entity, identifier, constant and literal node types and
			// the rule and statement-variant types at the end; ID 297 is the highest number
			// handled, returning a new StatementsWithIfNotExistsImpl.
			case 278: return createColumnEntity();
			case 279: return createRoleEntity();
			case 280: return createIndexEntity();
			case 281: return createViewEntity();
			case 282: return createTableEntity();
			case 283: return createDatabaseEntity();
			case 284: return createIdentifierSeq();
			case 285: return createIdentifierList();
			case 286: return createConstant();
			case 287: return createSTRINGSequence();
			case 288: return createDateLiteral();
			case 289: return createTimestampLiteral();
			case 290: return createIntervalLiteral();
			case 291: return createIntervalConstant();
			case 292: return createRulesWithTableRef();
			case 293: return createRulesWithViewRef();
			case 294: return createRulesWithColumnRef();
			case 295: return createRulesWithDatabaseRef();
			case 296: return createStatementsWithIfExists();
			case 297: return createStatementsWithIfNotExists();
			// Any classifier ID not listed, such as 298, a negative value, or the ID of a
			// classifier for which no case exists, ends here; the result is never null, the method
			// throws instead.
			default:
				// The message embeds the EClass name, so a call with an EClass named Foo fails
				// with the text: The class 'Foo' is not a valid classifier.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Target of case 0. Every call returns a new StatementsImpl; nothing is cached or shared, and
	 * the node has no container until the caller adds it to a parent feature or a resource.
	 */
	public Statements createStatements() {
		StatementsImpl statements = new StatementsImpl();
		return statements;
	}

	/**
	 * Target of case 1; constructs a fresh SqlStatementImpl and sets no features, so any values it
	 * has come from the implementation class itself.
	 */
	public SqlStatement createSqlStatement() {
		SqlStatementImpl sqlStatement = new SqlStatementImpl();
		return sqlStatement;
	}

	/**
	 * Target of case 2; like every typed method here it has no parameters, so a caller fills in
	 * the new SetStatementImpl's features after it is returned.
	 */
	public SetStatement createSetStatement() {
		SetStatementImpl setStatement = new SetStatementImpl();
		return setStatement;
	}

	public ResetStatement createResetStatement() {
		ResetStatementImpl resetStatement = new ResetStatementImpl();
		return resetStatement;
	}

	/**
	 * Target of case 4; the local name ddlStatement differs in case from the type, which has no
	 * effect on the returned DDLStatementImpl.
	 */
	public DDLStatement createDDLStatement() {
		DDLStatementImpl ddlStatement = new DDLStatementImpl();
		return ddlStatement;
	}

	public ExplainStatement createExplainStatement() {
		ExplainStatementImpl explainStatement = new ExplainStatementImpl();
		return explainStatement;
	}

	public ExecStatement createExecStatement() {
		ExecStatementImpl execStatement = new ExecStatementImpl();
		return execStatement;
	}

	public LoadStatement createLoadStatement() {
		LoadStatementImpl loadStatement = new LoadStatementImpl();
		return loadStatement;
	}

	public ExportStatement createExportStatement() {
		ExportStatementImpl exportStatement = new ExportStatementImpl();
		return exportStatement;
	}

	public ImportStatement createImportStatement() {
		ImportStatementImpl importStatement = new ImportStatementImpl();
		return importStatement;
	}

	/**
	 * Target of case 10; returns a new CreateDatabaseStatementImpl, a different object on each
	 * call, so two statements never share a node through this factory.
	 */
	public CreateDatabaseStatement createCreateDatabaseStatement() {
		CreateDatabaseStatementImpl createDatabaseStatement = new CreateDatabaseStatementImpl();
		return createDatabaseStatement;
	}

	public DatabaseComment createDatabaseComment() {
		DatabaseCommentImpl databaseComment = new DatabaseCommentImpl();
		return databaseComment;
	}

	public DbLocation createDbLocation() {
		DbLocationImpl dbLocation = new DbLocationImpl();
		return dbLocation;
	}

	public DbProperties createDbProperties() {
		DbPropertiesImpl dbProperties = new DbPropertiesImpl();
		return dbProperties;
	}

	public DbPropertiesList createDbPropertiesList() {
		DbPropertiesListImpl dbPropertiesList = new DbPropertiesListImpl();
		return dbPropertiesList;
	}

	public UseStatement createUseStatement() {
		UseStatementImpl useStatement = new UseStatementImpl();
		return useStatement;
	}

	public DropDatabaseStatement createDropDatabaseStatement() {
		DropDatabaseStatementImpl dropDatabaseStatement = new DropDatabaseStatementImpl();
		return dropDatabaseStatement;
	}

	/**
	 * Target of case 17; a typed caller can use this directly instead of create(EClass) and skip
	 * the classifier-ID switch, getting the same kind of object.
	 */
	public GroupByClause createGroupByClause() {
		GroupByClauseImpl groupByClause = new GroupByClauseImpl();
		return groupByClause;
	}

	public GroupingSetExpression createGroupingSetExpression() {
		GroupingSetExpressionImpl groupingSetExpression = new GroupingSetExpressionImpl();
		return groupingSetExpression;
	}

	public GroupingSetExpressionMultiple createGroupingSetExpressionMultiple() {
		GroupingSetExpressionMultipleImpl groupingSetExpressionMultiple = new GroupingSetExpressionMultipleImpl();
		return groupingSetExpressionMultiple;
	}

	public GroupingExpressionSingle createGroupingExpressionSingle() {
		GroupingExpressionSingleImpl groupingExpressionSingle = new GroupingExpressionSingleImpl();
		return groupingExpressionSingle;
	}

	public HavingClause createHavingClause() {
		HavingClauseImpl havingClause = new HavingClauseImpl();
		return havingClause;
	}

	public HavingCondition createHavingCondition() {
		HavingConditionImpl havingCondition = new HavingConditionImpl();
		return havingCondition;
	}

	/**
	 * Target of case 23; paired with createExpressionsNotInParenthese for case 24, and the caller
	 * decides which of the two node types to build.
	 */
	public ExpressionsInParenthese createExpressionsInParenthese() {
		ExpressionsInParentheseImpl expressionsInParenthese = new ExpressionsInParentheseImpl();
		return expressionsInParenthese;
	}

	public ExpressionsNotInParenthese createExpressionsNotInParenthese() {
		ExpressionsNotInParentheseImpl expressionsNotInParenthese = new ExpressionsNotInParentheseImpl();
		return expressionsNotInParenthese;
	}

	public ColumnRefOrderInParenthese createColumnRefOrderInParenthese() {
		ColumnRefOrderInParentheseImpl columnRefOrderInParenthese = new ColumnRefOrderInParentheseImpl();
		return columnRefOrderInParenthese;
	}

	public ColumnRefOrderNotInParenthese createColumnRefOrderNotInParenthese() {
		ColumnRefOrderNotInParentheseImpl columnRefOrderNotInParenthese = new ColumnRefOrderNotInParentheseImpl();
		return columnRefOrderNotInParenthese;
	}

	public OrderByClause createOrderByClause() {
		OrderByClauseImpl orderByClause = new OrderByClauseImpl();
		return orderByClause;
	}

	public PartitionByClause createPartitionByClause() {
		PartitionByClauseImpl partitionByClause = new PartitionByClauseImpl();
		return partitionByClause;
	}

	public DistributeByClause createDistributeByClause() {
		DistributeByClauseImpl distributeByClause = new DistributeByClauseImpl();
		return distributeByClause;
	}

	public ClusterByClause createClusterByClause() {
		ClusterByClauseImpl clusterByClause = new ClusterByClauseImpl();
		return clusterByClause;
	}

	public SortByClause createSortByClause() {
		SortByClauseImpl sortByClause = new SortByClauseImpl();
		return sortByClause;
	}

	/**
	 * Target of case 32; returns a new PartitioningSpecImpl with no child nodes attached.
	 */
	public PartitioningSpec createPartitioningSpec() {
		PartitioningSpecImpl partitioningSpec = new PartitioningSpecImpl();
		return partitioningSpec;
	}

	public WhereClause createWhereClause() {
		WhereClauseImpl whereClause = new WhereClauseImpl();
		return whereClause;
	}

	public TableBucketSample createTableBucketSample() {
		TableBucketSampleImpl tableBucketSample = new TableBucketSampleImpl();
		return tableBucketSample;
	}

	public SplitSample createSplitSample() {
		SplitSampleImpl splitSample = new SplitSampleImpl();
		return splitSample;
	}

	public TableSample createTableSample() {
		TableSampleImpl tableSample = new TableSampleImpl();
		return tableSample;
	}

	/**
	 * Target of case 37; the returned TableImpl is the SparkSql Table node type imported above, so
	 * callers using other classes of the same simple name must qualify them.
	 */
	public Table createTable() {
		TableImpl table = new TableImpl();
		return table;
	}

	public PartiallyScopedTable createPartiallyScopedTable() {
		PartiallyScopedTableImpl partiallyScopedTable = new PartiallyScopedTableImpl();
		return partiallyScopedTable;
	}

	public TableSource createTableSource() {
		TableSourceImpl tableSource = new TableSourceImpl();
		return tableSource;
	}

	public View createView() {
		ViewImpl view = new ViewImpl();
		return view;
	}

	public SetPropertyName createSetPropertyName() {
		SetPropertyNameImpl setPropertyName = new SetPropertyNameImpl();
		return setPropertyName;
	}

	public SubQuerySource createSubQuerySource() {
		SubQuerySourceImpl subQuerySource = new SubQuerySourceImpl();
		return subQuerySource;
	}

	/**
	 * Reached from create for classifier ID 43, as traced in the dispatcher; returns a new, empty
	 * CreateTableStatementImpl that the caller populates.
	 */
	public CreateTableStatement createCreateTableStatement() {
		CreateTableStatementImpl createTableStatement = new CreateTableStatementImpl();
		return createTableStatement;
	}

	public DropTableStatement createDropTableStatement() {
		DropTableStatementImpl dropTableStatement = new DropTableStatementImpl();
		return dropTableStatement;
	}

	public TruncateTableStatement createTruncateTableStatement() {
		TruncateTableStatementImpl truncateTableStatement = new TruncateTableStatementImpl();
		return truncateTableStatement;
	}

	/**
	 * Target of case 46; returns a fresh AlterStatementImpl, and the various alter-suffix nodes
	 * built further down are separate objects the caller attaches to it.
	 */
	public AlterStatement createAlterStatement() {
		AlterStatementImpl alterStatement = new AlterStatementImpl();
		return alterStatement;
	}

	public RefreshStatement createRefreshStatement() {
		RefreshStatementImpl refreshStatement = new RefreshStatementImpl();
		return refreshStatement;
	}

	public ShowStatement createShowStatement() {
		ShowStatementImpl showStatement = new ShowStatementImpl();
		return showStatement;
	}

	public DatabaseRef createDatabaseRef() {
		DatabaseRefImpl databaseRef = new DatabaseRefImpl();
		return databaseRef;
	}

	public LockStatement createLockStatement() {
		LockStatementImpl lockStatement = new LockStatementImpl();
		return lockStatement;
	}

	public LockDatabase createLockDatabase() {
		LockDatabaseImpl lockDatabase = new LockDatabaseImpl();
		return lockDatabase;
	}

	public UnlockStatement createUnlockStatement() {
		UnlockStatementImpl unlockStatement = new UnlockStatementImpl();
		return unlockStatement;
	}

	public UnlockDatabase createUnlockDatabase() {
		UnlockDatabaseImpl unlockDatabase = new UnlockDatabaseImpl();
		return unlockDatabase;
	}

	public CreateRoleStatement createCreateRoleStatement() {
		CreateRoleStatementImpl createRoleStatement = new CreateRoleStatementImpl();
		return createRoleStatement;
	}

	public DropRoleStatement createDropRoleStatement() {
		DropRoleStatementImpl dropRoleStatement = new DropRoleStatementImpl();
		return dropRoleStatement;
	}

	/**
	 * Target of case 56; as elsewhere, no validation or defaults are applied here, so an
	 * incomplete node is a normal result until the caller fills it.
	 */
	public GrantPrivileges createGrantPrivileges() {
		GrantPrivilegesImpl grantPrivileges = new GrantPrivilegesImpl();
		return grantPrivileges;
	}

	public RevokePrivileges createRevokePrivileges() {
		RevokePrivilegesImpl revokePrivileges = new RevokePrivilegesImpl();
		return revokePrivileges;
	}

	public GrantRole createGrantRole() {
		GrantRoleImpl grantRole = new GrantRoleImpl();
		return grantRole;
	}

	public RevokeRole createRevokeRole() {
		RevokeRoleImpl revokeRole = new RevokeRoleImpl();
		return revokeRole;
	}

	public ShowRoleGrants createShowRoleGrants() {
		ShowRoleGrantsImpl showRoleGrants = new ShowRoleGrantsImpl();
		return showRoleGrants;
	}

	public ShowRoles createShowRoles() {
		ShowRolesImpl showRoles = new ShowRolesImpl();
		return showRoles;
	}

	public ShowCurrentRole createShowCurrentRole() {
		ShowCurrentRoleImpl showCurrentRole = new ShowCurrentRoleImpl();
		return showCurrentRole;
	}

	public SetRole createSetRole() {
		SetRoleImpl setRole = new SetRoleImpl();
		return setRole;
	}

	public ShowGrants createShowGrants() {
		ShowGrantsImpl showGrants = new ShowGrantsImpl();
		return showGrants;
	}

	public ShowRolePrincipals createShowRolePrincipals() {
		ShowRolePrincipalsImpl showRolePrincipals = new ShowRolePrincipalsImpl();
		return showRolePrincipals;
	}

	public PrivilegeIncludeColObject createPrivilegeIncludeColObject() {
		PrivilegeIncludeColObjectImpl privilegeIncludeColObject = new PrivilegeIncludeColObjectImpl();
		return privilegeIncludeColObject;
	}

	public PrivilegeObject createPrivilegeObject() {
		PrivilegeObjectImpl privilegeObject = new PrivilegeObjectImpl();
		return privilegeObject;
	}

	public PrivObject createPrivObject() {
		PrivObjectImpl privObject = new PrivObjectImpl();
		return privObject;
	}

	public PrivObjectCols createPrivObjectCols() {
		PrivObjectColsImpl privObjectCols = new PrivObjectColsImpl();
		return privObjectCols;
	}

	public PrivilegeList createPrivilegeList() {
		PrivilegeListImpl privilegeList = new PrivilegeListImpl();
		return privilegeList;
	}

	/**
	 * Target of case 71; method and type both use the spelling PrivlegeDef exactly as declared in
	 * the interface.
	 */
	public PrivlegeDef createPrivlegeDef() {
		PrivlegeDefImpl privlegeDef = new PrivlegeDefImpl();
		return privlegeDef;
	}

	public CreateFunctionStatement createCreateFunctionStatement() {
		CreateFunctionStatementImpl createFunctionStatement = new CreateFunctionStatementImpl();
		return createFunctionStatement;
	}

	public DropFunctionStatement createDropFunctionStatement() {
		DropFunctionStatementImpl dropFunctionStatement = new DropFunctionStatementImpl();
		return dropFunctionStatement;
	}

	public ReloadFunctionStatement createReloadFunctionStatement() {
		ReloadFunctionStatementImpl reloadFunctionStatement = new ReloadFunctionStatementImpl();
		return reloadFunctionStatement;
	}

	public CreateMacroStatement createCreateMacroStatement() {
		CreateMacroStatementImpl createMacroStatement = new CreateMacroStatementImpl();
		return createMacroStatement;
	}

	public DropMacroStatement createDropMacroStatement() {
		DropMacroStatementImpl dropMacroStatement = new DropMacroStatementImpl();
		return dropMacroStatement;
	}

	/**
	 * Target of case 77; returns a fresh CreateViewStatementImpl for each call.
	 */
	public CreateViewStatement createCreateViewStatement() {
		CreateViewStatementImpl createViewStatement = new CreateViewStatementImpl();
		return createViewStatement;
	}

	public ViewPartition createViewPartition() {
		ViewPartitionImpl viewPartition = new ViewPartitionImpl();
		return viewPartition;
	}

	public DropViewStatement createDropViewStatement() {
		DropViewStatementImpl dropViewStatement = new DropViewStatementImpl();
		return dropViewStatement;
	}

	public ShowFunctionIdentifier createShowFunctionIdentifier() {
		ShowFunctionIdentifierImpl showFunctionIdentifier = new ShowFunctionIdentifierImpl();
		return showFunctionIdentifier;
	}

	public ShowStmtIdentifier createShowStmtIdentifier() {
		ShowStmtIdentifierImpl showStmtIdentifier = new ShowStmtIdentifierImpl();
		return showStmtIdentifier;
	}

	public DescFuncNames createDescFuncNames() {
		DescFuncNamesImpl descFuncNames = new DescFuncNamesImpl();
		return descFuncNames;
	}

	public DescStatement createDescStatement() {
		DescStatementImpl descStatement = new DescStatementImpl();
		return descStatement;
	}

	public AnalyzeStatement createAnalyzeStatement() {
		AnalyzeStatementImpl analyzeStatement = new AnalyzeStatementImpl();
		return analyzeStatement;
	}

	/**
	 * Target of case 85; the AlterTableStatementSuffix node is built independently of any
	 * AlterStatement, and linking the two is left to the caller.
	 */
	public AlterTableStatementSuffix createAlterTableStatementSuffix() {
		AlterTableStatementSuffixImpl alterTableStatementSuffix = new AlterTableStatementSuffixImpl();
		return alterTableStatementSuffix;
	}

	public AlterTblPartitionStatementSuffix createAlterTblPartitionStatementSuffix() {
		AlterTblPartitionStatementSuffixImpl alterTblPartitionStatementSuffix = new AlterTblPartitionStatementSuffixImpl();
		return alterTblPartitionStatementSuffix;
	}

	public AlterStatementPartitionKeyType createAlterStatementPartitionKeyType() {
		AlterStatementPartitionKeyTypeImpl alterStatementPartitionKeyType = new AlterStatementPartitionKeyTypeImpl();
		return alterStatementPartitionKeyType;
	}

	public AlterViewStatementSuffix createAlterViewStatementSuffix() {
		AlterViewStatementSuffixImpl alterViewStatementSuffix = new AlterViewStatementSuffixImpl();
		return alterViewStatementSuffix;
	}

	public AlterDatabaseStatementSuffix createAlterDatabaseStatementSuffix() {
		AlterDatabaseStatementSuffixImpl alterDatabaseStatementSuffix = new AlterDatabaseStatementSuffixImpl();
		return alterDatabaseStatementSuffix;
	}

	public AlterDatabaseSuffixSetOwner createAlterDatabaseSuffixSetOwner() {
		AlterDatabaseSuffixSetOwnerImpl alterDatabaseSuffixSetOwner = new AlterDatabaseSuffixSetOwnerImpl();
		return alterDatabaseSuffixSetOwner;
	}

	public AlterDatabaseSuffixProperties createAlterDatabaseSuffixProperties() {
		AlterDatabaseSuffixPropertiesImpl alterDatabaseSuffixProperties = new AlterDatabaseSuffixPropertiesImpl();
		return alterDatabaseSuffixProperties;
	}

	public PrincipalSpecification createPrincipalSpecification() {
		PrincipalSpecificationImpl principalSpecification = new PrincipalSpecificationImpl();
		return principalSpecification;
	}

	public PrincipalName createPrincipalName() {
		PrincipalNameImpl principalName = new PrincipalNameImpl();
		return principalName;
	}

	/**
	 * Target of case 94; returns a new MetastoreCheckImpl with nothing set.
	 */
	public MetastoreCheck createMetastoreCheck() {
		MetastoreCheckImpl metastoreCheck = new MetastoreCheckImpl();
		return metastoreCheck;
	}

	public ListTableName createListTableName() {
		ListTableNameImpl listTableName = new ListTableNameImpl();
		return listTableName;
	}

	public ResourceList createResourceList() {
		ResourceListImpl resourceList = new ResourceListImpl();
		return resourceList;
	}

	public Resource createResource() {
		ResourceImpl resource = new ResourceImpl();
		return resource;
	}

	public AlterStatementSuffixRenameView createAlterStatementSuffixRenameView() {
		AlterStatementSuffixRenameViewImpl alterStatementSuffixRenameView = new AlterStatementSuffixRenameViewImpl();
		return alterStatementSuffixRenameView;
	}

	public AlterStatementSuffixRename createAlterStatementSuffixRename() {
		AlterStatementSuffixRenameImpl alterStatementSuffixRename = new AlterStatementSuffixRenameImpl();
		return alterStatementSuffixRename;
	}

	/**
	 * Target of case 100, the worked example in the dispatcher's 98-to-131 range; each call yields
	 * a separate AlterStatementSuffixAddColImpl.
	 */
	public AlterStatementSuffixAddCol createAlterStatementSuffixAddCol() {
		AlterStatementSuffixAddColImpl alterStatementSuffixAddCol = new AlterStatementSuffixAddColImpl();
		return alterStatementSuffixAddCol;
	}

	public AlterStatementSuffixRenameCol createAlterStatementSuffixRenameCol() {
		AlterStatementSuffixRenameColImpl alterStatementSuffixRenameCol = new AlterStatementSuffixRenameColImpl();
		return alterStatementSuffixRenameCol;
	}

	public AlterStatementSuffixUpdateStatsCol createAlterStatementSuffixUpdateStatsCol() {
		AlterStatementSuffixUpdateStatsColImpl alterStatementSuffixUpdateStatsCol = new AlterStatementSuffixUpdateStatsColImpl();
		return alterStatementSuffixUpdateStatsCol;
	}

	public AlterStatementChangeColPosition createAlterStatementChangeColPosition() {
		AlterStatementChangeColPositionImpl alterStatementChangeColPosition = new AlterStatementChangeColPositionImpl();
		return alterStatementChangeColPosition;
	}

	public AlterStatementSuffixAddPartitions createAlterStatementSuffixAddPartitions() {
		AlterStatementSuffixAddPartitionsImpl alterStatementSuffixAddPartitions = new AlterStatementSuffixAddPartitionsImpl();
		return alterStatementSuffixAddPartitions;
	}

	public AlterStatementSuffixAddPartitionsElement createAlterStatementSuffixAddPartitionsElement() {
		AlterStatementSuffixAddPartitionsElementImpl alterStatementSuffixAddPartitionsElement = new AlterStatementSuffixAddPartitionsElementImpl();
		return alterStatementSuffixAddPartitionsElement;
	}

	public AlterStatementSuffixTouch createAlterStatementSuffixTouch() {
		AlterStatementSuffixTouchImpl alterStatementSuffixTouch = new AlterStatementSuffixTouchImpl();
		return alterStatementSuffixTouch;
	}

	public AlterStatementSuffixArchive createAlterStatementSuffixArchive() {
		AlterStatementSuffixArchiveImpl alterStatementSuffixArchive = new AlterStatementSuffixArchiveImpl();
		return alterStatementSuffixArchive;
	}

	public AlterStatementSuffixUnArchive createAlterStatementSuffixUnArchive() {
		AlterStatementSuffixUnArchiveImpl alterStatementSuffixUnArchive = new AlterStatementSuffixUnArchiveImpl();
		return alterStatementSuffixUnArchive;
	}

	/**
	 * Target of case 109; sits inside the alter-suffix ID range but builds a
	 * DropPartitionSpecImpl, so the order of the typed methods follows classifier IDs, not name
	 * groups.
	 */
	public DropPartitionSpec createDropPartitionSpec() {
		DropPartitionSpecImpl dropPartitionSpec = new DropPartitionSpecImpl();
		return dropPartitionSpec;
	}

	public DropPartitionVal createDropPartitionVal() {
		DropPartitionValImpl dropPartitionVal = new DropPartitionValImpl();
		return dropPartitionVal;
	}

	public ReplicationClause createReplicationClause() {
		ReplicationClauseImpl replicationClause = new ReplicationClauseImpl();
		return replicationClause;
	}

	public PartitionLocation createPartitionLocation() {
		PartitionLocationImpl partitionLocation = new PartitionLocationImpl();
		return partitionLocation;
	}

	public AlterStatementSuffixDropPartitions createAlterStatementSuffixDropPartitions() {
		AlterStatementSuffixDropPartitionsImpl alterStatementSuffixDropPartitions = new AlterStatementSuffixDropPartitionsImpl();
		return alterStatementSuffixDropPartitions;
	}

	public AlterStatementSuffixProperties createAlterStatementSuffixProperties() {
		AlterStatementSuffixPropertiesImpl alterStatementSuffixProperties = new AlterStatementSuffixPropertiesImpl();
		return alterStatementSuffixProperties;
	}

	public AlterViewSuffixProperties createAlterViewSuffixProperties() {
		AlterViewSuffixPropertiesImpl alterViewSuffixProperties = new AlterViewSuffixPropertiesImpl();
		return alterViewSuffixProperties;
	}

	public AlterStatementSuffixSerdeProperties createAlterStatementSuffixSerdeProperties() {
		AlterStatementSuffixSerdePropertiesImpl alterStatementSuffixSerdeProperties = new AlterStatementSuffixSerdePropertiesImpl();
		return alterStatementSuffixSerdeProperties;
	}

	public TablePartitionPrefix createTablePartitionPrefix() {
		TablePartitionPrefixImpl tablePartitionPrefix = new TablePartitionPrefixImpl();
		return tablePartitionPrefix;
	}

	public AlterStatementSuffixFileFormat createAlterStatementSuffixFileFormat() {
		AlterStatementSuffixFileFormatImpl alterStatementSuffixFileFormat = new AlterStatementSuffixFileFormatImpl();
		return alterStatementSuffixFileFormat;
	}

	public AlterStatementSuffixClusterbySortby createAlterStatementSuffixClusterbySortby() {
		AlterStatementSuffixClusterbySortbyImpl alterStatementSuffixClusterbySortby = new AlterStatementSuffixClusterbySortbyImpl();
		return alterStatementSuffixClusterbySortby;
	}

	/**
	 * Target of case 120; the longest type name in the set, returned as its own implementation
	 * class with no features set.
	 */
	public AlterTblPartitionStatementSuffixSkewedLocation createAlterTblPartitionStatementSuffixSkewedLocation() {
		AlterTblPartitionStatementSuffixSkewedLocationImpl alterTblPartitionStatementSuffixSkewedLocation = new AlterTblPartitionStatementSuffixSkewedLocationImpl();
		return alterTblPartitionStatementSuffixSkewedLocation;
	}

	public SkewedLocations createSkewedLocations() {
		SkewedLocationsImpl skewedLocations = new SkewedLocationsImpl();
		return skewedLocations;
	}

	public SkewedLocationsList createSkewedLocationsList() {
		SkewedLocationsListImpl skewedLocationsList = new SkewedLocationsListImpl();
		return skewedLocationsList;
	}

	public SkewedLocationMap createSkewedLocationMap() {
		SkewedLocationMapImpl skewedLocationMap = new SkewedLocationMapImpl();
		return skewedLocationMap;
	}

	public AlterStatementSuffixLocation createAlterStatementSuffixLocation() {
		AlterStatementSuffixLocationImpl alterStatementSuffixLocation = new AlterStatementSuffixLocationImpl();
		return alterStatementSuffixLocation;
	}

	public AlterStatementSuffixSkewedby createAlterStatementSuffixSkewedby() {
		AlterStatementSuffixSkewedbyImpl alterStatementSuffixSkewedby = new AlterStatementSuffixSkewedbyImpl();
		return alterStatementSuffixSkewedby;
	}

	public AlterStatementSuffixExchangePartition createAlterStatementSuffixExchangePartition() {
		AlterStatementSuffixExchangePartitionImpl alterStatementSuffixExchangePartition = new AlterStatementSuffixExchangePartitionImpl();
		return alterStatementSuffixExchangePartition;
	}

	public AlterStatementSuffixRenamePart createAlterStatementSuffixRenamePart() {
		AlterStatementSuffixRenamePartImpl alterStatementSuffixRenamePart = new AlterStatementSuffixRenamePartImpl();
		return alterStatementSuffixRenamePart;
	}

	public AlterStatementSuffixStatsPart createAlterStatementSuffixStatsPart() {
		AlterStatementSuffixStatsPartImpl alterStatementSuffixStatsPart = new AlterStatementSuffixStatsPartImpl();
		return alterStatementSuffixStatsPart;
	}

	public AlterStatementSuffixMergeFiles createAlterStatementSuffixMergeFiles() {
		AlterStatementSuffixMergeFilesImpl alterStatementSuffixMergeFiles = new AlterStatementSuffixMergeFilesImpl();
		return alterStatementSuffixMergeFiles;
	}

	public AlterStatementSuffixBucketNum createAlterStatementSuffixBucketNum() {
		AlterStatementSuffixBucketNumImpl alterStatementSuffixBucketNum = new AlterStatementSuffixBucketNumImpl();
		return alterStatementSuffixBucketNum;
	}

	/**
	 * Target of case 131, the last of the AlterStatementSuffix run; returns a new
	 * AlterStatementSuffixCompactImpl.
	 */
	public AlterStatementSuffixCompact createAlterStatementSuffixCompact() {
		AlterStatementSuffixCompactImpl alterStatementSuffixCompact = new AlterStatementSuffixCompactImpl();
		return alterStatementSuffixCompact;
	}

	public FileFormat createFileFormat() {
		FileFormatImpl fileFormat = new FileFormatImpl();
		return fileFormat;
	}

	public TabTypeExpr createTabTypeExpr() {
		TabTypeExprImpl tabTypeExpr = new TabTypeExprImpl();
		return tabTypeExpr;
	}

	public PartTypeExpr createPartTypeExpr() {
		PartTypeExprImpl partTypeExpr = new PartTypeExprImpl();
		return partTypeExpr;
	}

	public TableProvider createTableProvider() {
		TableProviderImpl tableProvider = new TableProviderImpl();
		return tableProvider;
	}

	public OptionKeyValue createOptionKeyValue() {
		OptionKeyValueImpl optionKeyValue = new OptionKeyValueImpl();
		return optionKeyValue;
	}

	public TableComment createTableComment() {
		TableCommentImpl tableComment = new TableCommentImpl();
		return tableComment;
	}

	public TablePartition createTablePartition() {
		TablePartitionImpl tablePartition = new TablePartitionImpl();
		return tablePartition;
	}

	public TableBuckets createTableBuckets() {
		TableBucketsImpl tableBuckets = new TableBucketsImpl();
		return tableBuckets;
	}

	public TableSkewed createTableSkewed() {
		TableSkewedImpl tableSkewed = new TableSkewedImpl();
		return tableSkewed;
	}

	public TableOpts createTableOpts() {
		TableOptsImpl tableOpts = new TableOptsImpl();
		return tableOpts;
	}

	public RecordReader createRecordReader() {
		RecordReaderImpl recordReader = new RecordReaderImpl();
		return recordReader;
	}

	public RecordWriter createRecordWriter() {
		RecordWriterImpl recordWriter = new RecordWriterImpl();
		return recordWriter;
	}

	/**
	 * Target of case 144; the returned RowFormatImpl is distinct from the RowFormatSerdeImpl and
	 * RowFormatDelimitedImpl made for cases 155 and 156.
	 */
	public RowFormat createRowFormat() {
		RowFormatImpl rowFormat = new RowFormatImpl();
		return rowFormat;
	}

	public TableOrPartition createTableOrPartition() {
		TableOrPartitionImpl tableOrPartition = new TableOrPartitionImpl();
		return tableOrPartition;
	}

	public PartitionSpec createPartitionSpec() {
		PartitionSpecImpl partitionSpec = new PartitionSpecImpl();
		return partitionSpec;
	}

	public PartitionVal createPartitionVal() {
		PartitionValImpl partitionVal = new PartitionValImpl();
		return partitionVal;
	}

	public TableRowFormat createTableRowFormat() {
		TableRowFormatImpl tableRowFormat = new TableRowFormatImpl();
		return tableRowFormat;
	}

	public TablePropertiesPrefixed createTablePropertiesPrefixed() {
		TablePropertiesPrefixedImpl tablePropertiesPrefixed = new TablePropertiesPrefixedImpl();
		return tablePropertiesPrefixed;
	}

	public TableProperties createTableProperties() {
		TablePropertiesImpl tableProperties = new TablePropertiesImpl();
		return tableProperties;
	}

	public TablePropertiesList createTablePropertiesList() {
		TablePropertiesListImpl tablePropertiesList = new TablePropertiesListImpl();
		return tablePropertiesList;
	}

	/**
	 * Target of case 152; returns a new KeyValuePropertyImpl whose key and value parts, if any,
	 * are separate nodes the caller creates with createPropertyKey and createPropertyValue and
	 * attaches.
	 */
	public KeyValueProperty createKeyValueProperty() {
		KeyValuePropertyImpl keyValueProperty = new KeyValuePropertyImpl();
		return keyValueProperty;
	}

	public PropertyKey createPropertyKey() {
		PropertyKeyImpl propertyKey = new PropertyKeyImpl();
		return propertyKey;
	}

	public PropertyValue createPropertyValue() {
		PropertyValueImpl propertyValue = new PropertyValueImpl();
		return propertyValue;
	}

	public RowFormatSerde createRowFormatSerde() {
		RowFormatSerdeImpl rowFormatSerde = new RowFormatSerdeImpl();
		return rowFormatSerde;
	}

	public RowFormatDelimited createRowFormatDelimited() {
		RowFormatDelimitedImpl rowFormatDelimited = new RowFormatDelimitedImpl();
		return rowFormatDelimited;
	}

	public TableRowFormatFieldIdentifier createTableRowFormatFieldIdentifier() {
		TableRowFormatFieldIdentifierImpl tableRowFormatFieldIdentifier = new TableRowFormatFieldIdentifierImpl();
		return tableRowFormatFieldIdentifier;
	}

	public TableRowFormatCollItemsIdentifier createTableRowFormatCollItemsIdentifier() {
		TableRowFormatCollItemsIdentifierImpl tableRowFormatCollItemsIdentifier = new TableRowFormatCollItemsIdentifierImpl();
		return tableRowFormatCollItemsIdentifier;
	}

	public TableRowFormatMapKeysIdentifier createTableRowFormatMapKeysIdentifier() {
		TableRowFormatMapKeysIdentifierImpl tableRowFormatMapKeysIdentifier = new TableRowFormatMapKeysIdentifierImpl();
		return tableRowFormatMapKeysIdentifier;
	}

	public TableRowFormatLinesIdentifier createTableRowFormatLinesIdentifier() {
		TableRowFormatLinesIdentifierImpl tableRowFormatLinesIdentifier = new TableRowFormatLinesIdentifierImpl();
		return tableRowFormatLinesIdentifier;
	}

	public TableRowNullFormat createTableRowNullFormat() {
		TableRowNullFormatImpl tableRowNullFormat = new TableRowNullFormatImpl();
		return tableRowNullFormat;
	}

	public TableFileFormat createTableFileFormat() {
		TableFileFormatImpl tableFileFormat = new TableFileFormatImpl();
		return tableFileFormat;
	}

	public TableLocation createTableLocation() {
		TableLocationImpl tableLocation = new TableLocationImpl();
		return tableLocation;
	}

	public ColumnNameList createColumnNameList() {
		ColumnNameListImpl columnNameList = new ColumnNameListImpl();
		return columnNameList;
	}

	public ColumnNameOrderList createColumnNameOrderList() {
		ColumnNameOrderListImpl columnNameOrderList = new ColumnNameOrderListImpl();
		return columnNameOrderList;
	}

	public ColumnNameCommentList createColumnNameCommentList() {
		ColumnNameCommentListImpl columnNameCommentList = new ColumnNameCommentListImpl();
		return columnNameCommentList;
	}

	public ColumnNameComment createColumnNameComment() {
		ColumnNameCommentImpl columnNameComment = new ColumnNameCommentImpl();
		return columnNameComment;
	}

	public ExtColumnName createExtColumnName() {
		ExtColumnNameImpl extColumnName = new ExtColumnNameImpl();
		return extColumnName;
	}

	public SkewedValueElement createSkewedValueElement() {
		SkewedValueElementImpl skewedValueElement = new SkewedValueElementImpl();
		return skewedValueElement;
	}

	public SkewedColumnValuePairList createSkewedColumnValuePairList() {
		SkewedColumnValuePairListImpl skewedColumnValuePairList = new SkewedColumnValuePairListImpl();
		return skewedColumnValuePairList;
	}

	public SkewedColumnValuePair createSkewedColumnValuePair() {
		SkewedColumnValuePairImpl skewedColumnValuePair = new SkewedColumnValuePairImpl();
		return skewedColumnValuePair;
	}

	public SkewedColumnValues createSkewedColumnValues() {
		SkewedColumnValuesImpl skewedColumnValues = new SkewedColumnValuesImpl();
		return skewedColumnValues;
	}

	public SkewedColumnValue createSkewedColumnValue() {
		SkewedColumnValueImpl skewedColumnValue = new SkewedColumnValueImpl();
		return skewedColumnValue;
	}

	public SkewedValueLocationElement createSkewedValueLocationElement() {
		SkewedValueLocationElementImpl skewedValueLocationElement = new SkewedValueLocationElementImpl();
		return skewedValueLocationElement;
	}

	public ColumnNameOrder createColumnNameOrder() {
		ColumnNameOrderImpl columnNameOrder = new ColumnNameOrderImpl();
		return columnNameOrder;
	}

	public ColumnNameType createColumnNameType() {
		ColumnNameTypeImpl columnNameType = new ColumnNameTypeImpl();
		return columnNameType;
	}

	/**
	 * Target of case 177; the local variable reuses the type's name colTypeList, which Java allows
	 * because types and variables live in separate namespaces.
	 */
	public colTypeList createcolTypeList() {
		colTypeListImpl colTypeList = new colTypeListImpl();
		return colTypeList;
	}

	/**
	 * Target of case 178; returns a TypeImpl, which is the SparkSql Type node imported above
	 * rather than any platform type of the same name.
	 */
	public Type createType() {
		TypeImpl type = new TypeImpl();
		return type;
	}

	public PrimitiveType createPrimitiveType() {
		PrimitiveTypeImpl primitiveType = new PrimitiveTypeImpl();
		return primitiveType;
	}

	public ListType createListType() {
		ListTypeImpl listType = new ListTypeImpl();
		return listType;
	}

	public StructType createStructType() {
		StructTypeImpl structType = new StructTypeImpl();
		return structType;
	}

	public MapType createMapType() {
		MapTypeImpl mapType = new MapTypeImpl();
		return mapType;
	}

	public UnionType createUnionType() {
		UnionTypeImpl unionType = new UnionTypeImpl();
		return unionType;
	}

	public ColumnRefOrder createColumnRefOrder() {
		ColumnRefOrderImpl columnRefOrder = new ColumnRefOrderImpl();
		return columnRefOrder;
	}

	public ColumnNameTypeList createColumnNameTypeList() {
		ColumnNameTypeListImpl columnNameTypeList = new ColumnNameTypeListImpl();
		return columnNameTypeList;
	}

	public ColumnNameColonTypeList createColumnNameColonTypeList() {
		ColumnNameColonTypeListImpl columnNameColonTypeList = new ColumnNameColonTypeListImpl();
		return columnNameColonTypeList;
	}

	public ColumnNameColonType createColumnNameColonType() {
		ColumnNameColonTypeImpl columnNameColonType = new ColumnNameColonTypeImpl();
		return columnNameColonType;
	}

	public TableAllColumns createTableAllColumns() {
		TableAllColumnsImpl tableAllColumns = new TableAllColumnsImpl();
		return tableAllColumns;
	}

	public TableOrColumn createTableOrColumn() {
		TableOrColumnImpl tableOrColumn = new TableOrColumnImpl();
		return tableOrColumn;
	}

	public AliasList createAliasList() {
		AliasListImpl aliasList = new AliasListImpl();
		return aliasList;
	}

	public SelectClause createSelectClause() {
		SelectClauseImpl selectClause = new SelectClauseImpl();
		return selectClause;
	}

	public SelectTransformClause createSelectTransformClause() {
		SelectTransformClauseImpl selectTransformClause = new SelectTransformClauseImpl();
		return selectTransformClause;
	}

	public SelectList createSelectList() {
		SelectListImpl selectList = new SelectListImpl();
		return selectList;
	}

	public HintClause createHintClause() {
		HintClauseImpl hintClause = new HintClauseImpl();
		return hintClause;
	}

	public HintList createHintList() {
		HintListImpl hintList = new HintListImpl();
		return hintList;
	}

	/**
	 * Target of case 196; the local variable is named hintItem like its type, and the method
	 * returns the new hintItemImpl.
	 */
	public hintItem createhintItem() {
		hintItemImpl hintItem = new hintItemImpl();
		return hintItem;
	}

	public HintArgs createHintArgs() {
		HintArgsImpl hintArgs = new HintArgsImpl();
		return hintArgs;
	}

	public HintArgName createHintArgName() {
		HintArgNameImpl hintArgName = new HintArgNameImpl();
		return hintArgName;
	}

	public SelectItem createSelectItem() {
		SelectItemImpl selectItem = new SelectItemImpl();
		return selectItem;
	}

	public PrecedencePlusExpression createPrecedencePlusExpression() {
		PrecedencePlusExpressionImpl precedencePlusExpression = new PrecedencePlusExpressionImpl();
		return precedencePlusExpression;
	}

	public PrecedenceAmpersandExpression createPrecedenceAmpersandExpression() {
		PrecedenceAmpersandExpressionImpl precedenceAmpersandExpression = new PrecedenceAmpersandExpressionImpl();
		return precedenceAmpersandExpression;
	}

	public PrecedenceBitwiseXorExpression createPrecedenceBitwiseXorExpression() {
		PrecedenceBitwiseXorExpressionImpl precedenceBitwiseXorExpression = new PrecedenceBitwiseXorExpressionImpl();
		return precedenceBitwiseXorExpression;
	}

	public PrecedenceStarExpression createPrecedenceStarExpression() {
		PrecedenceStarExpressionImpl precedenceStarExpression = new PrecedenceStarExpressionImpl();
		return precedenceStarExpression;
	}

	public PrecedenceBitwiseOrExpression createPrecedenceBitwiseOrExpression() {
		PrecedenceBitwiseOrExpressionImpl precedenceBitwiseOrExpression = new PrecedenceBitwiseOrExpressionImpl();
		return precedenceBitwiseOrExpression;
	}

	public PrecedenceNotExpression createPrecedenceNotExpression() {
		PrecedenceNotExpressionImpl precedenceNotExpression = new PrecedenceNotExpressionImpl();
		return precedenceNotExpression;
	}

	public PrecedenceAndExpression createPrecedenceAndExpression() {
		PrecedenceAndExpressionImpl precedenceAndExpression = new PrecedenceAndExpressionImpl();
		return precedenceAndExpression;
	}

	public PrecedenceOrExpression createPrecedenceOrExpression() {
		PrecedenceOrExpressionImpl precedenceOrExpression = new PrecedenceOrExpressionImpl();
		return precedenceOrExpression;
	}

	public PrecedenceEqualExpression createPrecedenceEqualExpression() {
		PrecedenceEqualExpressionImpl precedenceEqualExpression = new PrecedenceEqualExpressionImpl();
		return precedenceEqualExpression;
	}

	public PrecedenceEqualOperator createPrecedenceEqualOperator() {
		PrecedenceEqualOperatorImpl precedenceEqualOperator = new PrecedenceEqualOperatorImpl();
		return precedenceEqualOperator;
	}

	public PrecedenceEqualExpressionSingle createPrecedenceEqualExpressionSingle() {
		PrecedenceEqualExpressionSingleImpl precedenceEqualExpressionSingle = new PrecedenceEqualExpressionSingleImpl();
		return precedenceEqualExpressionSingle;
	}

	public ExpressionsList createExpressionsList() {
		ExpressionsListImpl expressionsList = new ExpressionsListImpl();
		return expressionsList;
	}

	/**
	 * Target of case 212; returns a plain ExpressionImpl, separate from the precedence-specific
	 * expression nodes built by the neighbouring methods.
	 */
	public Expression createExpression() {
		ExpressionImpl expression = new ExpressionImpl();
		return expression;
	}

	public PrecedenceEqualExpressionMutiple createPrecedenceEqualExpressionMutiple() {
		PrecedenceEqualExpressionMutipleImpl precedenceEqualExpressionMutiple = new PrecedenceEqualExpressionMutipleImpl();
		return precedenceEqualExpressionMutiple;
	}

	public ExpressionsToStruct createExpressionsToStruct() {
		ExpressionsToStructImpl expressionsToStruct = new ExpressionsToStructImpl();
		return expressionsToStruct;
	}

	public AtomExpression createAtomExpression() {
		AtomExpressionImpl atomExpression = new AtomExpressionImpl();
		return atomExpression;
	}

	public PrecedenceFieldExpression createPrecedenceFieldExpression() {
		PrecedenceFieldExpressionImpl precedenceFieldExpression = new PrecedenceFieldExpressionImpl();
		return precedenceFieldExpression;
	}

	public PrecedenceUnaryPrefixExpression createPrecedenceUnaryPrefixExpression() {
		PrecedenceUnaryPrefixExpressionImpl precedenceUnaryPrefixExpression = new PrecedenceUnaryPrefixExpressionImpl();
		return precedenceUnaryPrefixExpression;
	}

	public PrecedenceUnarySuffixExpression createPrecedenceUnarySuffixExpression() {
		PrecedenceUnarySuffixExpressionImpl precedenceUnarySuffixExpression = new PrecedenceUnarySuffixExpressionImpl();
		return precedenceUnarySuffixExpression;
	}

	public SubQueryExpression createSubQueryExpression() {
		SubQueryExpressionImpl subQueryExpression = new SubQueryExpressionImpl();
		return subQueryExpression;
	}

	public FunctionInvocation createFunctionInvocation() {
		FunctionInvocationImpl functionInvocation = new FunctionInvocationImpl();
		return functionInvocation;
	}

	public PrincipalIdentifier createPrincipalIdentifier() {
		PrincipalIdentifierImpl principalIdentifier = new PrincipalIdentifierImpl();
		return principalIdentifier;
	}

	/**
	 * Target of case 222; the Function returned is the SparkSql node type imported above, not a
	 * standard library functional interface.
	 */
	public Function createFunction() {
		FunctionImpl function = new FunctionImpl();
		return function;
	}

	public FunctionName createFunctionName() {
		FunctionNameImpl functionName = new FunctionNameImpl();
		return functionName;
	}

	public CastExpression createCastExpression() {
		CastExpressionImpl castExpression = new CastExpressionImpl();
		return castExpression;
	}

	public WhenClause createWhenClause() {
		WhenClauseImpl whenClause = new WhenClauseImpl();
		return whenClause;
	}

	public CaseExpression createCaseExpression() {
		CaseExpressionImpl caseExpression = new CaseExpressionImpl();
		return caseExpression;
	}

	public WhenExpression createWhenExpression() {
		WhenExpressionImpl whenExpression = new WhenExpressionImpl();
		return whenExpression;
	}

	public NamedExpression createNamedExpression() {
		NamedExpressionImpl namedExpression = new NamedExpressionImpl();
		return namedExpression;
	}

	public TransformClause createTransformClause() {
		TransformClauseImpl transformClause = new TransformClauseImpl();
		return transformClause;
	}

	public SelectExpression createSelectExpression() {
		SelectExpressionImpl selectExpression = new SelectExpressionImpl();
		return selectExpression;
	}

	public SelectExpressionList createSelectExpressionList() {
		SelectExpressionListImpl selectExpressionList = new SelectExpressionListImpl();
		return selectExpressionList;
	}

	public WindowClause createWindowClause() {
		WindowClauseImpl windowClause = new WindowClauseImpl();
		return windowClause;
	}

	public WindowDefinition createWindowDefinition() {
		WindowDefinitionImpl windowDefinition = new WindowDefinitionImpl();
		return windowDefinition;
	}

	public WindowSpecification createWindowSpecification() {
		WindowSpecificationImpl windowSpecification = new WindowSpecificationImpl();
		return windowSpecification;
	}

	public WindowFrame createWindowFrame() {
		WindowFrameImpl windowFrame = new WindowFrameImpl();
		return windowFrame;
	}

	public WindowRangeExpression createWindowRangeExpression() {
		WindowRangeExpressionImpl windowRangeExpression = new WindowRangeExpressionImpl();
		return windowRangeExpression;
	}

	public WindowValueExpression createWindowValueExpression() {
		WindowValueExpressionImpl windowValueExpression = new WindowValueExpressionImpl();
		return windowValueExpression;
	}

	public WindowFrameStartBoundary createWindowFrameStartBoundary() {
		WindowFrameStartBoundaryImpl windowFrameStartBoundary = new WindowFrameStartBoundaryImpl();
		return windowFrameStartBoundary;
	}

	public WindowFrameBoundary createWindowFrameBoundary() {
		WindowFrameBoundaryImpl windowFrameBoundary = new WindowFrameBoundaryImpl();
		return windowFrameBoundary;
	}

	/**
	 * Target of case 240; returns a fresh SelectStatementImpl, with SetOpSelectStatement,
	 * SimpleSelectStatement and SelectStatementWithCTE built by their own methods for IDs 241 to
	 * 243.
	 */
	public SelectStatement createSelectStatement() {
		SelectStatementImpl selectStatement = new SelectStatementImpl();
		return selectStatement;
	}

	public SetOpSelectStatement createSetOpSelectStatement() {
		SetOpSelectStatementImpl setOpSelectStatement = new SetOpSelectStatementImpl();
		return setOpSelectStatement;
	}

	public SimpleSelectStatement createSimpleSelectStatement() {
		SimpleSelectStatementImpl simpleSelectStatement = new SimpleSelectStatementImpl();
		return simpleSelectStatement;
	}

	public SelectStatementWithCTE createSelectStatementWithCTE() {
		SelectStatementWithCTEImpl selectStatementWithCTE = new SelectStatementWithCTEImpl();
		return selectStatementWithCTE;
	}

	public Body createBody() {
		BodyImpl body = new BodyImpl();
		return body;
	}

	public InsertClause createInsertClause() {
		InsertClauseImpl insertClause = new InsertClauseImpl();
		return insertClause;
	}

	public LimitClause createLimitClause() {
		LimitClauseImpl limitClause = new LimitClauseImpl();
		return limitClause;
	}

	public ColumnAssignmentClause createColumnAssignmentClause() {
		ColumnAssignmentClauseImpl columnAssignmentClause = new ColumnAssignmentClauseImpl();
		return columnAssignmentClause;
	}

	public SetColumnsClause createSetColumnsClause() {
		SetColumnsClauseImpl setColumnsClause = new SetColumnsClauseImpl();
		return setColumnsClause;
	}

	/**
	 * Target of case 249; each call returns a new UpdateStatementImpl.
	 */
	public UpdateStatement createUpdateStatement() {
		UpdateStatementImpl updateStatement = new UpdateStatementImpl();
		return updateStatement;
	}

	public CacheStatement createCacheStatement() {
		CacheStatementImpl cacheStatement = new CacheStatementImpl();
		return cacheStatement;
	}

	public CacheTableStatement createCacheTableStatement() {
		CacheTableStatementImpl cacheTableStatement = new CacheTableStatementImpl();
		return cacheTableStatement;
	}

	public UncacheTableStatement createUncacheTableStatement() {
		UncacheTableStatementImpl uncacheTableStatement = new UncacheTableStatementImpl();
		return uncacheTableStatement;
	}

	public ClearCacheStatement createClearCacheStatement() {
		ClearCacheStatementImpl clearCacheStatement = new ClearCacheStatementImpl();
		return clearCacheStatement;
	}

	public WithClause createWithClause() {
		WithClauseImpl withClause = new WithClauseImpl();
		return withClause;
	}

	public QueryStatementExpression createQueryStatementExpression() {
		QueryStatementExpressionImpl queryStatementExpression = new QueryStatementExpressionImpl();
		return queryStatementExpression;
	}

	public QueryStatementExpressionBody createQueryStatementExpressionBody() {
		QueryStatementExpressionBodyImpl queryStatementExpressionBody = new QueryStatementExpressionBodyImpl();
		return queryStatementExpressionBody;
	}

	public ValueRowConstructor createValueRowConstructor() {
		ValueRowConstructorImpl valueRowConstructor = new ValueRowConstructorImpl();
		return valueRowConstructor;
	}

	public ValuesTableConstructor createValuesTableConstructor() {
		ValuesTableConstructorImpl valuesTableConstructor = new ValuesTableConstructorImpl();
		return valuesTableConstructor;
	}

	public ValuesClause createValuesClause() {
		ValuesClauseImpl valuesClause = new ValuesClauseImpl();
		return valuesClause;
	}

	public TableNameColList createTableNameColList() {
		TableNameColListImpl tableNameColList = new TableNameColListImpl();
		return tableNameColList;
	}

	public RegularBody createRegularBody() {
		RegularBodyImpl regularBody = new RegularBodyImpl();
		return regularBody;
	}

	public CteStatement createCteStatement() {
		CteStatementImpl cteStatement = new CteStatementImpl();
		return cteStatement;
	}

	public FromClause createFromClause() {
		FromClauseImpl fromClause = new FromClauseImpl();
		return fromClause;
	}

	public SelectFromClause createSelectFromClause() {
		SelectFromClauseImpl selectFromClause = new SelectFromClauseImpl();
		return selectFromClause;
	}

	/**
	 * Target of case 265; returns a new JoinSourceImpl, with conditions and tokens built
	 * separately by createJoinCond and createJoinToken.
	 */
	public JoinSource createJoinSource() {
		JoinSourceImpl joinSource = new JoinSourceImpl();
		return joinSource;
	}

	public JoinCond createJoinCond() {
		JoinCondImpl joinCond = new JoinCondImpl();
		return joinCond;
	}

	public UniqueJoinSource createUniqueJoinSource() {
		UniqueJoinSourceImpl uniqueJoinSource = new UniqueJoinSourceImpl();
		return uniqueJoinSource;
	}

	public UniqueJoinExpr createUniqueJoinExpr() {
		UniqueJoinExprImpl uniqueJoinExpr = new UniqueJoinExprImpl();
		return uniqueJoinExpr;
	}

	public JoinToken createJoinToken() {
		JoinTokenImpl joinToken = new JoinTokenImpl();
		return joinToken;
	}

	public LateralView createLateralView() {
		LateralViewImpl lateralView = new LateralViewImpl();
		return lateralView;
	}

	public TableAlias createTableAlias() {
		TableAliasImpl tableAlias = new TableAliasImpl();
		return tableAlias;
	}

	public FromSource createFromSource() {
		FromSourceImpl fromSource = new FromSourceImpl();
		return fromSource;
	}

	/**
	 * Target of case 273; FromSource0 is a distinct type from FromSource and gets its own
	 * implementation class.
	 */
	public FromSource0 createFromSource0() {
		FromSource0Impl fromSource0 = new FromSource0Impl();
		return fromSource0;
	}

	public VirtualTableSource createVirtualTableSource() {
		VirtualTableSourceImpl virtualTableSource = new VirtualTableSourceImpl();
		return virtualTableSource;
	}

	public FunctionTableSource createFunctionTableSource() {
		FunctionTableSourceImpl functionTableSource = new FunctionTableSourceImpl();
		return functionTableSource;
	}

	public FromStatement createFromStatement() {
		FromStatementImpl fromStatement = new FromStatementImpl();
		return fromStatement;
	}

	public SingleFromStatement createSingleFromStatement() {
		SingleFromStatementImpl singleFromStatement = new SingleFromStatementImpl();
		return singleFromStatement;
	}

	public ColumnEntity createColumnEntity() {
		ColumnEntityImpl columnEntity = new ColumnEntityImpl();
		return columnEntity;
	}

	public RoleEntity createRoleEntity() {
		RoleEntityImpl roleEntity = new RoleEntityImpl();
		return roleEntity;
	}

	public IndexEntity createIndexEntity() {
		IndexEntityImpl indexEntity = new IndexEntityImpl();
		return indexEntity;
	}

	public ViewEntity createViewEntity() {
		ViewEntityImpl viewEntity = new ViewEntityImpl();
		return viewEntity;
	}

	public TableEntity createTableEntity() {
		TableEntityImpl tableEntity = new TableEntityImpl();
		return tableEntity;
	}

	public DatabaseEntity createDatabaseEntity() {
		DatabaseEntityImpl databaseEntity = new DatabaseEntityImpl();
		return databaseEntity;
	}

	public IdentifierSeq createIdentifierSeq() {
		IdentifierSeqImpl identifierSeq = new IdentifierSeqImpl();
		return identifierSeq;
	}

	public IdentifierList createIdentifierList() {
		IdentifierListImpl identifierList = new IdentifierListImpl();
		return identifierList;
	}

	/**
	 * Target of case 286; returns a new ConstantImpl without any literal value set.
	 */
	public Constant createConstant() {
		ConstantImpl constant = new ConstantImpl();
		return constant;
	}

	/**
	 * Target of case 287; the local is named stringSequence while the type is STRINGSequence, and
	 * the returned object is the new STRINGSequenceImpl.
	 */
	public STRINGSequence createSTRINGSequence() {
		STRINGSequenceImpl stringSequence = new STRINGSequenceImpl();
		return stringSequence;
	}

	public DateLiteral createDateLiteral() {
		DateLiteralImpl dateLiteral = new DateLiteralImpl();
		return dateLiteral;
	}

	public TimestampLiteral createTimestampLiteral() {
		TimestampLiteralImpl timestampLiteral = new TimestampLiteralImpl();
		return timestampLiteral;
	}

	public IntervalLiteral createIntervalLiteral() {
		IntervalLiteralImpl intervalLiteral = new IntervalLiteralImpl();
		return intervalLiteral;
	}

	public IntervalConstant createIntervalConstant() {
		IntervalConstantImpl intervalConstant = new IntervalConstantImpl();
		return intervalConstant;
	}

	public RulesWithTableRef createRulesWithTableRef() {
		RulesWithTableRefImpl rulesWithTableRef = new RulesWithTableRefImpl();
		return rulesWithTableRef;
	}

	public RulesWithViewRef createRulesWithViewRef() {
		RulesWithViewRefImpl rulesWithViewRef = new RulesWithViewRefImpl();
		return rulesWithViewRef;
	}

	public RulesWithColumnRef createRulesWithColumnRef() {
		RulesWithColumnRefImpl rulesWithColumnRef = new RulesWithColumnRefImpl();
		return rulesWithColumnRef;
	}

	public RulesWithDatabaseRef createRulesWithDatabaseRef() {
		RulesWithDatabaseRefImpl rulesWithDatabaseRef = new RulesWithDatabaseRefImpl();
		return rulesWithDatabaseRef;
	}

	public StatementsWithIfExists createStatementsWithIfExists() {
		StatementsWithIfExistsImpl statementsWithIfExists = new StatementsWithIfExistsImpl();
		return statementsWithIfExists;
	}

	/**
	 * Target of case 297, the highest classifier ID the dispatcher handles; returns a fresh
	 * StatementsWithIfNotExistsImpl.
	 */
	public StatementsWithIfNotExists createStatementsWithIfNotExists() {
		StatementsWithIfNotExistsImpl statementsWithIfNotExists = new StatementsWithIfNotExistsImpl();
		return statementsWithIfNotExists;
	}

	/**
	 * Returns the package this factory is bound to, as kept by EFactoryImpl, cast to the typed
	 * SparkSqlPackage interface. If the binding is null the cast passes the null through, and a
	 * binding to some other package type would fail with a ClassCastException.
	 */
	public SparkSqlPackage getSparkSqlPackage() {
		return (SparkSqlPackage)getEPackage();
	}

	/**
	 * Static access to the package singleton through SparkSqlPackage.eINSTANCE, independent of any
	 * factory instance; it is marked deprecated, and getSparkSqlPackage gives the package tied to
	 * a particular factory instead.
	 */
	@Deprecated
	public static SparkSqlPackage getPackage() {
		return SparkSqlPackage.eINSTANCE;
	}

} //SparkSqlFactoryImpl
