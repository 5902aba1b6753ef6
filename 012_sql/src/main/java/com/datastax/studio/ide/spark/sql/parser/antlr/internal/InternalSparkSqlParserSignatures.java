/*
 * Declares the method set of a parser for a SQL dialect built on the ANTLR 3 runtime and Xtext, so
 * that its rule methods can be reached through one type. Most grammar rules come as a pair: an
 * entryRule method and a rule method, both returning an EMF EObject, which is the model element
 * built for the matched input. Rules that yield only text return an Xtext AntlrDatatypeRuleToken
 * and have no entry method declared here. A closing block of void synpred fragment methods covers
 * ANTLR's syntactic predicates. Each method declares ANTLR's checked RecognitionException, so
 * callers must catch it or declare it.
 */
package com.datastax.studio.ide.spark.sql.parser.antlr.internal;

import org.antlr.runtime.RecognitionException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.parser.antlr.AntlrDatatypeRuleToken;

/**
 * No access modifier, so only types in this internal package can name the interface. Members of an
 * interface are implicitly public and abstract, so the repeated public keyword changes nothing,
 * and any implementing class must define each method with public access and a compatible return
 * type.
 */
interface InternalSparkSqlParserSignatures {

	/**
	 * In Xtext's scheme an entryRule method runs its rule and then requires end of input, so
	 * entryRuleStatements matches only when the whole token stream forms one Statements rule.
	 */
	public EObject entryRuleStatements() throws RecognitionException;

	/**
	 * The bare rule method matches from the current token and stops where the rule ends, leaving
	 * later tokens in place; this is the form used when the rule sits inside a larger one, while
	 * the entryRule form is for parsing it as a whole input.
	 */
	public EObject ruleStatements() throws RecognitionException;

	/**
	 * SqlStatement has its own entry pair, separate from Statements, so a single statement can be
	 * parsed as a complete input without going through the sequence rule.
	 */
	public EObject entryRuleSqlStatement() throws RecognitionException;

	public EObject ruleSqlStatement() throws RecognitionException;

	/**
	 * SetStatement and ResetStatement each build their own model object; both come back typed only
	 * as EObject, so code handling parsed statements must tell the two apart by their runtime
	 * type.
	 */
	public EObject entryRuleSetStatement() throws RecognitionException;

	public EObject ruleSetStatement() throws RecognitionException;

	public EObject entryRuleResetStatement() throws RecognitionException;

	public EObject ruleResetStatement() throws RecognitionException;

	/**
	 * DDLStatement has an entry pair like the statement rules above, so DDL text can be parsed as
	 * a whole input on its own.
	 */
	public EObject entryRuleDDLStatement() throws RecognitionException;

	public EObject ruleDDLStatement() throws RecognitionException;

	/**
	 * ExplainStatement returns a model object, but the option rule that follows it returns only a
	 * token.
	 */
	public EObject entryRuleExplainStatement() throws RecognitionException;

	public EObject ruleExplainStatement() throws RecognitionException;

	/**
	 * No entryRuleExplainOption is declared, so through this interface the option can be matched
	 * only in place, never parsed as a whole input; its result is the matched text, not a model
	 * element.
	 */
	public AntlrDatatypeRuleToken ruleExplainOption() throws RecognitionException;

	/**
	 * ExecStatement and LoadStatement are separate entry pairs; keeping the pair pattern when
	 * another statement kind is added means declaring both the entry method and the rule method.
	 */
	public EObject entryRuleExecStatement() throws RecognitionException;

	public EObject ruleExecStatement() throws RecognitionException;

	public EObject entryRuleLoadStatement() throws RecognitionException;

	public EObject ruleLoadStatement() throws RecognitionException;

	/**
	 * CreateDatabaseStatement and the four rules after it each have an entry method, so the
	 * comment, location and property parts can also be parsed alone and exercised on their own
	 * input.
	 */
	public EObject entryRuleCreateDatabaseStatement() throws RecognitionException;

	public EObject ruleCreateDatabaseStatement() throws RecognitionException;

	public EObject entryRuleDatabaseComment() throws RecognitionException;

	public EObject ruleDatabaseComment() throws RecognitionException;

	public EObject entryRuleDbLocation() throws RecognitionException;

	public EObject ruleDbLocation() throws RecognitionException;

	/**
	 * DbProperties and DbPropertiesList are two rules with separate model objects; a result from
	 * one cannot stand in for the other even though both are typed EObject.
	 */
	public EObject entryRuleDbProperties() throws RecognitionException;

	public EObject ruleDbProperties() throws RecognitionException;

	public EObject entryRuleDbPropertiesList() throws RecognitionException;

	public EObject ruleDbPropertiesList() throws RecognitionException;

	/**
	 * UseStatement and DropDatabaseStatement keep the same shape: an entry method returning
	 * EObject followed by the rule method of the same name.
	 */
	public EObject entryRuleUseStatement() throws RecognitionException;

	public EObject ruleUseStatement() throws RecognitionException;

	public EObject entryRuleDropDatabaseStatement() throws RecognitionException;

	public EObject ruleDropDatabaseStatement() throws RecognitionException;

	/**
	 * GroupByClause is followed by three grouping rules, GroupingSetExpression,
	 * GroupingSetExpressionMultiple and GroupingExpressionSingle; each returns its own EObject, so
	 * code reading a group-by result has separate model types to tell apart.
	 */
	public EObject entryRuleGroupByClause() throws RecognitionException;

	public EObject ruleGroupByClause() throws RecognitionException;

	public EObject entryRuleGroupingSetExpression() throws RecognitionException;

	public EObject ruleGroupingSetExpression() throws RecognitionException;

	public EObject entryRuleGroupingSetExpressionMultiple() throws RecognitionException;

	public EObject ruleGroupingSetExpressionMultiple() throws RecognitionException;

	public EObject entryRuleGroupingExpressionSingle() throws RecognitionException;

	public EObject ruleGroupingExpressionSingle() throws RecognitionException;

	/**
	 * HavingClause and HavingCondition are separate rules, so the condition can be parsed alone
	 * through its own entry method without the surrounding clause.
	 */
	public EObject entryRuleHavingClause() throws RecognitionException;

	public EObject ruleHavingClause() throws RecognitionException;

	public EObject entryRuleHavingCondition() throws RecognitionException;

	public EObject ruleHavingCondition() throws RecognitionException;

	/**
	 * ExpressionsInParenthese and ExpressionsNotInParenthese are distinct rules with distinct
	 * results, and the ColumnRefOrder rules below repeat the split; the spelling Parenthese is
	 * part of each method name, and Java names must match exactly.
	 */
	public EObject entryRuleExpressionsInParenthese() throws RecognitionException;

	public EObject ruleExpressionsInParenthese() throws RecognitionException;

	public EObject entryRuleExpressionsNotInParenthese() throws RecognitionException;

	public EObject ruleExpressionsNotInParenthese() throws RecognitionException;

	/**
	 * ColumnRefOrderInParenthese and ColumnRefOrderNotInParenthese mirror the expression pair
	 * above; a caller that accepts column orders has two model types to handle.
	 */
	public EObject entryRuleColumnRefOrderInParenthese() throws RecognitionException;

	public EObject ruleColumnRefOrderInParenthese() throws RecognitionException;

	public EObject entryRuleColumnRefOrderNotInParenthese() throws RecognitionException;

	public EObject ruleColumnRefOrderNotInParenthese() throws RecognitionException;

	/**
	 * OrderByClause, PartitionByClause, DistributeByClause, ClusterByClause and SortByClause are
	 * sibling rules, each with its own entry pair and model object; nothing in their signatures
	 * marks one as a variant of another.
	 */
	public EObject entryRuleOrderByClause() throws RecognitionException;

	public EObject ruleOrderByClause() throws RecognitionException;

	public EObject entryRulePartitionByClause() throws RecognitionException;

	public EObject rulePartitionByClause() throws RecognitionException;

	public EObject entryRuleDistributeByClause() throws RecognitionException;

	public EObject ruleDistributeByClause() throws RecognitionException;

	public EObject entryRuleClusterByClause() throws RecognitionException;

