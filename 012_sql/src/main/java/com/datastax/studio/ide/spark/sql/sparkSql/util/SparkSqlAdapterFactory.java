package com.datastax.studio.ide.spark.sql.sparkSql.util;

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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage
 * @generated
 */
public class SparkSqlAdapterFactory extends AdapterFactoryImpl
{
  /**
   * The cached model package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected static SparkSqlPackage modelPackage;

  /**
   * Creates an instance of the adapter factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public SparkSqlAdapterFactory()
  {
    if (modelPackage == null)
    {
      modelPackage = SparkSqlPackage.eINSTANCE;
    }
  }

  /**
   * Returns whether this factory is applicable for the type of the object.
   * <!-- begin-user-doc -->
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * <!-- end-user-doc -->
   * @return whether this factory is applicable for the type of the object.
   * @generated
   */
  @Override
  public boolean isFactoryForType(Object object)
  {
    if (object == modelPackage)
    {
      return true;
    }
    if (object instanceof EObject)
    {
      return ((EObject)object).eClass().getEPackage() == modelPackage;
    }
    return false;
  }

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected SparkSqlSwitch<Adapter> modelSwitch =
    new SparkSqlSwitch<Adapter>()
    {
      @Override
      public Adapter caseStatements(Statements object)
      {
        return createStatementsAdapter();
      }
      @Override
      public Adapter caseSqlStatement(SqlStatement object)
      {
        return createSqlStatementAdapter();
      }
      @Override
      public Adapter caseSetStatement(SetStatement object)
      {
        return createSetStatementAdapter();
      }
      @Override
      public Adapter caseResetStatement(ResetStatement object)
      {
        return createResetStatementAdapter();
      }
      @Override
      public Adapter caseDDLStatement(DDLStatement object)
      {
        return createDDLStatementAdapter();
      }
      @Override
      public Adapter caseExplainStatement(ExplainStatement object)
      {
        return createExplainStatementAdapter();
      }
      @Override
      public Adapter caseExecStatement(ExecStatement object)
      {
        return createExecStatementAdapter();
      }
      @Override
      public Adapter caseLoadStatement(LoadStatement object)
      {
        return createLoadStatementAdapter();
      }
      @Override
      public Adapter caseExportStatement(ExportStatement object)
      {
        return createExportStatementAdapter();
      }
      @Override
      public Adapter caseImportStatement(ImportStatement object)
      {
        return createImportStatementAdapter();
      }
      @Override
      public Adapter caseCreateDatabaseStatement(CreateDatabaseStatement object)
      {
        return createCreateDatabaseStatementAdapter();
      }
      @Override
      public Adapter caseDatabaseComment(DatabaseComment object)
      {
        return createDatabaseCommentAdapter();
      }
      @Override
      public Adapter caseDbLocation(DbLocation object)
      {
        return createDbLocationAdapter();
      }
      @Override
      public Adapter caseDbProperties(DbProperties object)
      {
        return createDbPropertiesAdapter();
      }
      @Override
      public Adapter caseDbPropertiesList(DbPropertiesList object)
      {
        return createDbPropertiesListAdapter();
      }
      @Override
      public Adapter caseUseStatement(UseStatement object)
      {
        return createUseStatementAdapter();
      }
      @Override
      public Adapter caseDropDatabaseStatement(DropDatabaseStatement object)
      {
        return createDropDatabaseStatementAdapter();
      }
      @Override
      public Adapter caseGroupByClause(GroupByClause object)
      {
        return createGroupByClauseAdapter();
      }
      @Override
      public Adapter caseGroupingSetExpression(GroupingSetExpression object)
      {
        return createGroupingSetExpressionAdapter();
      }
      @Override
      public Adapter caseGroupingSetExpressionMultiple(GroupingSetExpressionMultiple object)
      {
        return createGroupingSetExpressionMultipleAdapter();
      }
      @Override
      public Adapter caseGroupingExpressionSingle(GroupingExpressionSingle object)
      {
        return createGroupingExpressionSingleAdapter();
      }
      @Override
      public Adapter caseHavingClause(HavingClause object)
      {
        return createHavingClauseAdapter();
      }
      @Override
      public Adapter caseHavingCondition(HavingCondition object)
      {
        return createHavingConditionAdapter();
      }
      @Override
      public Adapter caseExpressionsInParenthese(ExpressionsInParenthese object)
      {
        return createExpressionsInParentheseAdapter();
      }
      @Override
      public Adapter caseExpressionsNotInParenthese(ExpressionsNotInParenthese object)
      {
        return createExpressionsNotInParentheseAdapter();
      }
      @Override
      public Adapter caseColumnRefOrderInParenthese(ColumnRefOrderInParenthese object)
      {
        return createColumnRefOrderInParentheseAdapter();
      }
      @Override
      public Adapter caseColumnRefOrderNotInParenthese(ColumnRefOrderNotInParenthese object)
      {
        return createColumnRefOrderNotInParentheseAdapter();
      }
      @Override
      public Adapter caseOrderByClause(OrderByClause object)
      {
        return createOrderByClauseAdapter();
      }
      @Override
      public Adapter casePartitionByClause(PartitionByClause object)
      {
        return createPartitionByClauseAdapter();
      }
      @Override
      public Adapter caseDistributeByClause(DistributeByClause object)
      {
        return createDistributeByClauseAdapter();
      }
      @Override
      public Adapter caseClusterByClause(ClusterByClause object)
      {
        return createClusterByClauseAdapter();
      }
      @Override
      public Adapter caseSortByClause(SortByClause object)
      {
        return createSortByClauseAdapter();
      }
      @Override
      public Adapter casePartitioningSpec(PartitioningSpec object)
      {
        return createPartitioningSpecAdapter();
      }
      @Override
      public Adapter caseWhereClause(WhereClause object)
      {
        return createWhereClauseAdapter();
      }
      @Override
      public Adapter caseTableBucketSample(TableBucketSample object)
      {
        return createTableBucketSampleAdapter();
      }
      @Override
      public Adapter caseSplitSample(SplitSample object)
      {
        return createSplitSampleAdapter();
      }
      @Override
      public Adapter caseTableSample(TableSample object)
      {
        return createTableSampleAdapter();
      }
      @Override
      public Adapter caseTable(Table object)
      {
        return createTableAdapter();
      }
      @Override
      public Adapter casePartiallyScopedTable(PartiallyScopedTable object)
      {
        return createPartiallyScopedTableAdapter();
      }
      @Override
      public Adapter caseTableSource(TableSource object)
      {
        return createTableSourceAdapter();
      }
      @Override
      public Adapter caseView(View object)
      {
        return createViewAdapter();
      }
      @Override
      public Adapter caseSetPropertyName(SetPropertyName object)
      {
        return createSetPropertyNameAdapter();
      }
      @Override
      public Adapter caseSubQuerySource(SubQuerySource object)
      {
        return createSubQuerySourceAdapter();
      }
      @Override
      public Adapter caseCreateTableStatement(CreateTableStatement object)
      {
        return createCreateTableStatementAdapter();
      }
      @Override
      public Adapter caseDropTableStatement(DropTableStatement object)
      {
        return createDropTableStatementAdapter();
      }
      @Override
      public Adapter caseTruncateTableStatement(TruncateTableStatement object)
      {
        return createTruncateTableStatementAdapter();
      }
      @Override
      public Adapter caseAlterStatement(AlterStatement object)
      {
        return createAlterStatementAdapter();
      }
      @Override
      public Adapter caseRefreshStatement(RefreshStatement object)
      {
        return createRefreshStatementAdapter();
      }
      @Override
      public Adapter caseShowStatement(ShowStatement object)
      {
        return createShowStatementAdapter();
      }
      @Override
      public Adapter caseDatabaseRef(DatabaseRef object)
      {
        return createDatabaseRefAdapter();
      }
      @Override
      public Adapter caseLockStatement(LockStatement object)
      {
        return createLockStatementAdapter();
      }
      @Override
      public Adapter caseLockDatabase(LockDatabase object)
      {
        return createLockDatabaseAdapter();
      }
      @Override
      public Adapter caseUnlockStatement(UnlockStatement object)
      {
        return createUnlockStatementAdapter();
      }
      @Override
      public Adapter caseUnlockDatabase(UnlockDatabase object)
      {
        return createUnlockDatabaseAdapter();
      }
      @Override
      public Adapter caseCreateRoleStatement(CreateRoleStatement object)
      {
        return createCreateRoleStatementAdapter();
      }
      @Override
      public Adapter caseDropRoleStatement(DropRoleStatement object)
      {
        return createDropRoleStatementAdapter();
      }
      @Override
      public Adapter caseGrantPrivileges(GrantPrivileges object)
      {
        return createGrantPrivilegesAdapter();
      }
      @Override
      public Adapter caseRevokePrivileges(RevokePrivileges object)
      {
        return createRevokePrivilegesAdapter();
      }
      @Override
      public Adapter caseGrantRole(GrantRole object)
      {
        return createGrantRoleAdapter();
      }
      @Override
      public Adapter caseRevokeRole(RevokeRole object)
      {
        return createRevokeRoleAdapter();
      }
      @Override
      public Adapter caseShowRoleGrants(ShowRoleGrants object)
      {
        return createShowRoleGrantsAdapter();
      }
      @Override
      public Adapter caseShowRoles(ShowRoles object)
      {
        return createShowRolesAdapter();
      }
      @Override
      public Adapter caseShowCurrentRole(ShowCurrentRole object)
      {
        return createShowCurrentRoleAdapter();
      }
      @Override
      public Adapter caseSetRole(SetRole object)
      {
        return createSetRoleAdapter();
      }
      @Override
      public Adapter caseShowGrants(ShowGrants object)
      {
        return createShowGrantsAdapter();
      }
      @Override
      public Adapter caseShowRolePrincipals(ShowRolePrincipals object)
      {
        return createShowRolePrincipalsAdapter();
      }
      @Override
      public Adapter casePrivilegeIncludeColObject(PrivilegeIncludeColObject object)
      {
        return createPrivilegeIncludeColObjectAdapter();
      }
      @Override
      public Adapter casePrivilegeObject(PrivilegeObject object)
      {
        return createPrivilegeObjectAdapter();
      }
      @Override
      public Adapter casePrivObject(PrivObject object)
      {
        return createPrivObjectAdapter();
      }
      @Override
      public Adapter casePrivObjectCols(PrivObjectCols object)
      {
        return createPrivObjectColsAdapter();
      }
      @Override
      public Adapter casePrivilegeList(PrivilegeList object)
      {
        return createPrivilegeListAdapter();
      }
      @Override
      public Adapter casePrivlegeDef(PrivlegeDef object)
      {
        return createPrivlegeDefAdapter();
      }
      @Override
      public Adapter caseCreateFunctionStatement(CreateFunctionStatement object)
      {
        return createCreateFunctionStatementAdapter();
      }
      @Override
      public Adapter caseDropFunctionStatement(DropFunctionStatement object)
      {
        return createDropFunctionStatementAdapter();
      }
      @Override
      public Adapter caseReloadFunctionStatement(ReloadFunctionStatement object)
      {
        return createReloadFunctionStatementAdapter();
      }
      @Override
      public Adapter caseCreateMacroStatement(CreateMacroStatement object)
      {
        return createCreateMacroStatementAdapter();
      }
      @Override
      public Adapter caseDropMacroStatement(DropMacroStatement object)
      {
        return createDropMacroStatementAdapter();
      }
      @Override
      public Adapter caseCreateViewStatement(CreateViewStatement object)
      {
        return createCreateViewStatementAdapter();
      }
      @Override
      public Adapter caseViewPartition(ViewPartition object)
      {
        return createViewPartitionAdapter();
      }
      @Override
      public Adapter caseDropViewStatement(DropViewStatement object)
      {
        return createDropViewStatementAdapter();
      }
      @Override
      public Adapter caseShowFunctionIdentifier(ShowFunctionIdentifier object)
      {
        return createShowFunctionIdentifierAdapter();
      }
      @Override
      public Adapter caseShowStmtIdentifier(ShowStmtIdentifier object)
      {
        return createShowStmtIdentifierAdapter();
      }
      @Override
      public Adapter caseDescFuncNames(DescFuncNames object)
      {
        return createDescFuncNamesAdapter();
      }
      @Override
      public Adapter caseDescStatement(DescStatement object)
      {
        return createDescStatementAdapter();
      }
      @Override
      public Adapter caseAnalyzeStatement(AnalyzeStatement object)
      {
        return createAnalyzeStatementAdapter();
      }
      @Override
      public Adapter caseAlterTableStatementSuffix(AlterTableStatementSuffix object)
      {
        return createAlterTableStatementSuffixAdapter();
      }
      @Override
      public Adapter caseAlterTblPartitionStatementSuffix(AlterTblPartitionStatementSuffix object)
      {
        return createAlterTblPartitionStatementSuffixAdapter();
      }
      @Override
      public Adapter caseAlterStatementPartitionKeyType(AlterStatementPartitionKeyType object)
      {
        return createAlterStatementPartitionKeyTypeAdapter();
      }
      @Override
      public Adapter caseAlterViewStatementSuffix(AlterViewStatementSuffix object)
      {
        return createAlterViewStatementSuffixAdapter();
      }
      @Override
      public Adapter caseAlterDatabaseStatementSuffix(AlterDatabaseStatementSuffix object)
      {
        return createAlterDatabaseStatementSuffixAdapter();
      }
      @Override
      public Adapter caseAlterDatabaseSuffixSetOwner(AlterDatabaseSuffixSetOwner object)
      {
        return createAlterDatabaseSuffixSetOwnerAdapter();
      }
      @Override
      public Adapter caseAlterDatabaseSuffixProperties(AlterDatabaseSuffixProperties object)
      {
        return createAlterDatabaseSuffixPropertiesAdapter();
      }
      @Override
      public Adapter casePrincipalSpecification(PrincipalSpecification object)
      {
        return createPrincipalSpecificationAdapter();
      }
      @Override
      public Adapter casePrincipalName(PrincipalName object)
      {
        return createPrincipalNameAdapter();
      }
      @Override
      public Adapter caseMetastoreCheck(MetastoreCheck object)
      {
        return createMetastoreCheckAdapter();
      }
      @Override
      public Adapter caseListTableName(ListTableName object)
      {
        return createListTableNameAdapter();
      }
      @Override
      public Adapter caseResourceList(ResourceList object)
      {
        return createResourceListAdapter();
      }
      @Override
      public Adapter caseResource(Resource object)
      {
        return createResourceAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixRenameView(AlterStatementSuffixRenameView object)
      {
        return createAlterStatementSuffixRenameViewAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixRename(AlterStatementSuffixRename object)
      {
        return createAlterStatementSuffixRenameAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixAddCol(AlterStatementSuffixAddCol object)
      {
        return createAlterStatementSuffixAddColAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixRenameCol(AlterStatementSuffixRenameCol object)
      {
        return createAlterStatementSuffixRenameColAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixUpdateStatsCol(AlterStatementSuffixUpdateStatsCol object)
      {
        return createAlterStatementSuffixUpdateStatsColAdapter();
      }
      @Override
      public Adapter caseAlterStatementChangeColPosition(AlterStatementChangeColPosition object)
      {
        return createAlterStatementChangeColPositionAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixAddPartitions(AlterStatementSuffixAddPartitions object)
      {
        return createAlterStatementSuffixAddPartitionsAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixAddPartitionsElement(AlterStatementSuffixAddPartitionsElement object)
      {
        return createAlterStatementSuffixAddPartitionsElementAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixTouch(AlterStatementSuffixTouch object)
      {
        return createAlterStatementSuffixTouchAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixArchive(AlterStatementSuffixArchive object)
      {
        return createAlterStatementSuffixArchiveAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixUnArchive(AlterStatementSuffixUnArchive object)
      {
        return createAlterStatementSuffixUnArchiveAdapter();
      }
      @Override
      public Adapter caseDropPartitionSpec(DropPartitionSpec object)
      {
        return createDropPartitionSpecAdapter();
      }
      @Override
      public Adapter caseDropPartitionVal(DropPartitionVal object)
      {
        return createDropPartitionValAdapter();
      }
      @Override
      public Adapter caseReplicationClause(ReplicationClause object)
      {
        return createReplicationClauseAdapter();
      }
      @Override
      public Adapter casePartitionLocation(PartitionLocation object)
      {
        return createPartitionLocationAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixDropPartitions(AlterStatementSuffixDropPartitions object)
      {
        return createAlterStatementSuffixDropPartitionsAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixProperties(AlterStatementSuffixProperties object)
      {
        return createAlterStatementSuffixPropertiesAdapter();
      }
      @Override
      public Adapter caseAlterViewSuffixProperties(AlterViewSuffixProperties object)
      {
        return createAlterViewSuffixPropertiesAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixSerdeProperties(AlterStatementSuffixSerdeProperties object)
      {
        return createAlterStatementSuffixSerdePropertiesAdapter();
      }
      @Override
      public Adapter caseTablePartitionPrefix(TablePartitionPrefix object)
      {
        return createTablePartitionPrefixAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixFileFormat(AlterStatementSuffixFileFormat object)
      {
        return createAlterStatementSuffixFileFormatAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixClusterbySortby(AlterStatementSuffixClusterbySortby object)
      {
        return createAlterStatementSuffixClusterbySortbyAdapter();
      }
      @Override
      public Adapter caseAlterTblPartitionStatementSuffixSkewedLocation(AlterTblPartitionStatementSuffixSkewedLocation object)
      {
        return createAlterTblPartitionStatementSuffixSkewedLocationAdapter();
      }
      @Override
      public Adapter caseSkewedLocations(SkewedLocations object)
      {
        return createSkewedLocationsAdapter();
      }
      @Override
      public Adapter caseSkewedLocationsList(SkewedLocationsList object)
      {
        return createSkewedLocationsListAdapter();
      }
      @Override
      public Adapter caseSkewedLocationMap(SkewedLocationMap object)
      {
        return createSkewedLocationMapAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixLocation(AlterStatementSuffixLocation object)
      {
        return createAlterStatementSuffixLocationAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixSkewedby(AlterStatementSuffixSkewedby object)
      {
        return createAlterStatementSuffixSkewedbyAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixExchangePartition(AlterStatementSuffixExchangePartition object)
      {
        return createAlterStatementSuffixExchangePartitionAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixRenamePart(AlterStatementSuffixRenamePart object)
      {
        return createAlterStatementSuffixRenamePartAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixStatsPart(AlterStatementSuffixStatsPart object)
      {
        return createAlterStatementSuffixStatsPartAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixMergeFiles(AlterStatementSuffixMergeFiles object)
      {
        return createAlterStatementSuffixMergeFilesAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixBucketNum(AlterStatementSuffixBucketNum object)
      {
        return createAlterStatementSuffixBucketNumAdapter();
      }
      @Override
      public Adapter caseAlterStatementSuffixCompact(AlterStatementSuffixCompact object)
      {
        return createAlterStatementSuffixCompactAdapter();
      }
      @Override
      public Adapter caseFileFormat(FileFormat object)
      {
        return createFileFormatAdapter();
      }
      @Override
      public Adapter caseTabTypeExpr(TabTypeExpr object)
      {
        return createTabTypeExprAdapter();
      }
      @Override
      public Adapter casePartTypeExpr(PartTypeExpr object)
      {
        return createPartTypeExprAdapter();
      }
      @Override
      public Adapter caseTableProvider(TableProvider object)
      {
        return createTableProviderAdapter();
      }
      @Override
      public Adapter caseOptionKeyValue(OptionKeyValue object)
      {
        return createOptionKeyValueAdapter();
      }
      @Override
      public Adapter caseTableComment(TableComment object)
      {
        return createTableCommentAdapter();
      }
      @Override
      public Adapter caseTablePartition(TablePartition object)
      {
        return createTablePartitionAdapter();
      }
      @Override
      public Adapter caseTableBuckets(TableBuckets object)
      {
        return createTableBucketsAdapter();
      }
      @Override
      public Adapter caseTableSkewed(TableSkewed object)
      {
        return createTableSkewedAdapter();
      }
      @Override
      public Adapter caseTableOpts(TableOpts object)
      {
        return createTableOptsAdapter();
      }
      @Override
      public Adapter caseRecordReader(RecordReader object)
      {
        return createRecordReaderAdapter();
      }
      @Override
      public Adapter caseRecordWriter(RecordWriter object)
      {
        return createRecordWriterAdapter();
      }
      @Override
      public Adapter caseRowFormat(RowFormat object)
      {
        return createRowFormatAdapter();
      }
      @Override
      public Adapter caseTableOrPartition(TableOrPartition object)
      {
        return createTableOrPartitionAdapter();
      }
      @Override
      public Adapter casePartitionSpec(PartitionSpec object)
      {
        return createPartitionSpecAdapter();
      }
      @Override
      public Adapter casePartitionVal(PartitionVal object)
      {
        return createPartitionValAdapter();
      }
      @Override
      public Adapter caseTableRowFormat(TableRowFormat object)
      {
        return createTableRowFormatAdapter();
      }
      @Override
      public Adapter caseTablePropertiesPrefixed(TablePropertiesPrefixed object)
      {
        return createTablePropertiesPrefixedAdapter();
      }
      @Override
      public Adapter caseTableProperties(TableProperties object)
      {
        return createTablePropertiesAdapter();
      }
      @Override
      public Adapter caseTablePropertiesList(TablePropertiesList object)
      {
        return createTablePropertiesListAdapter();
      }
      @Override
      public Adapter caseKeyValueProperty(KeyValueProperty object)
      {
        return createKeyValuePropertyAdapter();
      }
      @Override
      public Adapter casePropertyKey(PropertyKey object)
      {
        return createPropertyKeyAdapter();
      }
      @Override
      public Adapter casePropertyValue(PropertyValue object)
      {
        return createPropertyValueAdapter();
      }
      @Override
      public Adapter caseRowFormatSerde(RowFormatSerde object)
      {
        return createRowFormatSerdeAdapter();
      }
      @Override
      public Adapter caseRowFormatDelimited(RowFormatDelimited object)
      {
        return createRowFormatDelimitedAdapter();
      }
      @Override
      public Adapter caseTableRowFormatFieldIdentifier(TableRowFormatFieldIdentifier object)
      {
        return createTableRowFormatFieldIdentifierAdapter();
      }
      @Override
      public Adapter caseTableRowFormatCollItemsIdentifier(TableRowFormatCollItemsIdentifier object)
      {
        return createTableRowFormatCollItemsIdentifierAdapter();
      }
      @Override
      public Adapter caseTableRowFormatMapKeysIdentifier(TableRowFormatMapKeysIdentifier object)
      {
        return createTableRowFormatMapKeysIdentifierAdapter();
      }
      @Override
      public Adapter caseTableRowFormatLinesIdentifier(TableRowFormatLinesIdentifier object)
      {
        return createTableRowFormatLinesIdentifierAdapter();
      }
      @Override
      public Adapter caseTableRowNullFormat(TableRowNullFormat object)
      {
        return createTableRowNullFormatAdapter();
      }
      @Override
      public Adapter caseTableFileFormat(TableFileFormat object)
      {
        return createTableFileFormatAdapter();
      }
      @Override
      public Adapter caseTableLocation(TableLocation object)
      {
        return createTableLocationAdapter();
      }
      @Override
      public Adapter caseColumnNameList(ColumnNameList object)
      {
        return createColumnNameListAdapter();
      }
      @Override
      public Adapter caseColumnNameOrderList(ColumnNameOrderList object)
      {
        return createColumnNameOrderListAdapter();
      }
      @Override
      public Adapter caseColumnNameCommentList(ColumnNameCommentList object)
      {
        return createColumnNameCommentListAdapter();
      }
      @Override
      public Adapter caseColumnNameComment(ColumnNameComment object)
      {
        return createColumnNameCommentAdapter();
      }
      @Override
      public Adapter caseExtColumnName(ExtColumnName object)
      {
        return createExtColumnNameAdapter();
      }
      @Override
      public Adapter caseSkewedValueElement(SkewedValueElement object)
      {
        return createSkewedValueElementAdapter();
      }
      @Override
      public Adapter caseSkewedColumnValuePairList(SkewedColumnValuePairList object)
      {
        return createSkewedColumnValuePairListAdapter();
      }
      @Override
      public Adapter caseSkewedColumnValuePair(SkewedColumnValuePair object)
      {
        return createSkewedColumnValuePairAdapter();
      }
      @Override
      public Adapter caseSkewedColumnValues(SkewedColumnValues object)
      {
        return createSkewedColumnValuesAdapter();
      }
      @Override
      public Adapter caseSkewedColumnValue(SkewedColumnValue object)
      {
        return createSkewedColumnValueAdapter();
      }
      @Override
      public Adapter caseSkewedValueLocationElement(SkewedValueLocationElement object)
      {
        return createSkewedValueLocationElementAdapter();
      }
      @Override
      public Adapter caseColumnNameOrder(ColumnNameOrder object)
      {
        return createColumnNameOrderAdapter();
      }
      @Override
      public Adapter caseColumnNameType(ColumnNameType object)
      {
        return createColumnNameTypeAdapter();
      }
      @Override
      public Adapter casecolTypeList(colTypeList object)
      {
        return createcolTypeListAdapter();
      }
      @Override
      public Adapter caseType(Type object)
      {
        return createTypeAdapter();
      }
      @Override
      public Adapter casePrimitiveType(PrimitiveType object)
      {
        return createPrimitiveTypeAdapter();
      }
      @Override
      public Adapter caseListType(ListType object)
      {
        return createListTypeAdapter();
      }
      @Override
      public Adapter caseStructType(StructType object)
      {
        return createStructTypeAdapter();
      }
      @Override
      public Adapter caseMapType(MapType object)
      {
        return createMapTypeAdapter();
      }
      @Override
      public Adapter caseUnionType(UnionType object)
      {
        return createUnionTypeAdapter();
      }
      @Override
      public Adapter caseColumnRefOrder(ColumnRefOrder object)
      {
        return createColumnRefOrderAdapter();
      }
      @Override
      public Adapter caseColumnNameTypeList(ColumnNameTypeList object)
      {
        return createColumnNameTypeListAdapter();
      }
      @Override
      public Adapter caseColumnNameColonTypeList(ColumnNameColonTypeList object)
      {
        return createColumnNameColonTypeListAdapter();
      }
      @Override
      public Adapter caseColumnNameColonType(ColumnNameColonType object)
      {
        return createColumnNameColonTypeAdapter();
      }
      @Override
      public Adapter caseTableAllColumns(TableAllColumns object)
      {
        return createTableAllColumnsAdapter();
      }
      @Override
      public Adapter caseTableOrColumn(TableOrColumn object)
      {
        return createTableOrColumnAdapter();
      }
      @Override
      public Adapter caseAliasList(AliasList object)
      {
        return createAliasListAdapter();
      }
      @Override
      public Adapter caseSelectClause(SelectClause object)
      {
        return createSelectClauseAdapter();
      }
      @Override
      public Adapter caseSelectTransformClause(SelectTransformClause object)
      {
        return createSelectTransformClauseAdapter();
      }
      @Override
      public Adapter caseSelectList(SelectList object)
      {
        return createSelectListAdapter();
      }
      @Override
      public Adapter caseHintClause(HintClause object)
      {
        return createHintClauseAdapter();
      }
      @Override
      public Adapter caseHintList(HintList object)
      {
        return createHintListAdapter();
      }
      @Override
      public Adapter casehintItem(hintItem object)
      {
        return createhintItemAdapter();
      }
      @Override
      public Adapter caseHintArgs(HintArgs object)
      {
        return createHintArgsAdapter();
      }
      @Override
      public Adapter caseHintArgName(HintArgName object)
      {
        return createHintArgNameAdapter();
      }
      @Override
      public Adapter caseSelectItem(SelectItem object)
      {
        return createSelectItemAdapter();
      }
      @Override
      public Adapter casePrecedencePlusExpression(PrecedencePlusExpression object)
      {
        return createPrecedencePlusExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceAmpersandExpression(PrecedenceAmpersandExpression object)
      {
        return createPrecedenceAmpersandExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceBitwiseXorExpression(PrecedenceBitwiseXorExpression object)
      {
        return createPrecedenceBitwiseXorExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceStarExpression(PrecedenceStarExpression object)
      {
        return createPrecedenceStarExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceBitwiseOrExpression(PrecedenceBitwiseOrExpression object)
      {
        return createPrecedenceBitwiseOrExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceNotExpression(PrecedenceNotExpression object)
      {
        return createPrecedenceNotExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceAndExpression(PrecedenceAndExpression object)
      {
        return createPrecedenceAndExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceOrExpression(PrecedenceOrExpression object)
      {
        return createPrecedenceOrExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceEqualExpression(PrecedenceEqualExpression object)
      {
        return createPrecedenceEqualExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceEqualOperator(PrecedenceEqualOperator object)
      {
        return createPrecedenceEqualOperatorAdapter();
      }
      @Override
      public Adapter casePrecedenceEqualExpressionSingle(PrecedenceEqualExpressionSingle object)
      {
        return createPrecedenceEqualExpressionSingleAdapter();
      }
      @Override
      public Adapter caseExpressionsList(ExpressionsList object)
      {
        return createExpressionsListAdapter();
      }
      @Override
      public Adapter caseExpression(Expression object)
      {
        return createExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceEqualExpressionMutiple(PrecedenceEqualExpressionMutiple object)
      {
        return createPrecedenceEqualExpressionMutipleAdapter();
      }
      @Override
      public Adapter caseExpressionsToStruct(ExpressionsToStruct object)
      {
        return createExpressionsToStructAdapter();
      }
      @Override
      public Adapter caseAtomExpression(AtomExpression object)
      {
        return createAtomExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceFieldExpression(PrecedenceFieldExpression object)
      {
        return createPrecedenceFieldExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceUnaryPrefixExpression(PrecedenceUnaryPrefixExpression object)
      {
        return createPrecedenceUnaryPrefixExpressionAdapter();
      }
      @Override
      public Adapter casePrecedenceUnarySuffixExpression(PrecedenceUnarySuffixExpression object)
      {
        return createPrecedenceUnarySuffixExpressionAdapter();
      }
      @Override
      public Adapter caseSubQueryExpression(SubQueryExpression object)
      {
        return createSubQueryExpressionAdapter();
      }
      @Override
      public Adapter caseFunctionInvocation(FunctionInvocation object)
      {
        return createFunctionInvocationAdapter();
      }
      @Override
      public Adapter casePrincipalIdentifier(PrincipalIdentifier object)
      {
        return createPrincipalIdentifierAdapter();
      }
      @Override
      public Adapter caseFunction(Function object)
      {
        return createFunctionAdapter();
      }
      @Override
      public Adapter caseFunctionName(FunctionName object)
      {
        return createFunctionNameAdapter();
      }
      @Override
      public Adapter caseCastExpression(CastExpression object)
      {
        return createCastExpressionAdapter();
      }
      @Override
      public Adapter caseWhenClause(WhenClause object)
      {
        return createWhenClauseAdapter();
      }
      @Override
      public Adapter caseCaseExpression(CaseExpression object)
      {
        return createCaseExpressionAdapter();
      }
      @Override
      public Adapter caseWhenExpression(WhenExpression object)
      {
        return createWhenExpressionAdapter();
      }
      @Override
      public Adapter caseNamedExpression(NamedExpression object)
      {
        return createNamedExpressionAdapter();
      }
      @Override
      public Adapter caseTransformClause(TransformClause object)
      {
        return createTransformClauseAdapter();
      }
      @Override
      public Adapter caseSelectExpression(SelectExpression object)
      {
        return createSelectExpressionAdapter();
      }
      @Override
      public Adapter caseSelectExpressionList(SelectExpressionList object)
      {
        return createSelectExpressionListAdapter();
      }
      @Override
      public Adapter caseWindowClause(WindowClause object)
      {
        return createWindowClauseAdapter();
      }
      @Override
      public Adapter caseWindowDefinition(WindowDefinition object)
      {
        return createWindowDefinitionAdapter();
      }
      @Override
      public Adapter caseWindowSpecification(WindowSpecification object)
      {
        return createWindowSpecificationAdapter();
      }
      @Override
      public Adapter caseWindowFrame(WindowFrame object)
      {
        return createWindowFrameAdapter();
      }
      @Override
      public Adapter caseWindowRangeExpression(WindowRangeExpression object)
      {
        return createWindowRangeExpressionAdapter();
      }
      @Override
      public Adapter caseWindowValueExpression(WindowValueExpression object)
      {
        return createWindowValueExpressionAdapter();
      }
      @Override
      public Adapter caseWindowFrameStartBoundary(WindowFrameStartBoundary object)
      {
        return createWindowFrameStartBoundaryAdapter();
      }
      @Override
      public Adapter caseWindowFrameBoundary(WindowFrameBoundary object)
      {
        return createWindowFrameBoundaryAdapter();
      }
      @Override
      public Adapter caseSelectStatement(SelectStatement object)
      {
        return createSelectStatementAdapter();
      }
      @Override
      public Adapter caseSetOpSelectStatement(SetOpSelectStatement object)
      {
        return createSetOpSelectStatementAdapter();
      }
      @Override
      public Adapter caseSimpleSelectStatement(SimpleSelectStatement object)
      {
        return createSimpleSelectStatementAdapter();
      }
      @Override
      public Adapter caseSelectStatementWithCTE(SelectStatementWithCTE object)
      {
        return createSelectStatementWithCTEAdapter();
      }
      @Override
      public Adapter caseBody(Body object)
      {
        return createBodyAdapter();
      }
      @Override
      public Adapter caseInsertClause(InsertClause object)
      {
        return createInsertClauseAdapter();
      }
      @Override
      public Adapter caseLimitClause(LimitClause object)
      {
        return createLimitClauseAdapter();
      }
      @Override
      public Adapter caseColumnAssignmentClause(ColumnAssignmentClause object)
      {
        return createColumnAssignmentClauseAdapter();
      }
      @Override
      public Adapter caseSetColumnsClause(SetColumnsClause object)
      {
        return createSetColumnsClauseAdapter();
      }
      @Override
      public Adapter caseUpdateStatement(UpdateStatement object)
      {
        return createUpdateStatementAdapter();
      }
      @Override
      public Adapter caseCacheStatement(CacheStatement object)
      {
        return createCacheStatementAdapter();
      }
      @Override
      public Adapter caseCacheTableStatement(CacheTableStatement object)
      {
        return createCacheTableStatementAdapter();
      }
      @Override
      public Adapter caseUncacheTableStatement(UncacheTableStatement object)
      {
        return createUncacheTableStatementAdapter();
      }
      @Override
      public Adapter caseClearCacheStatement(ClearCacheStatement object)
      {
        return createClearCacheStatementAdapter();
      }
      @Override
      public Adapter caseWithClause(WithClause object)
      {
        return createWithClauseAdapter();
      }
      @Override
      public Adapter caseQueryStatementExpression(QueryStatementExpression object)
      {
        return createQueryStatementExpressionAdapter();
      }
      @Override
      public Adapter caseQueryStatementExpressionBody(QueryStatementExpressionBody object)
      {
        return createQueryStatementExpressionBodyAdapter();
      }
      @Override
      public Adapter caseValueRowConstructor(ValueRowConstructor object)
      {
        return createValueRowConstructorAdapter();
      }
      @Override
      public Adapter caseValuesTableConstructor(ValuesTableConstructor object)
      {
        return createValuesTableConstructorAdapter();
      }
      @Override
      public Adapter caseValuesClause(ValuesClause object)
      {
        return createValuesClauseAdapter();
      }
      @Override
      public Adapter caseTableNameColList(TableNameColList object)
      {
        return createTableNameColListAdapter();
      }
      @Override
      public Adapter caseRegularBody(RegularBody object)
      {
        return createRegularBodyAdapter();
      }
      @Override
      public Adapter caseCteStatement(CteStatement object)
      {
        return createCteStatementAdapter();
      }
      @Override
      public Adapter caseFromClause(FromClause object)
      {
        return createFromClauseAdapter();
      }
      @Override
      public Adapter caseSelectFromClause(SelectFromClause object)
      {
        return createSelectFromClauseAdapter();
      }
      @Override
      public Adapter caseJoinSource(JoinSource object)
      {
        return createJoinSourceAdapter();
      }
      @Override
      public Adapter caseJoinCond(JoinCond object)
      {
        return createJoinCondAdapter();
      }
      @Override
      public Adapter caseUniqueJoinSource(UniqueJoinSource object)
      {
        return createUniqueJoinSourceAdapter();
      }
      @Override
      public Adapter caseUniqueJoinExpr(UniqueJoinExpr object)
      {
        return createUniqueJoinExprAdapter();
      }
      @Override
      public Adapter caseJoinToken(JoinToken object)
      {
        return createJoinTokenAdapter();
      }
      @Override
      public Adapter caseLateralView(LateralView object)
      {
        return createLateralViewAdapter();
      }
      @Override
      public Adapter caseTableAlias(TableAlias object)
      {
        return createTableAliasAdapter();
      }
      @Override
      public Adapter caseFromSource(FromSource object)
      {
        return createFromSourceAdapter();
      }
      @Override
      public Adapter caseFromSource0(FromSource0 object)
      {
        return createFromSource0Adapter();
      }
      @Override
      public Adapter caseVirtualTableSource(VirtualTableSource object)
      {
        return createVirtualTableSourceAdapter();
      }
      @Override
      public Adapter caseFunctionTableSource(FunctionTableSource object)
      {
        return createFunctionTableSourceAdapter();
      }
      @Override
      public Adapter caseFromStatement(FromStatement object)
      {
        return createFromStatementAdapter();
      }
      @Override
      public Adapter caseSingleFromStatement(SingleFromStatement object)
      {
        return createSingleFromStatementAdapter();
      }
      @Override
      public Adapter caseColumnEntity(ColumnEntity object)
      {
        return createColumnEntityAdapter();
      }
      @Override
      public Adapter caseRoleEntity(RoleEntity object)
      {
        return createRoleEntityAdapter();
      }
      @Override
      public Adapter caseIndexEntity(IndexEntity object)
      {
        return createIndexEntityAdapter();
      }
      @Override
      public Adapter caseViewEntity(ViewEntity object)
      {
        return createViewEntityAdapter();
      }
      @Override
      public Adapter caseTableEntity(TableEntity object)
      {
        return createTableEntityAdapter();
      }
      @Override
      public Adapter caseDatabaseEntity(DatabaseEntity object)
      {
        return createDatabaseEntityAdapter();
      }
      @Override
      public Adapter caseIdentifierSeq(IdentifierSeq object)
      {
        return createIdentifierSeqAdapter();
      }
      @Override
      public Adapter caseIdentifierList(IdentifierList object)
      {
        return createIdentifierListAdapter();
      }
      @Override
      public Adapter caseConstant(Constant object)
      {
        return createConstantAdapter();
      }
      @Override
      public Adapter caseSTRINGSequence(STRINGSequence object)
      {
        return createSTRINGSequenceAdapter();
      }
      @Override
      public Adapter caseDateLiteral(DateLiteral object)
      {
        return createDateLiteralAdapter();
      }
      @Override
      public Adapter caseTimestampLiteral(TimestampLiteral object)
      {
        return createTimestampLiteralAdapter();
      }
      @Override
      public Adapter caseIntervalLiteral(IntervalLiteral object)
      {
        return createIntervalLiteralAdapter();
      }
      @Override
      public Adapter caseIntervalConstant(IntervalConstant object)
      {
        return createIntervalConstantAdapter();
      }
      @Override
      public Adapter caseRulesWithTableRef(RulesWithTableRef object)
      {
        return createRulesWithTableRefAdapter();
      }
      @Override
      public Adapter caseRulesWithViewRef(RulesWithViewRef object)
      {
        return createRulesWithViewRefAdapter();
      }
      @Override
      public Adapter caseRulesWithColumnRef(RulesWithColumnRef object)
      {
        return createRulesWithColumnRefAdapter();
      }
      @Override
      public Adapter caseRulesWithDatabaseRef(RulesWithDatabaseRef object)
      {
        return createRulesWithDatabaseRefAdapter();
      }
      @Override
      public Adapter caseStatementsWithIfExists(StatementsWithIfExists object)
      {
        return createStatementsWithIfExistsAdapter();
      }
      @Override
      public Adapter caseStatementsWithIfNotExists(StatementsWithIfNotExists object)
      {
        return createStatementsWithIfNotExistsAdapter();
      }
      @Override
      public Adapter defaultCase(EObject object)
      {
        return createEObjectAdapter();
      }
    };

  /**
   * Creates an adapter for the <code>target</code>.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   * @generated
   */
  @Override
  public Adapter createAdapter(Notifier target)
  {
    return modelSwitch.doSwitch((EObject)target);
  }


  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Statements <em>Statements</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Statements
   * @generated
   */
  public Adapter createStatementsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement <em>Sql Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement
   * @generated
   */
  public Adapter createSqlStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetStatement <em>Set Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SetStatement
   * @generated
   */
  public Adapter createSetStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement <em>Reset Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ResetStatement
   * @generated
   */
  public Adapter createResetStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement <em>DDL Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DDLStatement
   * @generated
   */
  public Adapter createDDLStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement <em>Explain Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement
   * @generated
   */
  public Adapter createExplainStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement <em>Exec Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExecStatement
   * @generated
   */
  public Adapter createExecStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement <em>Load Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.LoadStatement
   * @generated
   */
  public Adapter createLoadStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement <em>Export Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExportStatement
   * @generated
   */
  public Adapter createExportStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement <em>Import Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ImportStatement
   * @generated
   */
  public Adapter createImportStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement <em>Create Database Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateDatabaseStatement
   * @generated
   */
  public Adapter createCreateDatabaseStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DatabaseComment <em>Database Comment</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DatabaseComment
   * @generated
   */
  public Adapter createDatabaseCommentAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DbLocation <em>Db Location</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DbLocation
   * @generated
   */
  public Adapter createDbLocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DbProperties <em>Db Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DbProperties
   * @generated
   */
  public Adapter createDbPropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DbPropertiesList <em>Db Properties List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DbPropertiesList
   * @generated
   */
  public Adapter createDbPropertiesListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UseStatement <em>Use Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UseStatement
   * @generated
   */
  public Adapter createUseStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropDatabaseStatement <em>Drop Database Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropDatabaseStatement
   * @generated
   */
  public Adapter createDropDatabaseStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GroupByClause <em>Group By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GroupByClause
   * @generated
   */
  public Adapter createGroupByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpression <em>Grouping Set Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpression
   * @generated
   */
  public Adapter createGroupingSetExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpressionMultiple <em>Grouping Set Expression Multiple</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GroupingSetExpressionMultiple
   * @generated
   */
  public Adapter createGroupingSetExpressionMultipleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GroupingExpressionSingle <em>Grouping Expression Single</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GroupingExpressionSingle
   * @generated
   */
  public Adapter createGroupingExpressionSingleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HavingClause <em>Having Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HavingClause
   * @generated
   */
  public Adapter createHavingClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HavingCondition <em>Having Condition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HavingCondition
   * @generated
   */
  public Adapter createHavingConditionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsInParenthese <em>Expressions In Parenthese</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsInParenthese
   * @generated
   */
  public Adapter createExpressionsInParentheseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsNotInParenthese <em>Expressions Not In Parenthese</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsNotInParenthese
   * @generated
   */
  public Adapter createExpressionsNotInParentheseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderInParenthese <em>Column Ref Order In Parenthese</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderInParenthese
   * @generated
   */
  public Adapter createColumnRefOrderInParentheseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderNotInParenthese <em>Column Ref Order Not In Parenthese</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrderNotInParenthese
   * @generated
   */
  public Adapter createColumnRefOrderNotInParentheseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.OrderByClause <em>Order By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.OrderByClause
   * @generated
   */
  public Adapter createOrderByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartitionByClause <em>Partition By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartitionByClause
   * @generated
   */
  public Adapter createPartitionByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DistributeByClause <em>Distribute By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DistributeByClause
   * @generated
   */
  public Adapter createDistributeByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ClusterByClause <em>Cluster By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ClusterByClause
   * @generated
   */
  public Adapter createClusterByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SortByClause <em>Sort By Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SortByClause
   * @generated
   */
  public Adapter createSortByClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartitioningSpec <em>Partitioning Spec</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartitioningSpec
   * @generated
   */
  public Adapter createPartitioningSpecAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WhereClause <em>Where Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WhereClause
   * @generated
   */
  public Adapter createWhereClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableBucketSample <em>Table Bucket Sample</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableBucketSample
   * @generated
   */
  public Adapter createTableBucketSampleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SplitSample <em>Split Sample</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SplitSample
   * @generated
   */
  public Adapter createSplitSampleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableSample <em>Table Sample</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableSample
   * @generated
   */
  public Adapter createTableSampleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Table <em>Table</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Table
   * @generated
   */
  public Adapter createTableAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartiallyScopedTable <em>Partially Scoped Table</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartiallyScopedTable
   * @generated
   */
  public Adapter createPartiallyScopedTableAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableSource <em>Table Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableSource
   * @generated
   */
  public Adapter createTableSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.View <em>View</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.View
   * @generated
   */
  public Adapter createViewAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetPropertyName <em>Set Property Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SetPropertyName
   * @generated
   */
  public Adapter createSetPropertyNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SubQuerySource <em>Sub Query Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SubQuerySource
   * @generated
   */
  public Adapter createSubQuerySourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement <em>Create Table Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement
   * @generated
   */
  public Adapter createCreateTableStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropTableStatement <em>Drop Table Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropTableStatement
   * @generated
   */
  public Adapter createDropTableStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TruncateTableStatement <em>Truncate Table Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TruncateTableStatement
   * @generated
   */
  public Adapter createTruncateTableStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatement <em>Alter Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatement
   * @generated
   */
  public Adapter createAlterStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RefreshStatement <em>Refresh Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RefreshStatement
   * @generated
   */
  public Adapter createRefreshStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement <em>Show Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement
   * @generated
   */
  public Adapter createShowStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef <em>Database Ref</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef
   * @generated
   */
  public Adapter createDatabaseRefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LockStatement <em>Lock Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.LockStatement
   * @generated
   */
  public Adapter createLockStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LockDatabase <em>Lock Database</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.LockDatabase
   * @generated
   */
  public Adapter createLockDatabaseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UnlockStatement <em>Unlock Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UnlockStatement
   * @generated
   */
  public Adapter createUnlockStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UnlockDatabase <em>Unlock Database</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UnlockDatabase
   * @generated
   */
  public Adapter createUnlockDatabaseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateRoleStatement <em>Create Role Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateRoleStatement
   * @generated
   */
  public Adapter createCreateRoleStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropRoleStatement <em>Drop Role Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropRoleStatement
   * @generated
   */
  public Adapter createDropRoleStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GrantPrivileges <em>Grant Privileges</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GrantPrivileges
   * @generated
   */
  public Adapter createGrantPrivilegesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RevokePrivileges <em>Revoke Privileges</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RevokePrivileges
   * @generated
   */
  public Adapter createRevokePrivilegesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.GrantRole <em>Grant Role</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.GrantRole
   * @generated
   */
  public Adapter createGrantRoleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RevokeRole <em>Revoke Role</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RevokeRole
   * @generated
   */
  public Adapter createRevokeRoleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowRoleGrants <em>Show Role Grants</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowRoleGrants
   * @generated
   */
  public Adapter createShowRoleGrantsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowRoles <em>Show Roles</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowRoles
   * @generated
   */
  public Adapter createShowRolesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowCurrentRole <em>Show Current Role</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowCurrentRole
   * @generated
   */
  public Adapter createShowCurrentRoleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetRole <em>Set Role</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SetRole
   * @generated
   */
  public Adapter createSetRoleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowGrants <em>Show Grants</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowGrants
   * @generated
   */
  public Adapter createShowGrantsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowRolePrincipals <em>Show Role Principals</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowRolePrincipals
   * @generated
   */
  public Adapter createShowRolePrincipalsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeIncludeColObject <em>Privilege Include Col Object</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeIncludeColObject
   * @generated
   */
  public Adapter createPrivilegeIncludeColObjectAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeObject <em>Privilege Object</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeObject
   * @generated
   */
  public Adapter createPrivilegeObjectAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivObject <em>Priv Object</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivObject
   * @generated
   */
  public Adapter createPrivObjectAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivObjectCols <em>Priv Object Cols</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivObjectCols
   * @generated
   */
  public Adapter createPrivObjectColsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeList <em>Privilege List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivilegeList
   * @generated
   */
  public Adapter createPrivilegeListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrivlegeDef <em>Privlege Def</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrivlegeDef
   * @generated
   */
  public Adapter createPrivlegeDefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement <em>Create Function Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement
   * @generated
   */
  public Adapter createCreateFunctionStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement <em>Drop Function Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement
   * @generated
   */
  public Adapter createDropFunctionStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ReloadFunctionStatement <em>Reload Function Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ReloadFunctionStatement
   * @generated
   */
  public Adapter createReloadFunctionStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateMacroStatement <em>Create Macro Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateMacroStatement
   * @generated
   */
  public Adapter createCreateMacroStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropMacroStatement <em>Drop Macro Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropMacroStatement
   * @generated
   */
  public Adapter createDropMacroStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement <em>Create View Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement
   * @generated
   */
  public Adapter createCreateViewStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ViewPartition <em>View Partition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ViewPartition
   * @generated
   */
  public Adapter createViewPartitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropViewStatement <em>Drop View Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropViewStatement
   * @generated
   */
  public Adapter createDropViewStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowFunctionIdentifier <em>Show Function Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowFunctionIdentifier
   * @generated
   */
  public Adapter createShowFunctionIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ShowStmtIdentifier <em>Show Stmt Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ShowStmtIdentifier
   * @generated
   */
  public Adapter createShowStmtIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DescFuncNames <em>Desc Func Names</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DescFuncNames
   * @generated
   */
  public Adapter createDescFuncNamesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DescStatement <em>Desc Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DescStatement
   * @generated
   */
  public Adapter createDescStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AnalyzeStatement <em>Analyze Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AnalyzeStatement
   * @generated
   */
  public Adapter createAnalyzeStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterTableStatementSuffix <em>Alter Table Statement Suffix</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterTableStatementSuffix
   * @generated
   */
  public Adapter createAlterTableStatementSuffixAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffix <em>Alter Tbl Partition Statement Suffix</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffix
   * @generated
   */
  public Adapter createAlterTblPartitionStatementSuffixAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementPartitionKeyType <em>Alter Statement Partition Key Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementPartitionKeyType
   * @generated
   */
  public Adapter createAlterStatementPartitionKeyTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterViewStatementSuffix <em>Alter View Statement Suffix</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterViewStatementSuffix
   * @generated
   */
  public Adapter createAlterViewStatementSuffixAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseStatementSuffix <em>Alter Database Statement Suffix</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseStatementSuffix
   * @generated
   */
  public Adapter createAlterDatabaseStatementSuffixAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixSetOwner <em>Alter Database Suffix Set Owner</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixSetOwner
   * @generated
   */
  public Adapter createAlterDatabaseSuffixSetOwnerAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixProperties <em>Alter Database Suffix Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterDatabaseSuffixProperties
   * @generated
   */
  public Adapter createAlterDatabaseSuffixPropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification <em>Principal Specification</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrincipalSpecification
   * @generated
   */
  public Adapter createPrincipalSpecificationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrincipalName <em>Principal Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrincipalName
   * @generated
   */
  public Adapter createPrincipalNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.MetastoreCheck <em>Metastore Check</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.MetastoreCheck
   * @generated
   */
  public Adapter createMetastoreCheckAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ListTableName <em>List Table Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ListTableName
   * @generated
   */
  public Adapter createListTableNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ResourceList <em>Resource List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ResourceList
   * @generated
   */
  public Adapter createResourceListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Resource <em>Resource</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Resource
   * @generated
   */
  public Adapter createResourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameView <em>Alter Statement Suffix Rename View</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameView
   * @generated
   */
  public Adapter createAlterStatementSuffixRenameViewAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRename <em>Alter Statement Suffix Rename</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRename
   * @generated
   */
  public Adapter createAlterStatementSuffixRenameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddCol <em>Alter Statement Suffix Add Col</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddCol
   * @generated
   */
  public Adapter createAlterStatementSuffixAddColAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameCol <em>Alter Statement Suffix Rename Col</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenameCol
   * @generated
   */
  public Adapter createAlterStatementSuffixRenameColAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUpdateStatsCol <em>Alter Statement Suffix Update Stats Col</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUpdateStatsCol
   * @generated
   */
  public Adapter createAlterStatementSuffixUpdateStatsColAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementChangeColPosition <em>Alter Statement Change Col Position</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementChangeColPosition
   * @generated
   */
  public Adapter createAlterStatementChangeColPositionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitions <em>Alter Statement Suffix Add Partitions</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitions
   * @generated
   */
  public Adapter createAlterStatementSuffixAddPartitionsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitionsElement <em>Alter Statement Suffix Add Partitions Element</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixAddPartitionsElement
   * @generated
   */
  public Adapter createAlterStatementSuffixAddPartitionsElementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixTouch <em>Alter Statement Suffix Touch</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixTouch
   * @generated
   */
  public Adapter createAlterStatementSuffixTouchAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixArchive <em>Alter Statement Suffix Archive</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixArchive
   * @generated
   */
  public Adapter createAlterStatementSuffixArchiveAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUnArchive <em>Alter Statement Suffix Un Archive</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixUnArchive
   * @generated
   */
  public Adapter createAlterStatementSuffixUnArchiveAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionSpec <em>Drop Partition Spec</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionSpec
   * @generated
   */
  public Adapter createDropPartitionSpecAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionVal <em>Drop Partition Val</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DropPartitionVal
   * @generated
   */
  public Adapter createDropPartitionValAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ReplicationClause <em>Replication Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ReplicationClause
   * @generated
   */
  public Adapter createReplicationClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartitionLocation <em>Partition Location</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartitionLocation
   * @generated
   */
  public Adapter createPartitionLocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixDropPartitions <em>Alter Statement Suffix Drop Partitions</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixDropPartitions
   * @generated
   */
  public Adapter createAlterStatementSuffixDropPartitionsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixProperties <em>Alter Statement Suffix Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixProperties
   * @generated
   */
  public Adapter createAlterStatementSuffixPropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterViewSuffixProperties <em>Alter View Suffix Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterViewSuffixProperties
   * @generated
   */
  public Adapter createAlterViewSuffixPropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSerdeProperties <em>Alter Statement Suffix Serde Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSerdeProperties
   * @generated
   */
  public Adapter createAlterStatementSuffixSerdePropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TablePartitionPrefix <em>Table Partition Prefix</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TablePartitionPrefix
   * @generated
   */
  public Adapter createTablePartitionPrefixAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixFileFormat <em>Alter Statement Suffix File Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixFileFormat
   * @generated
   */
  public Adapter createAlterStatementSuffixFileFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixClusterbySortby <em>Alter Statement Suffix Clusterby Sortby</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixClusterbySortby
   * @generated
   */
  public Adapter createAlterStatementSuffixClusterbySortbyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffixSkewedLocation <em>Alter Tbl Partition Statement Suffix Skewed Location</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterTblPartitionStatementSuffixSkewedLocation
   * @generated
   */
  public Adapter createAlterTblPartitionStatementSuffixSkewedLocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocations <em>Skewed Locations</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocations
   * @generated
   */
  public Adapter createSkewedLocationsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationsList <em>Skewed Locations List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationsList
   * @generated
   */
  public Adapter createSkewedLocationsListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationMap <em>Skewed Location Map</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedLocationMap
   * @generated
   */
  public Adapter createSkewedLocationMapAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixLocation <em>Alter Statement Suffix Location</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixLocation
   * @generated
   */
  public Adapter createAlterStatementSuffixLocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSkewedby <em>Alter Statement Suffix Skewedby</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixSkewedby
   * @generated
   */
  public Adapter createAlterStatementSuffixSkewedbyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixExchangePartition <em>Alter Statement Suffix Exchange Partition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixExchangePartition
   * @generated
   */
  public Adapter createAlterStatementSuffixExchangePartitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenamePart <em>Alter Statement Suffix Rename Part</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixRenamePart
   * @generated
   */
  public Adapter createAlterStatementSuffixRenamePartAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixStatsPart <em>Alter Statement Suffix Stats Part</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixStatsPart
   * @generated
   */
  public Adapter createAlterStatementSuffixStatsPartAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixMergeFiles <em>Alter Statement Suffix Merge Files</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixMergeFiles
   * @generated
   */
  public Adapter createAlterStatementSuffixMergeFilesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixBucketNum <em>Alter Statement Suffix Bucket Num</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixBucketNum
   * @generated
   */
  public Adapter createAlterStatementSuffixBucketNumAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixCompact <em>Alter Statement Suffix Compact</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AlterStatementSuffixCompact
   * @generated
   */
  public Adapter createAlterStatementSuffixCompactAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FileFormat <em>File Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FileFormat
   * @generated
   */
  public Adapter createFileFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TabTypeExpr <em>Tab Type Expr</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TabTypeExpr
   * @generated
   */
  public Adapter createTabTypeExprAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartTypeExpr <em>Part Type Expr</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartTypeExpr
   * @generated
   */
  public Adapter createPartTypeExprAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableProvider <em>Table Provider</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableProvider
   * @generated
   */
  public Adapter createTableProviderAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.OptionKeyValue <em>Option Key Value</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.OptionKeyValue
   * @generated
   */
  public Adapter createOptionKeyValueAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableComment <em>Table Comment</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableComment
   * @generated
   */
  public Adapter createTableCommentAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TablePartition <em>Table Partition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TablePartition
   * @generated
   */
  public Adapter createTablePartitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableBuckets <em>Table Buckets</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableBuckets
   * @generated
   */
  public Adapter createTableBucketsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableSkewed <em>Table Skewed</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableSkewed
   * @generated
   */
  public Adapter createTableSkewedAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableOpts <em>Table Opts</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableOpts
   * @generated
   */
  public Adapter createTableOptsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RecordReader <em>Record Reader</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RecordReader
   * @generated
   */
  public Adapter createRecordReaderAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RecordWriter <em>Record Writer</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RecordWriter
   * @generated
   */
  public Adapter createRecordWriterAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RowFormat <em>Row Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RowFormat
   * @generated
   */
  public Adapter createRowFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableOrPartition <em>Table Or Partition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableOrPartition
   * @generated
   */
  public Adapter createTableOrPartitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartitionSpec <em>Partition Spec</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartitionSpec
   * @generated
   */
  public Adapter createPartitionSpecAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PartitionVal <em>Partition Val</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PartitionVal
   * @generated
   */
  public Adapter createPartitionValAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormat <em>Table Row Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormat
   * @generated
   */
  public Adapter createTableRowFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesPrefixed <em>Table Properties Prefixed</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesPrefixed
   * @generated
   */
  public Adapter createTablePropertiesPrefixedAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableProperties <em>Table Properties</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableProperties
   * @generated
   */
  public Adapter createTablePropertiesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesList <em>Table Properties List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TablePropertiesList
   * @generated
   */
  public Adapter createTablePropertiesListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.KeyValueProperty <em>Key Value Property</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.KeyValueProperty
   * @generated
   */
  public Adapter createKeyValuePropertyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PropertyKey <em>Property Key</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PropertyKey
   * @generated
   */
  public Adapter createPropertyKeyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PropertyValue <em>Property Value</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PropertyValue
   * @generated
   */
  public Adapter createPropertyValueAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RowFormatSerde <em>Row Format Serde</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RowFormatSerde
   * @generated
   */
  public Adapter createRowFormatSerdeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RowFormatDelimited <em>Row Format Delimited</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RowFormatDelimited
   * @generated
   */
  public Adapter createRowFormatDelimitedAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatFieldIdentifier <em>Table Row Format Field Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatFieldIdentifier
   * @generated
   */
  public Adapter createTableRowFormatFieldIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatCollItemsIdentifier <em>Table Row Format Coll Items Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatCollItemsIdentifier
   * @generated
   */
  public Adapter createTableRowFormatCollItemsIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatMapKeysIdentifier <em>Table Row Format Map Keys Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatMapKeysIdentifier
   * @generated
   */
  public Adapter createTableRowFormatMapKeysIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatLinesIdentifier <em>Table Row Format Lines Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowFormatLinesIdentifier
   * @generated
   */
  public Adapter createTableRowFormatLinesIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableRowNullFormat <em>Table Row Null Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableRowNullFormat
   * @generated
   */
  public Adapter createTableRowNullFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableFileFormat <em>Table File Format</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableFileFormat
   * @generated
   */
  public Adapter createTableFileFormatAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableLocation <em>Table Location</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableLocation
   * @generated
   */
  public Adapter createTableLocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameList <em>Column Name List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameList
   * @generated
   */
  public Adapter createColumnNameListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrderList <em>Column Name Order List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrderList
   * @generated
   */
  public Adapter createColumnNameOrderListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameCommentList <em>Column Name Comment List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameCommentList
   * @generated
   */
  public Adapter createColumnNameCommentListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameComment <em>Column Name Comment</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameComment
   * @generated
   */
  public Adapter createColumnNameCommentAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExtColumnName <em>Ext Column Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExtColumnName
   * @generated
   */
  public Adapter createExtColumnNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueElement <em>Skewed Value Element</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueElement
   * @generated
   */
  public Adapter createSkewedValueElementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePairList <em>Skewed Column Value Pair List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePairList
   * @generated
   */
  public Adapter createSkewedColumnValuePairListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePair <em>Skewed Column Value Pair</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValuePair
   * @generated
   */
  public Adapter createSkewedColumnValuePairAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValues <em>Skewed Column Values</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValues
   * @generated
   */
  public Adapter createSkewedColumnValuesAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValue <em>Skewed Column Value</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedColumnValue
   * @generated
   */
  public Adapter createSkewedColumnValueAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueLocationElement <em>Skewed Value Location Element</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SkewedValueLocationElement
   * @generated
   */
  public Adapter createSkewedValueLocationElementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrder <em>Column Name Order</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameOrder
   * @generated
   */
  public Adapter createColumnNameOrderAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameType <em>Column Name Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameType
   * @generated
   */
  public Adapter createColumnNameTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.colTypeList <em>col Type List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.colTypeList
   * @generated
   */
  public Adapter createcolTypeListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Type <em>Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Type
   * @generated
   */
  public Adapter createTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrimitiveType <em>Primitive Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrimitiveType
   * @generated
   */
  public Adapter createPrimitiveTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ListType <em>List Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ListType
   * @generated
   */
  public Adapter createListTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.StructType <em>Struct Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.StructType
   * @generated
   */
  public Adapter createStructTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.MapType <em>Map Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.MapType
   * @generated
   */
  public Adapter createMapTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UnionType <em>Union Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UnionType
   * @generated
   */
  public Adapter createUnionTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrder <em>Column Ref Order</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnRefOrder
   * @generated
   */
  public Adapter createColumnRefOrderAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList <em>Column Name Type List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameTypeList
   * @generated
   */
  public Adapter createColumnNameTypeListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonTypeList <em>Column Name Colon Type List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonTypeList
   * @generated
   */
  public Adapter createColumnNameColonTypeListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonType <em>Column Name Colon Type</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnNameColonType
   * @generated
   */
  public Adapter createColumnNameColonTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableAllColumns <em>Table All Columns</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableAllColumns
   * @generated
   */
  public Adapter createTableAllColumnsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableOrColumn <em>Table Or Column</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableOrColumn
   * @generated
   */
  public Adapter createTableOrColumnAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AliasList <em>Alias List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AliasList
   * @generated
   */
  public Adapter createAliasListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectClause <em>Select Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectClause
   * @generated
   */
  public Adapter createSelectClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectTransformClause <em>Select Transform Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectTransformClause
   * @generated
   */
  public Adapter createSelectTransformClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectList <em>Select List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectList
   * @generated
   */
  public Adapter createSelectListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HintClause <em>Hint Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HintClause
   * @generated
   */
  public Adapter createHintClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HintList <em>Hint List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HintList
   * @generated
   */
  public Adapter createHintListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.hintItem <em>hint Item</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.hintItem
   * @generated
   */
  public Adapter createhintItemAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HintArgs <em>Hint Args</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HintArgs
   * @generated
   */
  public Adapter createHintArgsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.HintArgName <em>Hint Arg Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.HintArgName
   * @generated
   */
  public Adapter createHintArgNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectItem <em>Select Item</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectItem
   * @generated
   */
  public Adapter createSelectItemAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedencePlusExpression <em>Precedence Plus Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedencePlusExpression
   * @generated
   */
  public Adapter createPrecedencePlusExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAmpersandExpression <em>Precedence Ampersand Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAmpersandExpression
   * @generated
   */
  public Adapter createPrecedenceAmpersandExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseXorExpression <em>Precedence Bitwise Xor Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseXorExpression
   * @generated
   */
  public Adapter createPrecedenceBitwiseXorExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceStarExpression <em>Precedence Star Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceStarExpression
   * @generated
   */
  public Adapter createPrecedenceStarExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseOrExpression <em>Precedence Bitwise Or Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceBitwiseOrExpression
   * @generated
   */
  public Adapter createPrecedenceBitwiseOrExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceNotExpression <em>Precedence Not Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceNotExpression
   * @generated
   */
  public Adapter createPrecedenceNotExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAndExpression <em>Precedence And Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceAndExpression
   * @generated
   */
  public Adapter createPrecedenceAndExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceOrExpression <em>Precedence Or Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceOrExpression
   * @generated
   */
  public Adapter createPrecedenceOrExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpression <em>Precedence Equal Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpression
   * @generated
   */
  public Adapter createPrecedenceEqualExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualOperator <em>Precedence Equal Operator</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualOperator
   * @generated
   */
  public Adapter createPrecedenceEqualOperatorAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionSingle <em>Precedence Equal Expression Single</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionSingle
   * @generated
   */
  public Adapter createPrecedenceEqualExpressionSingleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsList <em>Expressions List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsList
   * @generated
   */
  public Adapter createExpressionsListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Expression <em>Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Expression
   * @generated
   */
  public Adapter createExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionMutiple <em>Precedence Equal Expression Mutiple</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceEqualExpressionMutiple
   * @generated
   */
  public Adapter createPrecedenceEqualExpressionMutipleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsToStruct <em>Expressions To Struct</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ExpressionsToStruct
   * @generated
   */
  public Adapter createExpressionsToStructAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.AtomExpression <em>Atom Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.AtomExpression
   * @generated
   */
  public Adapter createAtomExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceFieldExpression <em>Precedence Field Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceFieldExpression
   * @generated
   */
  public Adapter createPrecedenceFieldExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnaryPrefixExpression <em>Precedence Unary Prefix Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnaryPrefixExpression
   * @generated
   */
  public Adapter createPrecedenceUnaryPrefixExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnarySuffixExpression <em>Precedence Unary Suffix Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceUnarySuffixExpression
   * @generated
   */
  public Adapter createPrecedenceUnarySuffixExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SubQueryExpression <em>Sub Query Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SubQueryExpression
   * @generated
   */
  public Adapter createSubQueryExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionInvocation <em>Function Invocation</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionInvocation
   * @generated
   */
  public Adapter createFunctionInvocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.PrincipalIdentifier <em>Principal Identifier</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.PrincipalIdentifier
   * @generated
   */
  public Adapter createPrincipalIdentifierAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Function <em>Function</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Function
   * @generated
   */
  public Adapter createFunctionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionName <em>Function Name</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionName
   * @generated
   */
  public Adapter createFunctionNameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CastExpression <em>Cast Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CastExpression
   * @generated
   */
  public Adapter createCastExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WhenClause <em>When Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WhenClause
   * @generated
   */
  public Adapter createWhenClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CaseExpression <em>Case Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CaseExpression
   * @generated
   */
  public Adapter createCaseExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WhenExpression <em>When Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WhenExpression
   * @generated
   */
  public Adapter createWhenExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.NamedExpression <em>Named Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.NamedExpression
   * @generated
   */
  public Adapter createNamedExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TransformClause <em>Transform Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TransformClause
   * @generated
   */
  public Adapter createTransformClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectExpression <em>Select Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectExpression
   * @generated
   */
  public Adapter createSelectExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectExpressionList <em>Select Expression List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectExpressionList
   * @generated
   */
  public Adapter createSelectExpressionListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowClause <em>Window Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowClause
   * @generated
   */
  public Adapter createWindowClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowDefinition <em>Window Definition</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowDefinition
   * @generated
   */
  public Adapter createWindowDefinitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowSpecification <em>Window Specification</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowSpecification
   * @generated
   */
  public Adapter createWindowSpecificationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowFrame <em>Window Frame</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowFrame
   * @generated
   */
  public Adapter createWindowFrameAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowRangeExpression <em>Window Range Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowRangeExpression
   * @generated
   */
  public Adapter createWindowRangeExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowValueExpression <em>Window Value Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowValueExpression
   * @generated
   */
  public Adapter createWindowValueExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameStartBoundary <em>Window Frame Start Boundary</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameStartBoundary
   * @generated
   */
  public Adapter createWindowFrameStartBoundaryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameBoundary <em>Window Frame Boundary</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WindowFrameBoundary
   * @generated
   */
  public Adapter createWindowFrameBoundaryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectStatement <em>Select Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectStatement
   * @generated
   */
  public Adapter createSelectStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetOpSelectStatement <em>Set Op Select Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SetOpSelectStatement
   * @generated
   */
  public Adapter createSetOpSelectStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SimpleSelectStatement <em>Simple Select Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SimpleSelectStatement
   * @generated
   */
  public Adapter createSimpleSelectStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectStatementWithCTE <em>Select Statement With CTE</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectStatementWithCTE
   * @generated
   */
  public Adapter createSelectStatementWithCTEAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Body <em>Body</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Body
   * @generated
   */
  public Adapter createBodyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.InsertClause <em>Insert Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.InsertClause
   * @generated
   */
  public Adapter createInsertClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LimitClause <em>Limit Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.LimitClause
   * @generated
   */
  public Adapter createLimitClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnAssignmentClause <em>Column Assignment Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnAssignmentClause
   * @generated
   */
  public Adapter createColumnAssignmentClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SetColumnsClause <em>Set Columns Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SetColumnsClause
   * @generated
   */
  public Adapter createSetColumnsClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UpdateStatement <em>Update Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UpdateStatement
   * @generated
   */
  public Adapter createUpdateStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CacheStatement <em>Cache Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CacheStatement
   * @generated
   */
  public Adapter createCacheStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement <em>Cache Table Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CacheTableStatement
   * @generated
   */
  public Adapter createCacheTableStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement <em>Uncache Table Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UncacheTableStatement
   * @generated
   */
  public Adapter createUncacheTableStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ClearCacheStatement <em>Clear Cache Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ClearCacheStatement
   * @generated
   */
  public Adapter createClearCacheStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.WithClause <em>With Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.WithClause
   * @generated
   */
  public Adapter createWithClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpression <em>Query Statement Expression</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpression
   * @generated
   */
  public Adapter createQueryStatementExpressionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpressionBody <em>Query Statement Expression Body</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.QueryStatementExpressionBody
   * @generated
   */
  public Adapter createQueryStatementExpressionBodyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ValueRowConstructor <em>Value Row Constructor</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ValueRowConstructor
   * @generated
   */
  public Adapter createValueRowConstructorAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ValuesTableConstructor <em>Values Table Constructor</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ValuesTableConstructor
   * @generated
   */
  public Adapter createValuesTableConstructorAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ValuesClause <em>Values Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ValuesClause
   * @generated
   */
  public Adapter createValuesClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableNameColList <em>Table Name Col List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableNameColList
   * @generated
   */
  public Adapter createTableNameColListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RegularBody <em>Regular Body</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RegularBody
   * @generated
   */
  public Adapter createRegularBodyAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.CteStatement <em>Cte Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.CteStatement
   * @generated
   */
  public Adapter createCteStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromClause <em>Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FromClause
   * @generated
   */
  public Adapter createFromClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SelectFromClause <em>Select From Clause</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SelectFromClause
   * @generated
   */
  public Adapter createSelectFromClauseAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.JoinSource <em>Join Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.JoinSource
   * @generated
   */
  public Adapter createJoinSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.JoinCond <em>Join Cond</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.JoinCond
   * @generated
   */
  public Adapter createJoinCondAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinSource <em>Unique Join Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinSource
   * @generated
   */
  public Adapter createUniqueJoinSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinExpr <em>Unique Join Expr</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.UniqueJoinExpr
   * @generated
   */
  public Adapter createUniqueJoinExprAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.JoinToken <em>Join Token</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.JoinToken
   * @generated
   */
  public Adapter createJoinTokenAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.LateralView <em>Lateral View</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.LateralView
   * @generated
   */
  public Adapter createLateralViewAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableAlias <em>Table Alias</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableAlias
   * @generated
   */
  public Adapter createTableAliasAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource <em>Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource
   * @generated
   */
  public Adapter createFromSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromSource0 <em>Source0</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FromSource0
   * @generated
   */
  public Adapter createFromSource0Adapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource <em>Virtual Table Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.VirtualTableSource
   * @generated
   */
  public Adapter createVirtualTableSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource <em>Function Table Source</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FunctionTableSource
   * @generated
   */
  public Adapter createFunctionTableSourceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.FromStatement <em>From Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.FromStatement
   * @generated
   */
  public Adapter createFromStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement <em>Single From Statement</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.SingleFromStatement
   * @generated
   */
  public Adapter createSingleFromStatementAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity <em>Column Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ColumnEntity
   * @generated
   */
  public Adapter createColumnEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity <em>Role Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RoleEntity
   * @generated
   */
  public Adapter createRoleEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity <em>Index Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.IndexEntity
   * @generated
   */
  public Adapter createIndexEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity <em>View Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.ViewEntity
   * @generated
   */
  public Adapter createViewEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TableEntity <em>Table Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TableEntity
   * @generated
   */
  public Adapter createTableEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity <em>Database Entity</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity
   * @generated
   */
  public Adapter createDatabaseEntityAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq <em>Seq</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierSeq
   * @generated
   */
  public Adapter createIdentifierSeqAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList <em>List</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.IdentifierList
   * @generated
   */
  public Adapter createIdentifierListAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.Constant <em>Constant</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.Constant
   * @generated
   */
  public Adapter createConstantAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence <em>STRING Sequence</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence
   * @generated
   */
  public Adapter createSTRINGSequenceAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral <em>Date Literal</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral
   * @generated
   */
  public Adapter createDateLiteralAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral <em>Timestamp Literal</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral
   * @generated
   */
  public Adapter createTimestampLiteralAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral <em>Interval Literal</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral
   * @generated
   */
  public Adapter createIntervalLiteralAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant <em>Interval Constant</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.IntervalConstant
   * @generated
   */
  public Adapter createIntervalConstantAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef <em>Rules With Table Ref</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef
   * @generated
   */
  public Adapter createRulesWithTableRefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef <em>Rules With View Ref</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef
   * @generated
   */
  public Adapter createRulesWithViewRefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef <em>Rules With Column Ref</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithColumnRef
   * @generated
   */
  public Adapter createRulesWithColumnRefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef <em>Rules With Database Ref</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef
   * @generated
   */
  public Adapter createRulesWithDatabaseRefAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists <em>Statements With If Exists</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfExists
   * @generated
   */
  public Adapter createStatementsWithIfExistsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists <em>Statements With If Not Exists</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.datastax.studio.ide.spark.sql.sparkSql.StatementsWithIfNotExists
   * @generated
   */
  public Adapter createStatementsWithIfNotExistsAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for the default case.
   * <!-- begin-user-doc -->
   * This default implementation returns null.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @generated
   */
  public Adapter createEObjectAdapter()
  {
    return null;
  }

} //SparkSqlAdapterFactory