	public EObject ruleClusterByClause() throws RecognitionException;

	public EObject entryRuleSortByClause() throws RecognitionException;

	public EObject ruleSortByClause() throws RecognitionException;

	/**
	 * PartitioningSpec has its own pair, distinct from PartitionByClause above and from
	 * PartitionSpec further down; the three names are close but the methods are unrelated in this
	 * interface.
	 */
	public EObject entryRulePartitioningSpec() throws RecognitionException;

	public EObject rulePartitioningSpec() throws RecognitionException;

	/**
	 * WhereClause follows the usual pair; its entry method lets a bare condition clause be parsed
	 * as a whole input.
	 */
	public EObject entryRuleWhereClause() throws RecognitionException;

	public EObject ruleWhereClause() throws RecognitionException;

	/**
	 * Three sampling rules follow, TableBucketSample, SplitSample and TableSample, each with its
	 * own result type, so code handling samples branches on which of the three it received.
	 */
	public EObject entryRuleTableBucketSample() throws RecognitionException;

	public EObject ruleTableBucketSample() throws RecognitionException;

	public EObject entryRuleSplitSample() throws RecognitionException;

	public EObject ruleSplitSample() throws RecognitionException;

	public EObject entryRuleTableSample() throws RecognitionException;

	public EObject ruleTableSample() throws RecognitionException;

	/**
	 * Table, PartiallyScopedTable, TableSource and View are four separate rules, each returning
	 * its own EObject through an entry pair.
	 */
	public EObject entryRuleTable() throws RecognitionException;

	public EObject ruleTable() throws RecognitionException;

	public EObject entryRulePartiallyScopedTable() throws RecognitionException;

	public EObject rulePartiallyScopedTable() throws RecognitionException;

	public EObject entryRuleTableSource() throws RecognitionException;

	public EObject ruleTableSource() throws RecognitionException;

	public EObject entryRuleView() throws RecognitionException;

	public EObject ruleView() throws RecognitionException;

	/**
	 * SetPropertyName and SubQuerySource each have an entry pair; SubQuerySource is distinct from
	 * SubQueryExpression further down, which builds a different model object.
	 */
	public EObject entryRuleSetPropertyName() throws RecognitionException;

	public EObject ruleSetPropertyName() throws RecognitionException;

	public EObject entryRuleSubQuerySource() throws RecognitionException;

	public EObject ruleSubQuerySource() throws RecognitionException;

	/**
	 * CreateTableStatement, DropTableStatement and TruncateTableStatement continue the entry pair
	 * pattern for table statements.
	 */
	public EObject entryRuleCreateTableStatement() throws RecognitionException;

	public EObject ruleCreateTableStatement() throws RecognitionException;

	public EObject entryRuleDropTableStatement() throws RecognitionException;

	public EObject ruleDropTableStatement() throws RecognitionException;

	public EObject entryRuleTruncateTableStatement() throws RecognitionException;

	public EObject ruleTruncateTableStatement() throws RecognitionException;

	/**
	 * AlterStatement is one rule with a single result; the many alter suffix rules further down
	 * each have pairs of their own and can be parsed apart from it.
	 */
	public EObject entryRuleAlterStatement() throws RecognitionException;

	public EObject ruleAlterStatement() throws RecognitionException;

	public EObject entryRuleRefreshStatement() throws RecognitionException;

	public EObject ruleRefreshStatement() throws RecognitionException;

	public EObject entryRuleShowStatement() throws RecognitionException;

	public EObject ruleShowStatement() throws RecognitionException;

	/**
	 * DatabaseRef is a reference rule with its own model object, separate from DatabaseEntity near
	 * the end of the interface.
	 */
	public EObject entryRuleDatabaseRef() throws RecognitionException;

	public EObject ruleDatabaseRef() throws RecognitionException;

	/**
	 * LockDatabase and UnlockDatabase have entry pairs, while the LockMode rule between them
	 * returns only text.
	 */
	public EObject entryRuleLockDatabase() throws RecognitionException;

	public EObject ruleLockDatabase() throws RecognitionException;

	/**
	 * ruleLockMode has no entry method, so the mode can be matched only inside a larger rule, and
	 * its value reaches the caller as the matched text.
	 */
	public AntlrDatatypeRuleToken ruleLockMode() throws RecognitionException;

	public EObject entryRuleUnlockDatabase() throws RecognitionException;

	public EObject ruleUnlockDatabase() throws RecognitionException;

	/**
	 * The privilege rules run from PrivilegeIncludeColObject to PrivilegeType; PrivObject and
	 * PrivObjectCols are separate from PrivilegeObject despite the similar names.
	 */
	public EObject entryRulePrivilegeIncludeColObject() throws RecognitionException;

	public EObject rulePrivilegeIncludeColObject() throws RecognitionException;

	public EObject entryRulePrivilegeObject() throws RecognitionException;

	public EObject rulePrivilegeObject() throws RecognitionException;

	public EObject entryRulePrivObject() throws RecognitionException;

	public EObject rulePrivObject() throws RecognitionException;

	public EObject entryRulePrivObjectCols() throws RecognitionException;

	public EObject rulePrivObjectCols() throws RecognitionException;

	public EObject entryRulePrivilegeList() throws RecognitionException;

	public EObject rulePrivilegeList() throws RecognitionException;

	/**
	 * PrivlegeDef keeps this spelling in both of its method names, so any caller or implementing
	 * class must use the name exactly as written.
	 */
	public EObject entryRulePrivlegeDef() throws RecognitionException;

	public EObject rulePrivlegeDef() throws RecognitionException;

	/**
	 * PrivilegeType is the one rule in the privilege group that returns a token, so the type is
	 * known to callers only as text.
	 */
	public AntlrDatatypeRuleToken rulePrivilegeType() throws RecognitionException;

	/**
	 * CreateFunctionStatement, DropFunctionStatement, ReloadFunctionStatement and
	 * DropMacroStatement each return a model object through an entry pair.
	 */
	public EObject entryRuleCreateFunctionStatement() throws RecognitionException;

	public EObject ruleCreateFunctionStatement() throws RecognitionException;

	public EObject entryRuleDropFunctionStatement() throws RecognitionException;

	public EObject ruleDropFunctionStatement() throws RecognitionException;

	public EObject entryRuleReloadFunctionStatement() throws RecognitionException;

	public EObject ruleReloadFunctionStatement() throws RecognitionException;

	public EObject entryRuleDropMacroStatement() throws RecognitionException;

	public EObject ruleDropMacroStatement() throws RecognitionException;

	/**
	 * CreateViewStatement and ViewPartition are separate rules, so the partition part can be
	 * parsed alone through its entry method.
	 */
	public EObject entryRuleCreateViewStatement() throws RecognitionException;

	public EObject ruleCreateViewStatement() throws RecognitionException;

	public EObject entryRuleViewPartition() throws RecognitionException;

	public EObject ruleViewPartition() throws RecognitionException;

	public EObject entryRuleDropViewStatement() throws RecognitionException;

	public EObject ruleDropViewStatement() throws RecognitionException;

	/**
	 * ShowFunctionIdentifier and ShowStmtIdentifier are two separate identifier rules, each with
	 * its own model object.
	 */
	public EObject entryRuleShowFunctionIdentifier() throws RecognitionException;

	public EObject ruleShowFunctionIdentifier() throws RecognitionException;

	public EObject entryRuleShowStmtIdentifier() throws RecognitionException;

	public EObject ruleShowStmtIdentifier() throws RecognitionException;

	/**
	 * SysFuncNames returns text with no entry method, while DescFuncNames right after it returns
	 * an EObject with an entry pair; the names look alike, but callers get different result types.
	 */
	public AntlrDatatypeRuleToken ruleSysFuncNames() throws RecognitionException;

	public EObject entryRuleDescFuncNames() throws RecognitionException;

	public EObject ruleDescFuncNames() throws RecognitionException;

	/**
	 * DescStatement and AnalyzeStatement are independent pairs; neither signature refers to the
	 * other.
	 */
	public EObject entryRuleDescStatement() throws RecognitionException;

	public EObject ruleDescStatement() throws RecognitionException;

	public EObject entryRuleAnalyzeStatement() throws RecognitionException;

	public EObject ruleAnalyzeStatement() throws RecognitionException;

	/**
	 * The alter suffix rules start here; each suffix, such as AlterTblPartitionStatementSuffix or
	 * AlterViewStatementSuffix, has an entry pair and can be parsed on its own.
	 */
	public EObject entryRuleAlterTableStatementSuffix() throws RecognitionException;

	public EObject ruleAlterTableStatementSuffix() throws RecognitionException;

	public EObject entryRuleAlterTblPartitionStatementSuffix() throws RecognitionException;

	public EObject ruleAlterTblPartitionStatementSuffix() throws RecognitionException;

	/**
	 * AlterStatementPartitionKeyType has an entry pair like the suffix rules around it, though its
	 * name does not end in Suffix.
	 */
	public EObject entryRuleAlterStatementPartitionKeyType() throws RecognitionException;

	public EObject ruleAlterStatementPartitionKeyType() throws RecognitionException;

	public EObject entryRuleAlterViewStatementSuffix() throws RecognitionException;

	public EObject ruleAlterViewStatementSuffix() throws RecognitionException;

	/**
	 * AlterDatabaseStatementSuffix is followed by two more specific database suffix rules,
	 * SetOwner and Properties, each with its own pair and model object.
	 */
	public EObject entryRuleAlterDatabaseStatementSuffix() throws RecognitionException;

	public EObject ruleAlterDatabaseStatementSuffix() throws RecognitionException;

	public EObject entryRuleAlterDatabaseSuffixSetOwner() throws RecognitionException;

	public EObject ruleAlterDatabaseSuffixSetOwner() throws RecognitionException;

	public EObject entryRuleAlterDatabaseSuffixProperties() throws RecognitionException;

	public EObject ruleAlterDatabaseSuffixProperties() throws RecognitionException;

	/**
	 * WithGrantOption returns text and has no entry method, unlike its neighbours; together with
	 * GrantOptionFor, AdminOptionFor and WithAdminOption below, it belongs to a set of option
	 * rules whose results are only tokens.
	 */
	public AntlrDatatypeRuleToken ruleWithGrantOption() throws RecognitionException;

	/**
	 * PrincipalSpecification and PrincipalName are separate rules, and PrincipalIdentifier further
	 * down is a third one with its own model object.
	 */
	public EObject entryRulePrincipalSpecification() throws RecognitionException;

	public EObject rulePrincipalSpecification() throws RecognitionException;

	public EObject entryRulePrincipalName() throws RecognitionException;

	public EObject rulePrincipalName() throws RecognitionException;

	/**
	 * MetastoreCheck and ListTableName are independent pairs with no link shown between their
	 * signatures.
	 */
	public EObject entryRuleMetastoreCheck() throws RecognitionException;

	public EObject ruleMetastoreCheck() throws RecognitionException;

	public EObject entryRuleListTableName() throws RecognitionException;

	public EObject ruleListTableName() throws RecognitionException;

	/**
	 * GrantOptionFor, AdminOptionFor and WithAdminOption are three consecutive datatype rules with
	 * no entry methods; their results are the matched text.
	 */
	public AntlrDatatypeRuleToken ruleGrantOptionFor() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleAdminOptionFor() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleWithAdminOption() throws RecognitionException;

	/**
	 * ResourceList and Resource build model objects, while ResourceType returns text, so a
	 * resource's type is read as a string from the token.
	 */
	public EObject entryRuleResourceList() throws RecognitionException;

	public EObject ruleResourceList() throws RecognitionException;

	public EObject entryRuleResource() throws RecognitionException;

	public EObject ruleResource() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleResourceType() throws RecognitionException;

	/**
	 * The AlterStatementSuffix rules from RenameView to BucketNum each declare an entry pair, so
	 * any single suffix can be parsed as a whole input.
	 */
	public EObject entryRuleAlterStatementSuffixRenameView() throws RecognitionException;

	public EObject ruleAlterStatementSuffixRenameView() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixRename() throws RecognitionException;

	public EObject ruleAlterStatementSuffixRename() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixAddCol() throws RecognitionException;

	public EObject ruleAlterStatementSuffixAddCol() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixRenameCol() throws RecognitionException;

	public EObject ruleAlterStatementSuffixRenameCol() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixUpdateStatsCol() throws RecognitionException;

	public EObject ruleAlterStatementSuffixUpdateStatsCol() throws RecognitionException;

	/**
	 * AlterStatementChangeColPosition breaks the AlterStatementSuffix naming but keeps the same
	 * pair shape.
	 */
	public EObject entryRuleAlterStatementChangeColPosition() throws RecognitionException;

	public EObject ruleAlterStatementChangeColPosition() throws RecognitionException;

	/**
	 * AlterStatementSuffixAddPartitions has a separate element rule, so one partition entry can be
	 * parsed alone through entryRuleAlterStatementSuffixAddPartitionsElement.
	 */
	public EObject entryRuleAlterStatementSuffixAddPartitions() throws RecognitionException;

	public EObject ruleAlterStatementSuffixAddPartitions() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixAddPartitionsElement() throws RecognitionException;

	public EObject ruleAlterStatementSuffixAddPartitionsElement() throws RecognitionException;

	/**
	 * DropPartitionSpec and DropPartitionVal build model objects; the operator rule that follows
	 * them returns only text.
	 */
	public EObject entryRuleDropPartitionSpec() throws RecognitionException;

	public EObject ruleDropPartitionSpec() throws RecognitionException;

	public EObject entryRuleDropPartitionVal() throws RecognitionException;

	public EObject ruleDropPartitionVal() throws RecognitionException;

	/**
	 * ruleDropPartitionOperator has no entry method, so the operator can be matched only within
	 * the drop-partition value rule or another rule, and it reaches callers as text.
	 */
	public AntlrDatatypeRuleToken ruleDropPartitionOperator() throws RecognitionException;

	/**
	 * ReplicationClause and PartitionLocation follow the pair pattern.
	 */
	public EObject entryRuleReplicationClause() throws RecognitionException;

	public EObject ruleReplicationClause() throws RecognitionException;

	public EObject entryRulePartitionLocation() throws RecognitionException;

	public EObject rulePartitionLocation() throws RecognitionException;

	/**
	 * AlterStatementSuffixDropPartitions, AlterStatementSuffixProperties,
	 * AlterViewSuffixProperties and AlterStatementSuffixSerdeProperties are four distinct pairs;
	 * the view properties rule has a model type of its own, separate from the table one.
	 */
	public EObject entryRuleAlterStatementSuffixDropPartitions() throws RecognitionException;

	public EObject ruleAlterStatementSuffixDropPartitions() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixProperties() throws RecognitionException;

	public EObject ruleAlterStatementSuffixProperties() throws RecognitionException;

	public EObject entryRuleAlterViewSuffixProperties() throws RecognitionException;

	public EObject ruleAlterViewSuffixProperties() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixSerdeProperties() throws RecognitionException;

	public EObject ruleAlterStatementSuffixSerdeProperties() throws RecognitionException;

	/**
	 * TablePartitionPrefix has its own entry pair, so a prefix can be parsed alone.
	 */
	public EObject entryRuleTablePartitionPrefix() throws RecognitionException;

	public EObject ruleTablePartitionPrefix() throws RecognitionException;

	/**
	 * SkewedLocations, SkewedLocationsList and SkewedLocationMap are three rules with separate
	 * results.
	 */
	public EObject entryRuleSkewedLocations() throws RecognitionException;

	public EObject ruleSkewedLocations() throws RecognitionException;

	public EObject entryRuleSkewedLocationsList() throws RecognitionException;

	public EObject ruleSkewedLocationsList() throws RecognitionException;

	public EObject entryRuleSkewedLocationMap() throws RecognitionException;

	public EObject ruleSkewedLocationMap() throws RecognitionException;

	/**
	 * The location, partition rename, statistics and bucket-number suffix rules each keep the
	 * entry pair shape.
	 */
	public EObject entryRuleAlterStatementSuffixLocation() throws RecognitionException;

	public EObject ruleAlterStatementSuffixLocation() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixRenamePart() throws RecognitionException;

	public EObject ruleAlterStatementSuffixRenamePart() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixStatsPart() throws RecognitionException;

	public EObject ruleAlterStatementSuffixStatsPart() throws RecognitionException;

	public EObject entryRuleAlterStatementSuffixBucketNum() throws RecognitionException;

	public EObject ruleAlterStatementSuffixBucketNum() throws RecognitionException;

	/**
	 * FileFormat, TabTypeExpr and TableProvider each return a model object.
	 */
	public EObject entryRuleFileFormat() throws RecognitionException;

	public EObject ruleFileFormat() throws RecognitionException;

	public EObject entryRuleTabTypeExpr() throws RecognitionException;

	public EObject ruleTabTypeExpr() throws RecognitionException;

	public EObject entryRuleTableProvider() throws RecognitionException;

	public EObject ruleTableProvider() throws RecognitionException;

	/**
	 * LooseIdentifier and LooseNonReserved return tokens, so the text they match reaches callers
	 * as a string rather than a model element, and neither can be parsed as a whole input through
	 * this interface.
	 */
	public AntlrDatatypeRuleToken ruleLooseIdentifier() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleLooseNonReserved() throws RecognitionException;

	/**
	 * OptionKeyValue has an entry pair, and its model object is separate from KeyValueProperty
	 * further down.
	 */
	public EObject entryRuleOptionKeyValue() throws RecognitionException;

	public EObject ruleOptionKeyValue() throws RecognitionException;

	/**
	 * TableComment, TablePartition, TableBuckets, TableSkewed and TableOpts are five table clause
	 * rules, each with its own pair and result.
	 */
	public EObject entryRuleTableComment() throws RecognitionException;

	public EObject ruleTableComment() throws RecognitionException;

	public EObject entryRuleTablePartition() throws RecognitionException;

	public EObject ruleTablePartition() throws RecognitionException;

	public EObject entryRuleTableBuckets() throws RecognitionException;

	public EObject ruleTableBuckets() throws RecognitionException;

	public EObject entryRuleTableSkewed() throws RecognitionException;

	public EObject ruleTableSkewed() throws RecognitionException;

	public EObject entryRuleTableOpts() throws RecognitionException;

	public EObject ruleTableOpts() throws RecognitionException;

	/**
	 * IfExists, RestrictOrCascade, IfNotExists, OrReplace and StoredAsDirs are five consecutive
	 * datatype rules: each result is the matched text, and none has an entry method.
	 */
	public AntlrDatatypeRuleToken ruleIfExists() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleRestrictOrCascade() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleIfNotExists() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleOrReplace() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleStoredAsDirs() throws RecognitionException;

	/**
	 * RecordReader, RecordWriter and RowFormat return model objects through entry pairs.
	 */
	public EObject entryRuleRecordReader() throws RecognitionException;

	public EObject ruleRecordReader() throws RecognitionException;

	public EObject entryRuleRecordWriter() throws RecognitionException;

	public EObject ruleRecordWriter() throws RecognitionException;

	public EObject entryRuleRowFormat() throws RecognitionException;

	public EObject ruleRowFormat() throws RecognitionException;

	/**
	 * TableOrPartition, PartitionSpec and PartitionVal build model objects; PartitionVal is
	 * distinct from DropPartitionVal above.
	 */
	public EObject entryRuleTableOrPartition() throws RecognitionException;

	public EObject ruleTableOrPartition() throws RecognitionException;

	public EObject entryRulePartitionSpec() throws RecognitionException;

	public EObject rulePartitionSpec() throws RecognitionException;

	public EObject entryRulePartitionVal() throws RecognitionException;

	public EObject rulePartitionVal() throws RecognitionException;

	/**
	 * TableRowFormat has its own pair, separate from RowFormat above and from the RowFormatSerde
	 * and RowFormatDelimited rules below.
	 */
	public EObject entryRuleTableRowFormat() throws RecognitionException;

	public EObject ruleTableRowFormat() throws RecognitionException;

	/**
	 * TablePropertiesPrefixed, TableProperties and TablePropertiesList are three layered rules,
	 * each returning its own EObject.
	 */
	public EObject entryRuleTablePropertiesPrefixed() throws RecognitionException;

	public EObject ruleTablePropertiesPrefixed() throws RecognitionException;

	public EObject entryRuleTableProperties() throws RecognitionException;

	public EObject ruleTableProperties() throws RecognitionException;

	public EObject entryRuleTablePropertiesList() throws RecognitionException;

	public EObject ruleTablePropertiesList() throws RecognitionException;

	/**
	 * KeyValueProperty is backed by the separate PropertyKey and PropertyValue rules, so either
	 * side can be parsed alone through its entry method.
	 */
	public EObject entryRuleKeyValueProperty() throws RecognitionException;

	public EObject ruleKeyValueProperty() throws RecognitionException;

	public EObject entryRulePropertyKey() throws RecognitionException;

	public EObject rulePropertyKey() throws RecognitionException;

	public EObject entryRulePropertyValue() throws RecognitionException;

	public EObject rulePropertyValue() throws RecognitionException;

	/**
	 * RowFormatSerde and RowFormatDelimited are two separate row format rules with distinct
	 * results.
	 */
	public EObject entryRuleRowFormatSerde() throws RecognitionException;

	public EObject ruleRowFormatSerde() throws RecognitionException;

	public EObject entryRuleRowFormatDelimited() throws RecognitionException;

	public EObject ruleRowFormatDelimited() throws RecognitionException;

	/**
	 * The TableRowFormat identifier rules for fields, collection items, map keys and lines are
	 * four separate pairs, followed by TableRowNullFormat.
	 */
	public EObject entryRuleTableRowFormatFieldIdentifier() throws RecognitionException;

	public EObject ruleTableRowFormatFieldIdentifier() throws RecognitionException;

	public EObject entryRuleTableRowFormatCollItemsIdentifier() throws RecognitionException;

	public EObject ruleTableRowFormatCollItemsIdentifier() throws RecognitionException;

	public EObject entryRuleTableRowFormatMapKeysIdentifier() throws RecognitionException;

	public EObject ruleTableRowFormatMapKeysIdentifier() throws RecognitionException;

	public EObject entryRuleTableRowFormatLinesIdentifier() throws RecognitionException;

	public EObject ruleTableRowFormatLinesIdentifier() throws RecognitionException;

	public EObject entryRuleTableRowNullFormat() throws RecognitionException;

	public EObject ruleTableRowNullFormat() throws RecognitionException;

	/**
	 * TableFileFormat and TableLocation are separate from FileFormat and PartitionLocation above;
	 * each has its own model type.
	 */
	public EObject entryRuleTableFileFormat() throws RecognitionException;

	public EObject ruleTableFileFormat() throws RecognitionException;

	public EObject entryRuleTableLocation() throws RecognitionException;

	public EObject ruleTableLocation() throws RecognitionException;

	/**
	 * ColumnNameList, ColumnNameOrderList and ColumnNameCommentList are three list rules, each
	 * with a single-item counterpart further down, such as ColumnNameComment and ColumnNameOrder.
	 */
	public EObject entryRuleColumnNameList() throws RecognitionException;

	public EObject ruleColumnNameList() throws RecognitionException;

	public EObject entryRuleColumnNameOrderList() throws RecognitionException;

	public EObject ruleColumnNameOrderList() throws RecognitionException;

	public EObject entryRuleColumnNameCommentList() throws RecognitionException;

	public EObject ruleColumnNameCommentList() throws RecognitionException;

	public EObject entryRuleColumnNameComment() throws RecognitionException;

	public EObject ruleColumnNameComment() throws RecognitionException;

	/**
	 * ExtColumnName has its own entry pair, separate from the plain column name rules.
	 */
	public EObject entryRuleExtColumnName() throws RecognitionException;

	public EObject ruleExtColumnName() throws RecognitionException;

	/**
	 * The skewed value rules, from SkewedValueElement to SkewedValueLocationElement, each return
	 * an EObject, and each level from pair list to single value can be parsed alone.
	 */
	public EObject entryRuleSkewedValueElement() throws RecognitionException;

	public EObject ruleSkewedValueElement() throws RecognitionException;

	public EObject entryRuleSkewedColumnValuePairList() throws RecognitionException;

	public EObject ruleSkewedColumnValuePairList() throws RecognitionException;

	public EObject entryRuleSkewedColumnValuePair() throws RecognitionException;

	public EObject ruleSkewedColumnValuePair() throws RecognitionException;

	public EObject entryRuleSkewedColumnValues() throws RecognitionException;

	public EObject ruleSkewedColumnValues() throws RecognitionException;

	public EObject entryRuleSkewedColumnValue() throws RecognitionException;

	public EObject ruleSkewedColumnValue() throws RecognitionException;

	public EObject entryRuleSkewedValueLocationElement() throws RecognitionException;

	public EObject ruleSkewedValueLocationElement() throws RecognitionException;

	/**
	 * ColumnNameOrder and ColumnNameType are single-column rules returning model objects.
	 */
	public EObject entryRuleColumnNameOrder() throws RecognitionException;

	public EObject ruleColumnNameOrder() throws RecognitionException;

	public EObject entryRuleColumnNameType() throws RecognitionException;

	public EObject ruleColumnNameType() throws RecognitionException;

	/**
	 * entryRulecolTypeList and rulecolTypeList start the rule part of their names with a
	 * lower-case letter, unlike their neighbours; Java names are case-sensitive, so callers must
	 * spell colTypeList exactly.
	 */
	public EObject entryRulecolTypeList() throws RecognitionException;

	public EObject rulecolTypeList() throws RecognitionException;

	/**
	 * Type, PrimitiveType, ListType, StructType, MapType and UnionType are separate rules, so a
	 * parsed type comes back as one of several model types that callers must tell apart.
	 */
	public EObject entryRuleType() throws RecognitionException;

	public EObject ruleType() throws RecognitionException;

	public EObject entryRulePrimitiveType() throws RecognitionException;

	public EObject rulePrimitiveType() throws RecognitionException;

	public EObject entryRuleListType() throws RecognitionException;

	public EObject ruleListType() throws RecognitionException;

	public EObject entryRuleStructType() throws RecognitionException;

	public EObject ruleStructType() throws RecognitionException;

	public EObject entryRuleMapType() throws RecognitionException;

	public EObject ruleMapType() throws RecognitionException;

	public EObject entryRuleUnionType() throws RecognitionException;

	public EObject ruleUnionType() throws RecognitionException;

	/**
	 * SetOperator returns text with no entry method.
	 */
	public AntlrDatatypeRuleToken ruleSetOperator() throws RecognitionException;

	/**
	 * ColumnRefOrder, ColumnNameTypeList, ColumnNameColonTypeList and ColumnNameColonType each
	 * return an EObject; the colon variants are distinct rules from the plain type list.
	 */
	public EObject entryRuleColumnRefOrder() throws RecognitionException;

	public EObject ruleColumnRefOrder() throws RecognitionException;

	public EObject entryRuleColumnNameTypeList() throws RecognitionException;

	public EObject ruleColumnNameTypeList() throws RecognitionException;

	public EObject entryRuleColumnNameColonTypeList() throws RecognitionException;

	public EObject ruleColumnNameColonTypeList() throws RecognitionException;

	public EObject entryRuleColumnNameColonType() throws RecognitionException;

	public EObject ruleColumnNameColonType() throws RecognitionException;

	/**
	 * TableAllColumns, TableOrColumn and AliasList are separate pairs.
	 */
	public EObject entryRuleTableAllColumns() throws RecognitionException;

	public EObject ruleTableAllColumns() throws RecognitionException;

	public EObject entryRuleTableOrColumn() throws RecognitionException;

	public EObject ruleTableOrColumn() throws RecognitionException;

	public EObject entryRuleAliasList() throws RecognitionException;

	public EObject ruleAliasList() throws RecognitionException;

	/**
	 * SelectClause, SelectTransformClause and SelectList are three separate rules, each with an
	 * entry pair.
	 */
	public EObject entryRuleSelectClause() throws RecognitionException;

	public EObject ruleSelectClause() throws RecognitionException;

	public EObject entryRuleSelectTransformClause() throws RecognitionException;

	public EObject ruleSelectTransformClause() throws RecognitionException;

	public EObject entryRuleSelectList() throws RecognitionException;

	public EObject ruleSelectList() throws RecognitionException;

	/**
	 * HintClause, HintList and hintItem build model objects, while HintName returns text.
	 */
	public EObject entryRuleHintClause() throws RecognitionException;

	public EObject ruleHintClause() throws RecognitionException;

	public EObject entryRuleHintList() throws RecognitionException;

	public EObject ruleHintList() throws RecognitionException;

	/**
	 * hintItem is written with a lower-case h in both of its method names, and it must be spelled
	 * that way.
	 */
	public EObject entryRulehintItem() throws RecognitionException;

	public EObject rulehintItem() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleHintName() throws RecognitionException;

	/**
	 * HintArgs and HintArgName each have entry pairs, so a single hint argument can be parsed
	 * alone.
	 */
	public EObject entryRuleHintArgs() throws RecognitionException;

	public EObject ruleHintArgs() throws RecognitionException;

	public EObject entryRuleHintArgName() throws RecognitionException;

	public EObject ruleHintArgName() throws RecognitionException;

	/**
	 * SelectItem returns one model object per item.
	 */
	public EObject entryRuleSelectItem() throws RecognitionException;

	public EObject ruleSelectItem() throws RecognitionException;

	/**
	 * The Precedence rules from here pair an operator rule with an expression rule: the operator
	 * returns a token holding the matched operator text, and the expression returns a model object
	 * with an entry pair. Java ignores member order, so the order of declaration says nothing
	 * about which operators bind tighter; that follows from how the rule methods call one another.
	 */
	public AntlrDatatypeRuleToken rulePrecedencePlusOperator() throws RecognitionException;

	public EObject entryRulePrecedencePlusExpression() throws RecognitionException;

	public EObject rulePrecedencePlusExpression() throws RecognitionException;

	/**
	 * PrecedenceAmpersandOperator and its expression keep the operator-then-expression layout of
	 * the plus pair above.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceAmpersandOperator() throws RecognitionException;

	public EObject entryRulePrecedenceAmpersandExpression() throws RecognitionException;

	public EObject rulePrecedenceAmpersandExpression() throws RecognitionException;

	/**
	 * PrecedenceBitwiseXorOperator returns only text, so the particular operator matched is known
	 * to callers only by the token's text.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceBitwiseXorOperator() throws RecognitionException;

	public EObject entryRulePrecedenceBitwiseXorExpression() throws RecognitionException;

	public EObject rulePrecedenceBitwiseXorExpression() throws RecognitionException;

	/**
	 * PrecedenceStarOperator is followed by its expression pair in the same layout.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceStarOperator() throws RecognitionException;

	public EObject entryRulePrecedenceStarExpression() throws RecognitionException;

	public EObject rulePrecedenceStarExpression() throws RecognitionException;

	/**
	 * PrecedenceBitwiseOrOperator and its expression pair keep the same layout as the other
	 * operator levels.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceBitwiseOrOperator() throws RecognitionException;

	public EObject entryRulePrecedenceBitwiseOrExpression() throws RecognitionException;

	public EObject rulePrecedenceBitwiseOrExpression() throws RecognitionException;

	/**
	 * Two operator rules, PrecedenceNotOperator and PrecedenceEqualNegatableOperator, come before
	 * PrecedenceNotExpression, and the second has no expression rule of its own named after it.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceNotOperator() throws RecognitionException;

	public AntlrDatatypeRuleToken rulePrecedenceEqualNegatableOperator() throws RecognitionException;

	public EObject entryRulePrecedenceNotExpression() throws RecognitionException;

	public EObject rulePrecedenceNotExpression() throws RecognitionException;

	/**
	 * PrecedenceAndOperator and PrecedenceOrOperator follow the same token-operator and
	 * model-expression layout.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceAndOperator() throws RecognitionException;

	public EObject entryRulePrecedenceAndExpression() throws RecognitionException;

	public EObject rulePrecedenceAndExpression() throws RecognitionException;

	public AntlrDatatypeRuleToken rulePrecedenceOrOperator() throws RecognitionException;

	public EObject entryRulePrecedenceOrExpression() throws RecognitionException;

	public EObject rulePrecedenceOrExpression() throws RecognitionException;

	/**
	 * PrecedenceEqualExpression has an entry pair and is followed by its operator rule, the
	 * reverse of the order used above.
	 */
	public EObject entryRulePrecedenceEqualExpression() throws RecognitionException;

	public EObject rulePrecedenceEqualExpression() throws RecognitionException;

	/**
	 * PrecedenceEqualOperator returns an EObject and has an entry pair, unlike the operator rules
	 * above, which return tokens; its result is a model element, and it can be parsed as a whole
	 * input.
	 */
	public EObject entryRulePrecedenceEqualOperator() throws RecognitionException;

	public EObject rulePrecedenceEqualOperator() throws RecognitionException;

	/**
	 * PrecedenceEqualExpressionSingle and, further down, PrecedenceEqualExpressionMutiple are
	 * separate rules; the spelling Mutiple must be kept exactly in both of its method names.
	 */
	public EObject entryRulePrecedenceEqualExpressionSingle() throws RecognitionException;

	public EObject rulePrecedenceEqualExpressionSingle() throws RecognitionException;

	/**
	 * ExpressionsList and Expression are separate pairs; a caller parsing one expression as a
	 * whole input uses entryRuleExpression.
	 */
	public EObject entryRuleExpressionsList() throws RecognitionException;

	public EObject ruleExpressionsList() throws RecognitionException;

	public EObject entryRuleExpression() throws RecognitionException;

	public EObject ruleExpression() throws RecognitionException;

	public EObject entryRulePrecedenceEqualExpressionMutiple() throws RecognitionException;

	public EObject rulePrecedenceEqualExpressionMutiple() throws RecognitionException;

	/**
	 * ExpressionsToStruct, AtomExpression and PrecedenceFieldExpression each build a model object
	 * through an entry pair.
	 */
	public EObject entryRuleExpressionsToStruct() throws RecognitionException;

	public EObject ruleExpressionsToStruct() throws RecognitionException;

	public EObject entryRuleAtomExpression() throws RecognitionException;

	public EObject ruleAtomExpression() throws RecognitionException;

	public EObject entryRulePrecedenceFieldExpression() throws RecognitionException;

	public EObject rulePrecedenceFieldExpression() throws RecognitionException;

	/**
	 * PrecedenceUnaryOperator and NullCondition both return tokens with no entry methods, and the
	 * two unary expression rules that follow return model objects.
	 */
	public AntlrDatatypeRuleToken rulePrecedenceUnaryOperator() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleNullCondition() throws RecognitionException;

	/**
	 * PrecedenceUnaryPrefixExpression and PrecedenceUnarySuffixExpression are separate rules, so
	 * prefix and suffix forms arrive as different model types.
	 */
	public EObject entryRulePrecedenceUnaryPrefixExpression() throws RecognitionException;

	public EObject rulePrecedenceUnaryPrefixExpression() throws RecognitionException;

	public EObject entryRulePrecedenceUnarySuffixExpression() throws RecognitionException;

	public EObject rulePrecedenceUnarySuffixExpression() throws RecognitionException;

	/**
	 * SubQueryExpression, FunctionInvocation, PrincipalIdentifier, Function and FunctionName are
	 * independent pairs; Function and FunctionName each build their own object.
	 */
	public EObject entryRuleSubQueryExpression() throws RecognitionException;

	public EObject ruleSubQueryExpression() throws RecognitionException;

	public EObject entryRuleFunctionInvocation() throws RecognitionException;

	public EObject ruleFunctionInvocation() throws RecognitionException;

	public EObject entryRulePrincipalIdentifier() throws RecognitionException;

	public EObject rulePrincipalIdentifier() throws RecognitionException;

	public EObject entryRuleFunction() throws RecognitionException;

	public EObject ruleFunction() throws RecognitionException;

	public EObject entryRuleFunctionName() throws RecognitionException;

	public EObject ruleFunctionName() throws RecognitionException;

	/**
	 * CastExpression has its own pair, separate from the generic function rules above.
	 */
	public EObject entryRuleCastExpression() throws RecognitionException;

	public EObject ruleCastExpression() throws RecognitionException;

	/**
	 * WhenClause, CaseExpression and WhenExpression are three separate rules, each with its own
	 * entry pair.
	 */
	public EObject entryRuleWhenClause() throws RecognitionException;

	public EObject ruleWhenClause() throws RecognitionException;

	public EObject entryRuleCaseExpression() throws RecognitionException;

	public EObject ruleCaseExpression() throws RecognitionException;

	public EObject entryRuleWhenExpression() throws RecognitionException;

	public EObject ruleWhenExpression() throws RecognitionException;

	/**
	 * NamedExpression, TransformClause, SelectExpression and SelectExpressionList each return an
	 * EObject.
	 */
	public EObject entryRuleNamedExpression() throws RecognitionException;

	public EObject ruleNamedExpression() throws RecognitionException;

	public EObject entryRuleTransformClause() throws RecognitionException;

	public EObject ruleTransformClause() throws RecognitionException;

	public EObject entryRuleSelectExpression() throws RecognitionException;

	public EObject ruleSelectExpression() throws RecognitionException;

	public EObject entryRuleSelectExpressionList() throws RecognitionException;

	public EObject ruleSelectExpressionList() throws RecognitionException;

	/**
	 * The window rules, from WindowClause to WindowFrameBoundary, are eight pairs; the start
	 * boundary and the general boundary are separate rules with separate result types.
	 */
	public EObject entryRuleWindowClause() throws RecognitionException;

	public EObject ruleWindowClause() throws RecognitionException;

	public EObject entryRuleWindowDefinition() throws RecognitionException;

	public EObject ruleWindowDefinition() throws RecognitionException;

	public EObject entryRuleWindowSpecification() throws RecognitionException;

	public EObject ruleWindowSpecification() throws RecognitionException;

	public EObject entryRuleWindowFrame() throws RecognitionException;

	public EObject ruleWindowFrame() throws RecognitionException;

	public EObject entryRuleWindowRangeExpression() throws RecognitionException;

	public EObject ruleWindowRangeExpression() throws RecognitionException;

	public EObject entryRuleWindowValueExpression() throws RecognitionException;

	public EObject ruleWindowValueExpression() throws RecognitionException;

	public EObject entryRuleWindowFrameStartBoundary() throws RecognitionException;

	public EObject ruleWindowFrameStartBoundary() throws RecognitionException;

	public EObject entryRuleWindowFrameBoundary() throws RecognitionException;

	public EObject ruleWindowFrameBoundary() throws RecognitionException;

	/**
	 * SelectStatement, SetOpSelectStatement, SimpleSelectStatement and SelectStatementWithCTE are
	 * four select rules, each parsable alone through its entry method.
	 */
	public EObject entryRuleSelectStatement() throws RecognitionException;

	public EObject ruleSelectStatement() throws RecognitionException;

	public EObject entryRuleSetOpSelectStatement() throws RecognitionException;

	public EObject ruleSetOpSelectStatement() throws RecognitionException;

	public EObject entryRuleSimpleSelectStatement() throws RecognitionException;

	public EObject ruleSimpleSelectStatement() throws RecognitionException;

	public EObject entryRuleSelectStatementWithCTE() throws RecognitionException;

	public EObject ruleSelectStatementWithCTE() throws RecognitionException;

	/**
	 * Body, InsertClause and LimitClause follow the pair pattern; Body is distinct from
	 * RegularBody and QueryStatementExpressionBody further down.
	 */
	public EObject entryRuleBody() throws RecognitionException;

	public EObject ruleBody() throws RecognitionException;

	public EObject entryRuleInsertClause() throws RecognitionException;

	public EObject ruleInsertClause() throws RecognitionException;

	public EObject entryRuleLimitClause() throws RecognitionException;

	public EObject ruleLimitClause() throws RecognitionException;

	/**
	 * ColumnAssignmentClause and SetColumnsClause are separate pairs.
	 */
	public EObject entryRuleColumnAssignmentClause() throws RecognitionException;

	public EObject ruleColumnAssignmentClause() throws RecognitionException;

	public EObject entryRuleSetColumnsClause() throws RecognitionException;

	public EObject ruleSetColumnsClause() throws RecognitionException;

	/**
	 * CacheStatement is followed by CacheTableStatement, UncacheTableStatement and
	 * ClearCacheStatement, each with its own entry pair and model object.
	 */
	public EObject entryRuleCacheStatement() throws RecognitionException;

	public EObject ruleCacheStatement() throws RecognitionException;

	public EObject entryRuleCacheTableStatement() throws RecognitionException;

	public EObject ruleCacheTableStatement() throws RecognitionException;

	public EObject entryRuleUncacheTableStatement() throws RecognitionException;

	public EObject ruleUncacheTableStatement() throws RecognitionException;

	public EObject entryRuleClearCacheStatement() throws RecognitionException;

	public EObject ruleClearCacheStatement() throws RecognitionException;

	/**
	 * WithClause, QueryStatementExpression and QueryStatementExpressionBody return model objects
	 * through entry pairs.
	 */
	public EObject entryRuleWithClause() throws RecognitionException;

	public EObject ruleWithClause() throws RecognitionException;

	public EObject entryRuleQueryStatementExpression() throws RecognitionException;

	public EObject ruleQueryStatementExpression() throws RecognitionException;

	public EObject entryRuleQueryStatementExpressionBody() throws RecognitionException;

	public EObject ruleQueryStatementExpressionBody() throws RecognitionException;

	/**
	 * ValueRowConstructor, ValuesTableConstructor and ValuesClause are three layered rules, each
	 * parsable alone.
	 */
	public EObject entryRuleValueRowConstructor() throws RecognitionException;

	public EObject ruleValueRowConstructor() throws RecognitionException;

	public EObject entryRuleValuesTableConstructor() throws RecognitionException;

	public EObject ruleValuesTableConstructor() throws RecognitionException;

	public EObject entryRuleValuesClause() throws RecognitionException;

	public EObject ruleValuesClause() throws RecognitionException;

	/**
	 * TableNameColList, RegularBody and CteStatement are independent pairs.
	 */
	public EObject entryRuleTableNameColList() throws RecognitionException;

	public EObject ruleTableNameColList() throws RecognitionException;

	public EObject entryRuleRegularBody() throws RecognitionException;

	public EObject ruleRegularBody() throws RecognitionException;

	public EObject entryRuleCteStatement() throws RecognitionException;

	public EObject ruleCteStatement() throws RecognitionException;

	/**
	 * FromClause and SelectFromClause are separate rules with separate results, followed by
	 * JoinSource and JoinCond.
	 */
	public EObject entryRuleFromClause() throws RecognitionException;

	public EObject ruleFromClause() throws RecognitionException;

	public EObject entryRuleSelectFromClause() throws RecognitionException;

	public EObject ruleSelectFromClause() throws RecognitionException;

	public EObject entryRuleJoinSource() throws RecognitionException;

	public EObject ruleJoinSource() throws RecognitionException;

	public EObject entryRuleJoinCond() throws RecognitionException;

	public EObject ruleJoinCond() throws RecognitionException;

	/**
	 * UniqueJoinSource and UniqueJoinExpr build model objects, while UniqueJoinToken returns text.
	 */
	public EObject entryRuleUniqueJoinSource() throws RecognitionException;

	public EObject ruleUniqueJoinSource() throws RecognitionException;

	public EObject entryRuleUniqueJoinExpr() throws RecognitionException;

	public EObject ruleUniqueJoinExpr() throws RecognitionException;

	/**
	 * UniqueJoinToken returns a token, yet JoinToken right after it returns an EObject with an
	 * entry pair, so the two join token rules give callers different result types.
	 */
	public AntlrDatatypeRuleToken ruleUniqueJoinToken() throws RecognitionException;

	public EObject entryRuleJoinToken() throws RecognitionException;

	public EObject ruleJoinToken() throws RecognitionException;

	/**
	 * LateralView and TableAlias follow the pair pattern.
	 */
	public EObject entryRuleLateralView() throws RecognitionException;

	public EObject ruleLateralView() throws RecognitionException;

	public EObject entryRuleTableAlias() throws RecognitionException;

	public EObject ruleTableAlias() throws RecognitionException;

	/**
	 * FromSource and FromSource0 are two distinct rules with separate entry pairs; the trailing 0
	 * is part of the Java name.
	 */
	public EObject entryRuleFromSource() throws RecognitionException;

	public EObject ruleFromSource() throws RecognitionException;

	public EObject entryRuleFromSource0() throws RecognitionException;

	public EObject ruleFromSource0() throws RecognitionException;

	/**
	 * VirtualTableSource, FunctionTableSource, FromStatement and SingleFromStatement each return
	 * an EObject.
	 */
	public EObject entryRuleVirtualTableSource() throws RecognitionException;

	public EObject ruleVirtualTableSource() throws RecognitionException;

	public EObject entryRuleFunctionTableSource() throws RecognitionException;

	public EObject ruleFunctionTableSource() throws RecognitionException;

	public EObject entryRuleFromStatement() throws RecognitionException;

	public EObject ruleFromStatement() throws RecognitionException;

	public EObject entryRuleSingleFromStatement() throws RecognitionException;

	public EObject ruleSingleFromStatement() throws RecognitionException;

	/**
	 * QuotedIdentifier returns text and has no entry method.
	 */
	public AntlrDatatypeRuleToken ruleQuotedIdentifier() throws RecognitionException;

	/**
	 * ColumnEntity, RoleEntity, ViewEntity, TableEntity and DatabaseEntity are five entity rules,
	 * each with its own pair and model type.
	 */
	public EObject entryRuleColumnEntity() throws RecognitionException;

	public EObject ruleColumnEntity() throws RecognitionException;

	public EObject entryRuleRoleEntity() throws RecognitionException;

	public EObject ruleRoleEntity() throws RecognitionException;

	public EObject entryRuleViewEntity() throws RecognitionException;

	public EObject ruleViewEntity() throws RecognitionException;

	public EObject entryRuleTableEntity() throws RecognitionException;

	public EObject ruleTableEntity() throws RecognitionException;

	public EObject entryRuleDatabaseEntity() throws RecognitionException;

	public EObject ruleDatabaseEntity() throws RecognitionException;

	/**
	 * NonReservedOrIdentifier and Identifier return tokens, so identifier text reaches callers as
	 * a string, while IdentifierSeq and IdentifierList below return model objects.
	 */
	public AntlrDatatypeRuleToken ruleNonReservedOrIdentifier() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleIdentifier() throws RecognitionException;

	public EObject entryRuleIdentifierSeq() throws RecognitionException;

	public EObject ruleIdentifierSeq() throws RecognitionException;

	public EObject entryRuleIdentifierList() throws RecognitionException;

	public EObject ruleIdentifierList() throws RecognitionException;

	/**
	 * Boolean returns text with no entry method, while Constant right after it builds a model
	 * object.
	 */
	public AntlrDatatypeRuleToken ruleBoolean() throws RecognitionException;

	public EObject entryRuleConstant() throws RecognitionException;

	public EObject ruleConstant() throws RecognitionException;

	/**
	 * STRINGSequence keeps its upper-case STRING in both method names.
	 */
	public EObject entryRuleSTRINGSequence() throws RecognitionException;

	public EObject ruleSTRINGSequence() throws RecognitionException;

	/**
	 * DateLiteral, TimestampLiteral, IntervalLiteral and IntervalConstant each have entry pairs,
	 * so a literal can be parsed alone as a whole input.
	 */
	public EObject entryRuleDateLiteral() throws RecognitionException;

	public EObject ruleDateLiteral() throws RecognitionException;

	public EObject entryRuleTimestampLiteral() throws RecognitionException;

	public EObject ruleTimestampLiteral() throws RecognitionException;

	public EObject entryRuleIntervalLiteral() throws RecognitionException;

	public EObject ruleIntervalLiteral() throws RecognitionException;

	public EObject entryRuleIntervalConstant() throws RecognitionException;

	public EObject ruleIntervalConstant() throws RecognitionException;

	/**
	 * NonReserved returns text; it is separate from LooseNonReserved and NonReservedOrIdentifier
	 * above.
	 */
	public AntlrDatatypeRuleToken ruleNonReserved() throws RecognitionException;

	/**
	 * Each keyword from here has a rule named ruleK_ followed by the keyword in upper case; it
	 * returns a datatype token whose text is the keyword as it appeared in the input, and none has
	 * an entry method.
	 */
	public AntlrDatatypeRuleToken ruleK_SELECT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FROM() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ADD() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_AS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ALL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_NONE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DISTINCT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WHERE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_GROUP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_GROUPING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SETS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CUBE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ROLLUP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ORDER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_HAVING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LIMIT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_AND() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_IN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_NOT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXISTS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BETWEEN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LIKE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RLIKE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_IS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_NULL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TRUE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FALSE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ASC() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DESC() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FOR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INTERVAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CASE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WHEN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_THEN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ELSE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_END() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_JOIN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CROSS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OUTER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNIQUEJOIN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PRESERVE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INNER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LEFT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_URI() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SEMI() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RIGHT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FULL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_NATURAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ON() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LATERAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WINDOW() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OVER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PARTITION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RANGE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ROWS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNBOUNDED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PRECEDING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FOLLOWING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CURRENT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FIRST() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_AFTER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ROW() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WITH() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DEFERRED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_VALUES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RELOAD() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CREATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TABLE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_VIEW() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REPLACE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INSERT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DELETE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INTO() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DESCRIBE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FORMAT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CAST() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SHOW() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TABLES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COLUMNS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COLUMN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_USE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PARTITIONS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FUNCTIONS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DROP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXCEPT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INTERSECT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TO() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TABLESAMPLE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ALTER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RENAME() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ARRAY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MAP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNIONTYPE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_STRUCT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COMMENT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SET() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RESET() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MACRO() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_IF() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PERCENT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BUCKET() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OUT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OF() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SORT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CLUSTER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DISTRIBUTE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OVERWRITE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TRANSFORM() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REDUCE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_USING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SERDE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WRITE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SNAPSHOT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WORK() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LAZY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CACHE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CLEAR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNCACHE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_READ() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXPLAIN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REWRITE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_AUTHORIZATION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DEPENDENCY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SERDEPROPERTIES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RECORDREADER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RECORDWRITER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DELIMITED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FIELDS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TERMINATED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COLLECTION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ITEMS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_KEYS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ESCAPED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LINES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FUNCTION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXTENDED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REFRESH() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FORMATTED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_GLOBAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TEMPORARY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OPTIONS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNSET() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TBLPROPERTIES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_IDXPROPERTIES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_VALUE_TYPE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ELEM_TYPE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_KEY_TYPE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DBPROPERTIES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BUCKETS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SKEWED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_STORED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DIRECTORIES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOCATION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXCHANGE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ARCHIVE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_JAR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FILE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNARCHIVE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FILEFORMAT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TOUCH() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COMPACT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CONCATENATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CHANGE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CASCADE() throws RecognitionException;

	/**
	 * K_SHOW_DATABASE, like K_VALUE_TYPE, K_ELEM_TYPE, K_KEY_TYPE, K_CURRENT_DATE and
	 * K_CURRENT_TIMESTAMP, has an underscore inside its name, and the underscore is part of the
	 * Java identifier.
	 */
	public AntlrDatatypeRuleToken ruleK_SHOW_DATABASE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UPDATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_RESTRICT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CLUSTERED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SORTED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PURGE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INPUTDRIVER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INPUTFORMAT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OUTPUTDRIVER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OUTPUTFORMAT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DATABASE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DATABASES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TRUNCATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ANALYZE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COMPUTE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_STATISTICS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PARTITIONED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXTERNAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DEFINED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REVOKE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_GRANT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOCK() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_UNLOCK() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SHARED() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXCLUSIVE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MSCK() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REPAIR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REPLICATION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_METADATA() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_USER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ROLE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ROLES() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_COMPACTIONS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SERVER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ADMIN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OWNER() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PRINCIPALS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TRANSACTIONS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INDEX() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REBUILD() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOCKS() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_OPTION() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_ANTI() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOCAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DIRECTORY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DIV() throws RecognitionException;

	/**
	 * The keyword rules K_YEAR through K_MICROSECOND are declared together but are unrelated
	 * methods; their order carries no meaning in Java.
	 */
	public AntlrDatatypeRuleToken ruleK_YEAR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MONTH() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_WEEK() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DAY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_HOUR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MINUTE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SECOND() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MICROSECOND() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CURRENT_DATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CURRENT_TIMESTAMP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_REGEXP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SYSTEM() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_MAPJOIN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_STREAMTABLE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_PRETTY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_NOSCAN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CONF() throws RecognitionException;

	/**
	 * K_BOOLEAN through K_VARCHAR are the type-name keywords, each a separate datatype rule
	 * returning its matched text.
	 */
	public AntlrDatatypeRuleToken ruleK_BOOLEAN() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TINYINT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_SMALLINT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LONG() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BIGINT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_FLOAT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DOUBLE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DATE() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DATETIME() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_TIMESTAMP() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DECIMAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_STRING() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_BINARY() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_CHAR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_VARCHAR() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOGICAL() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_LOAD() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_EXPORT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_IMPORT() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_DATA() throws RecognitionException;

	public AntlrDatatypeRuleToken ruleK_INPATH() throws RecognitionException;

	/**
	 * K_DFS is the last keyword rule; a keyword rule added later has to use the same
	 * AntlrDatatypeRuleToken return type and throws clause, or an implementing method with a
	 * different return type will not compile.
	 */
	public AntlrDatatypeRuleToken ruleK_DFS() throws RecognitionException;


	/**
	 * Methods named synpredN_InternalSparkSqlParser_fragment follow ANTLR 3's naming for syntactic
	 * predicate fragments: each holds an alternative that the parser tries while deciding whether
	 * that alternative matches. They return void, so a fragment reports nothing through a return
	 * value.
	 */
	public void synpred1_InternalSparkSqlParser_fragment() throws RecognitionException;


	/**
	 * The number in each fragment name identifies one predicate; only the numbers declared here
	 * can be called through this interface, so code that picks a fragment by number must use one
	 * of them.
	 */
	public void synpred2_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred5_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred8_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred9_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred10_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred11_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred12_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred13_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred14_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred15_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred16_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred17_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred18_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred19_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred20_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred21_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred22_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred23_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred24_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred25_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred26_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred27_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred28_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred29_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred30_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred31_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred32_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred33_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred34_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred35_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred36_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred38_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred40_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred41_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred43_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred45_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred46_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred47_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred48_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred49_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred50_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred51_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred52_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred53_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred54_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred55_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred56_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred57_InternalSparkSqlParser_fragment() throws RecognitionException;


	/**
	 * The fragments are declared in order of number, but that order has no effect at run time;
	 * Java resolves these calls by name, so reordering them changes nothing, while renaming one
	 * breaks every call written against the old name.
	 */
	public void synpred59_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred61_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred63_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred64_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred65_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred66_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred67_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred71_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred72_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred74_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred75_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred76_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred77_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred78_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred79_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred80_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred81_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred82_InternalSparkSqlParser_fragment() throws RecognitionException;


	public void synpred83_InternalSparkSqlParser_fragment() throws RecognitionException;


	/**
	 * synpred84 is the highest-numbered fragment declared; adding a fragment here requires each
	 * implementing class to define it, since these interface methods have no default body.
	 */
	public void synpred84_InternalSparkSqlParser_fragment() throws RecognitionException;
}
