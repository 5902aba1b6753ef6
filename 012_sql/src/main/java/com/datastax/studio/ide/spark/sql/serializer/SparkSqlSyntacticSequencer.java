/*
 * Writes the grammar's unassigned tokens back out as text when a SQL model is serialized, working
 * as an Xtext syntactic sequencer. init runs once through injection: it keeps the grammar access
 * and builds one alias object for each ambiguous place in the grammar, such as an optional AS or a
 * required choice between FROM and IN. For each transition, emitUnassignedTokens matches the
 * ambiguous syntaxes the library reports against those aliases and passes the matching parse nodes
 * to an emit method, and each emit method replays them through acceptNodes. Separately,
 * getUnassignedRuleCallToken sends each unassigned keyword, punctuation or helper rule to a method
 * that uses the parse node's own text when a node exists and a fixed default when it does not.
 */
package com.datastax.studio.ide.spark.sql.serializer;

import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.google.inject.Inject;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.IGrammarAccess;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.AbstractElementAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.AlternativeAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.GroupAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.TokenAlias;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynNavigable;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynTransition;
import org.eclipse.xtext.serializer.sequencer.AbstractSyntacticSequencer;

/**
 * AbstractSyntacticSequencer drives the walk over the grammar's state machine and calls back into
 * the two overridden dispatchers below. Both dispatchers read the fields directly, so init must
 * have run before the first call.
 */
public class SparkSqlSyntacticSequencer extends AbstractSyntacticSequencer {

	/**
	 * Assigned once in init by casting the injected access. Every rule and rule-call lookup goes
	 * through it, and the == checks in getUnassignedRuleCallToken depend on it returning the same
	 * rule objects each time it is called.
	 */
	protected SparkSqlGrammarAccess grammarAccess;
	/**
	 * Optional single-token alias over the PURGE rule call at the end of the drop-partitions
	 * suffix. It is built with many false and optional true so that it equals the alias the
	 * library reports for that spot.
	 */
	protected AbstractElementAlias match_AlterStatementSuffixDropPartitions_K_PURGEParserRuleCall_4_q;
	/**
	 * Optional COLUMN token in the rename-column suffix. When this alias matches, a COLUMN node
	 * from the parsed text is replayed, so the user's choice to write or omit the keyword is kept.
	 */
	protected AbstractElementAlias match_AlterStatementSuffixRenameCol_K_COLUMNParserRuleCall_1_q;
	/**
	 * Optional COLUMN token in the stats-partition suffix. It is a separate alias from the other
	 * COLUMN aliases because it wraps a different rule call.
	 */
	protected AbstractElementAlias match_AlterStatementSuffixStatsPart_K_COLUMNParserRuleCall_4_q;
	/**
	 * Optional COLUMN token in the update-stats-column suffix. Equality depends on the exact rule
	 * call, so putting another COLUMN alias in its place would never match here.
	 */
	protected AbstractElementAlias match_AlterStatementSuffixUpdateStatsCol_K_COLUMNParserRuleCall_3_q;
	/**
	 * Optional AS token inside the alter statement, one of five optional AS aliases in this class.
	 */
	protected AbstractElementAlias match_AlterStatement_K_ASParserRuleCall_1_3_q;
	/**
	 * Group alias for FOR followed by COLUMNS, optional only as a pair, so the text has either
	 * both tokens or neither.
	 */
	protected AbstractElementAlias match_AnalyzeStatement___K_FORParserRuleCall_5_1_0_K_COLUMNSParserRuleCall_5_1_1__q;
	/**
	 * Alternative alias with neither flag set, so exactly one of DESC or DESCRIBE must be written,
	 * and the model alone cannot tell which one.
	 */
	protected AbstractElementAlias match_DescStatement_K_DESCParserRuleCall_0_1_or_K_DESCRIBEParserRuleCall_0_0;
	/**
	 * First of two optional EXTENDED tokens in the describe statement. The two sit at different
	 * grammar positions, so each has its own alias.
	 */
	protected AbstractElementAlias match_DescStatement_K_EXTENDEDParserRuleCall_1_0_1_q;
	/**
	 * Second optional EXTENDED token in the describe statement, matched independently of the
	 * first.
	 */
	protected AbstractElementAlias match_DescStatement_K_EXTENDEDParserRuleCall_1_1_1_q;
	/**
	 * Optional TABLE token in the describe statement.
	 */
	protected AbstractElementAlias match_DescStatement_K_TABLEParserRuleCall_1_2_0_q;
	/**
	 * Optional PURGE token in the drop-table statement, separate from the drop-partitions PURGE
	 * because it wraps a different rule call.
	 */
	protected AbstractElementAlias match_DropTableStatement_K_PURGEParserRuleCall_4_q;
	/**
	 * Star alias for ExtColumnName: a dot followed by one of three type keywords, repeated zero or
	 * more times, because both group flags are true.
	 */
	protected AbstractElementAlias match_ExtColumnName___T_DOTTerminalRuleCall_1_0___K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2____a;
	/**
	 * Same tokens as the field above in the other order, type keyword first and dot second, also
	 * repeated zero or more times. The two orders are matched separately.
	 */
	protected AbstractElementAlias match_ExtColumnName_____K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2___T_DOTTerminalRuleCall_1_0__a;
	/**
	 * Optional AS token in the function table source.
	 */
	protected AbstractElementAlias match_FunctionTableSource_K_ASParserRuleCall_5_0_q;
	/**
	 * Optional ROLE token in the grant-role statement.
	 */
	protected AbstractElementAlias match_GrantRole_K_ROLEParserRuleCall_1_q;
	/**
	 * Optional TABLE token in the insert clause.
	 */
	protected AbstractElementAlias match_InsertClause_K_TABLEParserRuleCall_1_2_q;
	/**
	 * Optional AS token in a named expression.
	 */
	protected AbstractElementAlias match_NamedExpression_K_ASParserRuleCall_1_q;
	/**
	 * Optional TABLE token in PrivObjectCols. It stays separate from the PrivObject alias even
	 * though the keyword is the same.
	 */
	protected AbstractElementAlias match_PrivObjectCols_K_TABLEParserRuleCall_1_0_q;
	/**
	 * Optional TABLE token in PrivObject.
	 */
	protected AbstractElementAlias match_PrivObject_K_TABLEParserRuleCall_1_0_q;
	/**
	 * Optional AdminOptionFor rule call in the revoke-role statement. With no node, its default
	 * text comes from getAdminOptionForToken.
	 */
	protected AbstractElementAlias match_RevokeRole_AdminOptionForParserRuleCall_1_q;
	/**
	 * Optional ROLE token in the revoke-role statement, separate from the grant-role one.
	 */
	protected AbstractElementAlias match_RevokeRole_K_ROLEParserRuleCall_2_q;
	/**
	 * Optional ALL token nested deep inside the select clause.
	 */
	protected AbstractElementAlias match_SelectClause_K_ALLParserRuleCall_0_2_0_0_0_q;
	/**
	 * Optional token in the set statement. It is the only alias here that wraps a grammar Keyword;
	 * every other alias wraps a rule call.
	 */
	protected AbstractElementAlias match_SetStatement_VKeyword_2_1_q;
	/**
	 * Required choice of FROM or IN at the first of three such places in the show statement.
	 */
	protected AbstractElementAlias match_ShowStatement_K_FROMParserRuleCall_1_2_0_0_or_K_INParserRuleCall_1_2_0_1;
	/**
	 * Required choice of FROM or IN at the second place in the show statement.
	 */
	protected AbstractElementAlias match_ShowStatement_K_FROMParserRuleCall_2_2_0_or_K_INParserRuleCall_2_2_1;
	/**
	 * Required choice of FROM or IN at the third place in the show statement.
	 */
	protected AbstractElementAlias match_ShowStatement_K_FROMParserRuleCall_7_3_0_0_or_K_INParserRuleCall_7_3_0_1;
	/**
	 * Optional AS token in a subquery source.
	 */
	protected AbstractElementAlias match_SubQuerySource_K_ASParserRuleCall_3_q;
	/**
	 * Dot-then-type-keyword loop, repeated zero or more times, in TabTypeExpr. It has the same
	 * shape as the ExtColumnName loop but wraps different rule calls.
	 */
	protected AbstractElementAlias match_TabTypeExpr___T_DOTTerminalRuleCall_2_1_0___K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2____a;
	/**
	 * Keyword-then-dot order of the same TabTypeExpr loop, also repeated zero or more times.
	 */
	protected AbstractElementAlias match_TabTypeExpr_____K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2___T_DOTTerminalRuleCall_2_1_0__a;
	/**
	 * Optional AS token at the start of TableNameColList.
	 */
	protected AbstractElementAlias match_TableNameColList_K_ASParserRuleCall_0_q;
	/**
	 * Optional PRESERVE token in the unique-join source.
	 */
	protected AbstractElementAlias match_UniqueJoinSource_K_PRESERVEParserRuleCall_1_q;
	
	@Inject
	protected void init(IGrammarAccess access) {
		// The narrower type is needed for the rule-specific getters below. If the injected access
		// were some other IGrammarAccess implementation, the cast would throw ClassCastException.
		grammarAccess = (SparkSqlGrammarAccess) access;
		// TokenAlias takes (many, optional) before the element, so false, true gives the K_PURGE?
		// form noted on the matching emit method.
		match_AlterStatementSuffixDropPartitions_K_PURGEParserRuleCall_4_q = new TokenAlias(false, true, grammarAccess.getAlterStatementSuffixDropPartitionsAccess().getK_PURGEParserRuleCall_4());
		match_AlterStatementSuffixRenameCol_K_COLUMNParserRuleCall_1_q = new TokenAlias(false, true, grammarAccess.getAlterStatementSuffixRenameColAccess().getK_COLUMNParserRuleCall_1());
		match_AlterStatementSuffixStatsPart_K_COLUMNParserRuleCall_4_q = new TokenAlias(false, true, grammarAccess.getAlterStatementSuffixStatsPartAccess().getK_COLUMNParserRuleCall_4());
		match_AlterStatementSuffixUpdateStatsCol_K_COLUMNParserRuleCall_3_q = new TokenAlias(false, true, grammarAccess.getAlterStatementSuffixUpdateStatsColAccess().getK_COLUMNParserRuleCall_3());
		match_AlterStatement_K_ASParserRuleCall_1_3_q = new TokenAlias(false, true, grammarAccess.getAlterStatementAccess().getK_ASParserRuleCall_1_3());
		// The inner tokens are plain (false, false) and only the outer group is optional. That is
		// how (K_FOR K_COLUMNS)? is expressed, and the two tokens are therefore never emitted
		// separately.
		match_AnalyzeStatement___K_FORParserRuleCall_5_1_0_K_COLUMNSParserRuleCall_5_1_1__q = new GroupAlias(false, true, new TokenAlias(false, false, grammarAccess.getAnalyzeStatementAccess().getK_FORParserRuleCall_5_1_0()), new TokenAlias(false, false, grammarAccess.getAnalyzeStatementAccess().getK_COLUMNSParserRuleCall_5_1_1()));
		// Neither the alternative nor its children are optional or repeated, which makes one of
		// the two tokens mandatory.
		match_DescStatement_K_DESCParserRuleCall_0_1_or_K_DESCRIBEParserRuleCall_0_0 = new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getDescStatementAccess().getK_DESCParserRuleCall_0_1()), new TokenAlias(false, false, grammarAccess.getDescStatementAccess().getK_DESCRIBEParserRuleCall_0_0()));
		match_DescStatement_K_EXTENDEDParserRuleCall_1_0_1_q = new TokenAlias(false, true, grammarAccess.getDescStatementAccess().getK_EXTENDEDParserRuleCall_1_0_1());
		match_DescStatement_K_EXTENDEDParserRuleCall_1_1_1_q = new TokenAlias(false, true, grammarAccess.getDescStatementAccess().getK_EXTENDEDParserRuleCall_1_1_1());
		match_DescStatement_K_TABLEParserRuleCall_1_2_0_q = new TokenAlias(false, true, grammarAccess.getDescStatementAccess().getK_TABLEParserRuleCall_1_2_0());
		match_DropTableStatement_K_PURGEParserRuleCall_4_q = new TokenAlias(false, true, grammarAccess.getDropTableStatementAccess().getK_PURGEParserRuleCall_4());
		// GroupAlias(true, true, ...) is the star form. The dot token is followed by a three-way
		// AlternativeAlias, and the whole group repeats zero or more times.
		match_ExtColumnName___T_DOTTerminalRuleCall_1_0___K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2____a = new GroupAlias(true, true, new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getT_DOTTerminalRuleCall_1_0()), new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_ELEM_TYPEParserRuleCall_1_1_0()), new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_KEY_TYPEParserRuleCall_1_1_1()), new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_VALUE_TYPEParserRuleCall_1_1_2())));
		// Same elements with the alternative first and the dot second. Because the group order
		// differs, this alias equals a different ambiguous syntax than the one above.
		match_ExtColumnName_____K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2___T_DOTTerminalRuleCall_1_0__a = new GroupAlias(true, true, new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_ELEM_TYPEParserRuleCall_1_1_0()), new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_KEY_TYPEParserRuleCall_1_1_1()), new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getK_VALUE_TYPEParserRuleCall_1_1_2())), new TokenAlias(false, false, grammarAccess.getExtColumnNameAccess().getT_DOTTerminalRuleCall_1_0()));
		match_FunctionTableSource_K_ASParserRuleCall_5_0_q = new TokenAlias(false, true, grammarAccess.getFunctionTableSourceAccess().getK_ASParserRuleCall_5_0());
		match_GrantRole_K_ROLEParserRuleCall_1_q = new TokenAlias(false, true, grammarAccess.getGrantRoleAccess().getK_ROLEParserRuleCall_1());
		match_InsertClause_K_TABLEParserRuleCall_1_2_q = new TokenAlias(false, true, grammarAccess.getInsertClauseAccess().getK_TABLEParserRuleCall_1_2());
		match_NamedExpression_K_ASParserRuleCall_1_q = new TokenAlias(false, true, grammarAccess.getNamedExpressionAccess().getK_ASParserRuleCall_1());
		match_PrivObjectCols_K_TABLEParserRuleCall_1_0_q = new TokenAlias(false, true, grammarAccess.getPrivObjectColsAccess().getK_TABLEParserRuleCall_1_0());
		match_PrivObject_K_TABLEParserRuleCall_1_0_q = new TokenAlias(false, true, grammarAccess.getPrivObjectAccess().getK_TABLEParserRuleCall_1_0());
		match_RevokeRole_AdminOptionForParserRuleCall_1_q = new TokenAlias(false, true, grammarAccess.getRevokeRoleAccess().getAdminOptionForParserRuleCall_1());
		match_RevokeRole_K_ROLEParserRuleCall_2_q = new TokenAlias(false, true, grammarAccess.getRevokeRoleAccess().getK_ROLEParserRuleCall_2());
		match_SelectClause_K_ALLParserRuleCall_0_2_0_0_0_q = new TokenAlias(false, true, grammarAccess.getSelectClauseAccess().getK_ALLParserRuleCall_0_2_0_0_0());
		// Wraps the result of getVKeyword_2_1, a Keyword, where every other alias wraps a parser
		// or terminal rule call.
		match_SetStatement_VKeyword_2_1_q = new TokenAlias(false, true, grammarAccess.getSetStatementAccess().getVKeyword_2_1());
		// The show statement has three FROM-or-IN choices in three separate places, so each gets
		// its own alias and its own emit method.
		match_ShowStatement_K_FROMParserRuleCall_1_2_0_0_or_K_INParserRuleCall_1_2_0_1 = new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_FROMParserRuleCall_1_2_0_0()), new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_INParserRuleCall_1_2_0_1()));
		match_ShowStatement_K_FROMParserRuleCall_2_2_0_or_K_INParserRuleCall_2_2_1 = new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_FROMParserRuleCall_2_2_0()), new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_INParserRuleCall_2_2_1()));
		match_ShowStatement_K_FROMParserRuleCall_7_3_0_0_or_K_INParserRuleCall_7_3_0_1 = new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_FROMParserRuleCall_7_3_0_0()), new TokenAlias(false, false, grammarAccess.getShowStatementAccess().getK_INParserRuleCall_7_3_0_1()));
		match_SubQuerySource_K_ASParserRuleCall_3_q = new TokenAlias(false, true, grammarAccess.getSubQuerySourceAccess().getK_ASParserRuleCall_3());
		// Same dot-then-keyword star shape as the ExtColumnName alias, but built from the
		// TabTypeExpr rule calls, so the two never equal each other.
		match_TabTypeExpr___T_DOTTerminalRuleCall_2_1_0___K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2____a = new GroupAlias(true, true, new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getT_DOTTerminalRuleCall_2_1_0()), new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_ELEM_TYPEParserRuleCall_2_1_1_0()), new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_KEY_TYPEParserRuleCall_2_1_1_1()), new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_VALUE_TYPEParserRuleCall_2_1_1_2())));
		match_TabTypeExpr_____K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2___T_DOTTerminalRuleCall_2_1_0__a = new GroupAlias(true, true, new AlternativeAlias(false, false, new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_ELEM_TYPEParserRuleCall_2_1_1_0()), new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_KEY_TYPEParserRuleCall_2_1_1_1()), new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getK_VALUE_TYPEParserRuleCall_2_1_1_2())), new TokenAlias(false, false, grammarAccess.getTabTypeExprAccess().getT_DOTTerminalRuleCall_2_1_0()));
		match_TableNameColList_K_ASParserRuleCall_0_q = new TokenAlias(false, true, grammarAccess.getTableNameColListAccess().getK_ASParserRuleCall_0());
		match_UniqueJoinSource_K_PRESERVEParserRuleCall_1_q = new TokenAlias(false, true, grammarAccess.getUniqueJoinSourceAccess().getK_PRESERVEParserRuleCall_1());
	}
	
	/**
	 * Called for a rule call whose value is not stored in the model, so its text must come from
	 * somewhere else. The chain compares the called rule by identity with each rule from
	 * grammarAccess and delegates to that rule's token method, passing on node, which is the parse
	 * node when one is available and null otherwise.
	 */
	@Override
	protected String getUnassignedRuleCallToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		// Each rule appears in exactly one branch, so at most one branch fires. A new unassigned
		// rule needs both a branch here and a token method, or it reaches the final return.
		if (ruleCall.getRule() == grammarAccess.getAdminOptionForRule())
			return getAdminOptionForToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getIdentifierRule())
			return getIdentifierToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getIfExistsRule())
			return getIfExistsToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getIfNotExistsRule())
			return getIfNotExistsToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ADDRule())
			return getK_ADDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_AFTERRule())
			return getK_AFTERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ALLRule())
			return getK_ALLToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ALTERRule())
			return getK_ALTERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ANALYZERule())
			return getK_ANALYZEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ANDRule())
			return getK_ANDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ARCHIVERule())
			return getK_ARCHIVEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ARRAYRule())
			return getK_ARRAYToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ASRule())
			return getK_ASToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BETWEENRule())
			return getK_BETWEENToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BIGINTRule())
			return getK_BIGINTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BINARYRule())
			return getK_BINARYToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BOOLEANRule())
			return getK_BOOLEANToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BUCKETRule())
			return getK_BUCKETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BUCKETSRule())
			return getK_BUCKETSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_BYRule())
			return getK_BYToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CACHERule())
			return getK_CACHEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CASERule())
			return getK_CASEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CASTRule())
			return getK_CASTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CHANGERule())
			return getK_CHANGEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CHARRule())
			return getK_CHARToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CLEARRule())
			return getK_CLEARToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CLUSTERRule())
			return getK_CLUSTERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CLUSTEREDRule())
			return getK_CLUSTEREDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COLLECTIONRule())
			return getK_COLLECTIONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COLUMNRule())
			return getK_COLUMNToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COLUMNSRule())
			return getK_COLUMNSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COMMENTRule())
			return getK_COMMENTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COMPACTRule())
			return getK_COMPACTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_COMPUTERule())
			return getK_COMPUTEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CONCATENATERule())
			return getK_CONCATENATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CONFRule())
			return getK_CONFToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CREATERule())
			return getK_CREATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CUBERule())
			return getK_CUBEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CURRENTRule())
			return getK_CURRENTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CURRENT_DATERule())
			return getK_CURRENT_DATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_CURRENT_TIMESTAMPRule())
			return getK_CURRENT_TIMESTAMPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DATARule())
			return getK_DATAToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DATABASERule())
			return getK_DATABASEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DATABASESRule())
			return getK_DATABASESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DATERule())
			return getK_DATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DATETIMERule())
			return getK_DATETIMEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DAYRule())
			return getK_DAYToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DBPROPERTIESRule())
			return getK_DBPROPERTIESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DECIMALRule())
			return getK_DECIMALToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DEFINEDRule())
			return getK_DEFINEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DELIMITEDRule())
			return getK_DELIMITEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DESCRule())
			return getK_DESCToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DESCRIBERule())
			return getK_DESCRIBEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DISTRIBUTERule())
			return getK_DISTRIBUTEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DOUBLERule())
			return getK_DOUBLEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_DROPRule())
			return getK_DROPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ELEM_TYPERule())
			return getK_ELEM_TYPEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ELSERule())
			return getK_ELSEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ENDRule())
			return getK_ENDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ESCAPEDRule())
			return getK_ESCAPEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_EXCHANGERule())
			return getK_EXCHANGEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_EXISTSRule())
			return getK_EXISTSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_EXPLAINRule())
			return getK_EXPLAINToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_EXPORTRule())
			return getK_EXPORTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_EXTENDEDRule())
			return getK_EXTENDEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FIELDSRule())
			return getK_FIELDSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FILEFORMATRule())
			return getK_FILEFORMATToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FLOATRule())
			return getK_FLOATToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FORRule())
			return getK_FORToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FORMATRule())
			return getK_FORMATToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FROMRule())
			return getK_FROMToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FUNCTIONRule())
			return getK_FUNCTIONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_FUNCTIONSRule())
			return getK_FUNCTIONSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_GLOBALRule())
			return getK_GLOBALToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_GRANTRule())
			return getK_GRANTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_GROUPRule())
			return getK_GROUPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_HAVINGRule())
			return getK_HAVINGToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_HOURRule())
			return getK_HOURToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_IMPORTRule())
			return getK_IMPORTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INRule())
			return getK_INToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INPATHRule())
			return getK_INPATHToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INPUTDRIVERRule())
			return getK_INPUTDRIVERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INPUTFORMATRule())
			return getK_INPUTFORMATToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INSERTRule())
			return getK_INSERTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INTRule())
			return getK_INTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INTERVALRule())
			return getK_INTERVALToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_INTORule())
			return getK_INTOToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ITEMSRule())
			return getK_ITEMSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_KEYSRule())
			return getK_KEYSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_KEY_TYPERule())
			return getK_KEY_TYPEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LATERALRule())
			return getK_LATERALToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LIKERule())
			return getK_LIKEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LIMITRule())
			return getK_LIMITToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LINESRule())
			return getK_LINESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LOADRule())
			return getK_LOADToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LOCATIONRule())
			return getK_LOCATIONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LOCKRule())
			return getK_LOCKToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_LONGRule())
			return getK_LONGToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MACRORule())
			return getK_MACROToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MAPRule())
			return getK_MAPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MICROSECONDRule())
			return getK_MICROSECONDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MINUTERule())
			return getK_MINUTEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MONTHRule())
			return getK_MONTHToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_MSCKRule())
			return getK_MSCKToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_NOTRule())
			return getK_NOTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_NULLRule())
			return getK_NULLToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OFRule())
			return getK_OFToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ONRule())
			return getK_ONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OPTIONSRule())
			return getK_OPTIONSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ORDERRule())
			return getK_ORDERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OUTRule())
			return getK_OUTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OUTERRule())
			return getK_OUTERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OUTPUTDRIVERRule())
			return getK_OUTPUTDRIVERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OUTPUTFORMATRule())
			return getK_OUTPUTFORMATToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OVERRule())
			return getK_OVERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OVERWRITERule())
			return getK_OVERWRITEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_OWNERRule())
			return getK_OWNERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PARTITIONRule())
			return getK_PARTITIONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PARTITIONEDRule())
			return getK_PARTITIONEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PARTITIONSRule())
			return getK_PARTITIONSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PRECEDINGRule())
			return getK_PRECEDINGToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PRESERVERule())
			return getK_PRESERVEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PRINCIPALSRule())
			return getK_PRINCIPALSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_PURGERule())
			return getK_PURGEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RANGERule())
			return getK_RANGEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RECORDREADERRule())
			return getK_RECORDREADERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RECORDWRITERRule())
			return getK_RECORDWRITERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_REDUCERule())
			return getK_REDUCEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_REFRESHRule())
			return getK_REFRESHToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RELOADRule())
			return getK_RELOADToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RENAMERule())
			return getK_RENAMEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_REPLICATIONRule())
			return getK_REPLICATIONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_RESETRule())
			return getK_RESETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_REVOKERule())
			return getK_REVOKEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_REWRITERule())
			return getK_REWRITEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ROLERule())
			return getK_ROLEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ROLESRule())
			return getK_ROLESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ROLLUPRule())
			return getK_ROLLUPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ROWRule())
			return getK_ROWToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_ROWSRule())
			return getK_ROWSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SECONDRule())
			return getK_SECONDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SELECTRule())
			return getK_SELECTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SERDERule())
			return getK_SERDEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SERDEPROPERTIESRule())
			return getK_SERDEPROPERTIESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SERVERRule())
			return getK_SERVERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SETRule())
			return getK_SETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SETSRule())
			return getK_SETSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SHOWRule())
			return getK_SHOWToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SKEWEDRule())
			return getK_SKEWEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SMALLINTRule())
			return getK_SMALLINTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SORTRule())
			return getK_SORTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SORTEDRule())
			return getK_SORTEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_STATISTICSRule())
			return getK_STATISTICSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_STOREDRule())
			return getK_STOREDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_STRINGRule())
			return getK_STRINGToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_STRUCTRule())
			return getK_STRUCTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_SYSTEMRule())
			return getK_SYSTEMToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TABLERule())
			return getK_TABLEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TABLESRule())
			return getK_TABLESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TABLESAMPLERule())
			return getK_TABLESAMPLEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TBLPROPERTIESRule())
			return getK_TBLPROPERTIESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TEMPORARYRule())
			return getK_TEMPORARYToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TERMINATEDRule())
			return getK_TERMINATEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_THENRule())
			return getK_THENToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TIMESTAMPRule())
			return getK_TIMESTAMPToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TINYINTRule())
			return getK_TINYINTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TORule())
			return getK_TOToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TOUCHRule())
			return getK_TOUCHToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_TRUNCATERule())
			return getK_TRUNCATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNARCHIVERule())
			return getK_UNARCHIVEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNBOUNDEDRule())
			return getK_UNBOUNDEDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNCACHERule())
			return getK_UNCACHEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNIONTYPERule())
			return getK_UNIONTYPEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNLOCKRule())
			return getK_UNLOCKToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UNSETRule())
			return getK_UNSETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_UPDATERule())
			return getK_UPDATEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_URIRule())
			return getK_URIToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_USERule())
			return getK_USEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_USERRule())
			return getK_USERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_USINGRule())
			return getK_USINGToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_VALUESRule())
			return getK_VALUESToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_VALUE_TYPERule())
			return getK_VALUE_TYPEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_VARCHARRule())
			return getK_VARCHARToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_VIEWRule())
			return getK_VIEWToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_WEEKRule())
			return getK_WEEKToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_WHENRule())
			return getK_WHENToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_WHERERule())
			return getK_WHEREToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_WINDOWRule())
			return getK_WINDOWToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_WITHRule())
			return getK_WITHToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getK_YEARRule())
			return getK_YEARToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getNUMBERRule())
			return getNUMBERToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getNullConditionRule())
			return getNullConditionToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getOrReplaceRule())
			return getOrReplaceToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getRestrictOrCascadeRule())
			return getRestrictOrCascadeToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getStoredAsDirsRule())
			return getStoredAsDirsToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_AMPERSANDRule())
			return getT_AMPERSANDToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_COLONRule())
			return getT_COLONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_DIVIDERule())
			return getT_DIVIDEToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_DOTRule())
			return getT_DOTToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_EQRule())
			return getT_EQToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_L_ANGLE_BRACKETRule())
			return getT_L_ANGLE_BRACKETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_L_PARENRule())
			return getT_L_PARENToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_L_SQUARERule())
			return getT_L_SQUAREToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_PLUSRule())
			return getT_PLUSToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_R_ANGLE_BRACKETRule())
			return getT_R_ANGLE_BRACKETToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_R_PARENRule())
			return getT_R_PARENToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_R_SQUARERule())
			return getT_R_SQUAREToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_SEMICOLONRule())
			return getT_SEMICOLONToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getT_STARRule())
			return getT_STARToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getUniqueJoinTokenRule())
			return getUniqueJoinTokenToken(semanticObject, ruleCall, node);
		else if (ruleCall.getRule() == grammarAccess.getWithAdminOptionRule())
			return getWithAdminOptionToken(semanticObject, ruleCall, node);
		// Reached only by rules missing from the chain above. No node text is consulted for them.
		return "";
	}
	
	/**
	 * Uses the node's text when the tokens were parsed. Otherwise it writes one fixed string,
	 * ADMINOPTIONFOR, for the whole rule.
	 */
	protected String getAdminOptionForToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ADMINOPTIONFOR";
	}
	
	/**
	 * An unassigned identifier has no name held in the model, so the parse node is the only source
	 * of the text that was written.
	 */
	protected String getIdentifierToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "";
	}
	
	/**
	 * With a node, the parsed text is reused as it was written. Without one, the fixed string
	 * IFEXISTS stands for the whole rule.
	 */
	protected String getIfExistsToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "IFEXISTS";
	}
	
	/**
	 * Follows the same pattern as IfExists. A model built in code gets IFNOTEXISTS, and parsed
	 * text keeps its own spelling.
	 */
	protected String getIfNotExistsToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "IFNOTEXISTS";
	}
	
	/**
	 * A null node, for example when the model was built in code, gives ADD. Parsed text such as
	 * add is kept in lower case.
	 */
	protected String getK_ADDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ADD";
	}
	
	/**
	 * Node text wins, so an input of After stays After. Without a node the result is AFTER.
	 */
	protected String getK_AFTERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "AFTER";
	}
	
	/**
	 * The ALL keyword is also wrapped by the optional select-clause alias. Without a node it is
	 * written as ALL.
	 */
	protected String getK_ALLToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ALL";
	}
	
	/**
	 * Writes ALTER when no parse node exists. Otherwise it returns the node's own text unchanged.
	 */
	protected String getK_ALTERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ALTER";
	}
	
	/**
	 * The default is ANALYZE, used only when node is null.
	 */
	protected String getK_ANALYZEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ANALYZE";
	}
	
	/**
	 * Parsed text such as and survives unchanged. Without a node the result is AND.
	 */
	protected String getK_ANDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "AND";
	}
	
	/**
	 * Node text, if present, takes precedence over the ARCHIVE default.
	 */
	protected String getK_ARCHIVEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ARCHIVE";
	}
	
	/**
	 * Returns the text of the parsed token. With node null it falls back to ARRAY.
	 */
	protected String getK_ARRAYToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ARRAY";
	}
	
	/**
	 * AS appears in five optional aliases set up in init. When no node is given, AS is written.
	 */
	protected String getK_ASToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "AS";
	}
	
	/**
	 * With a node, BETWEEN is written exactly as the user typed it. Without one, the upper-case
	 * default is used.
	 */
	protected String getK_BETWEENToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BETWEEN";
	}
	
	/**
	 * Example: a model built in code gets BIGINT, while parsed bigint is written back as bigint.
	 */
	protected String getK_BIGINTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BIGINT";
	}
	
	/**
	 * Falls back to BINARY when there is no parse node to read from.
	 */
	protected String getK_BINARYToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BINARY";
	}
	
	/**
	 * Node text first, then the BOOLEAN default.
	 */
	protected String getK_BOOLEANToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BOOLEAN";
	}
	
	/**
	 * Returns the token text from the node, or BUCKET when node is null.
	 */
	protected String getK_BUCKETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BUCKET";
	}
	
	/**
	 * BUCKETS is the default, distinct from the singular BUCKET rule above.
	 */
	protected String getK_BUCKETSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BUCKETS";
	}
	
	/**
	 * Without a node it writes BY. A parsed by keeps its case.
	 */
	protected String getK_BYToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "BY";
	}
	
	/**
	 * The CACHE default is used only for models that have no parse nodes.
	 */
	protected String getK_CACHEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CACHE";
	}
	
	/**
	 * Reuses the parsed CASE text when it exists, otherwise writes CASE.
	 */
	protected String getK_CASEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CASE";
	}
	
	/**
	 * With node null the result is CAST. Otherwise it is the node's text.
	 */
	protected String getK_CASTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CAST";
	}
	
	/**
	 * Node text or the fixed CHANGE default, chosen only on whether node is null.
	 */
	protected String getK_CHANGEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CHANGE";
	}
	
	/**
	 * Writes CHAR without a node, or the original spelling with one.
	 */
	protected String getK_CHARToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CHAR";
	}
	
	/**
	 * Default CLEAR, replaced by the node's text whenever a node is passed.
	 */
	protected String getK_CLEARToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CLEAR";
	}
	
	/**
	 * CLUSTER is written for built models. Parsed text keeps its own form.
	 */
	protected String getK_CLUSTERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CLUSTER";
	}
	
	/**
	 * Falls back to CLUSTERED, a separate rule from CLUSTER.
	 */
	protected String getK_CLUSTEREDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CLUSTERED";
	}
	
	/**
	 * Node text, otherwise COLLECTION.
	 */
	protected String getK_COLLECTIONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COLLECTION";
	}
	
	/**
	 * COLUMN also sits inside three optional suffix aliases. Without a node the keyword is written
	 * as COLUMN.
	 */
	protected String getK_COLUMNToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COLUMN";
	}
	
	/**
	 * COLUMNS is the second half of the analyze-statement group alias. It defaults to COLUMNS when
	 * no node is given.
	 */
	protected String getK_COLUMNSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COLUMNS";
	}
	
	/**
	 * Uses the parse node's text, otherwise COMMENT.
	 */
	protected String getK_COMMENTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COMMENT";
	}
	
	/**
	 * COMPACT is the fallback when node is null.
	 */
	protected String getK_COMPACTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COMPACT";
	}
	
	/**
	 * Parsed compute stays compute. Without a node the output is COMPUTE.
	 */
	protected String getK_COMPUTEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "COMPUTE";
	}
	
	/**
	 * Node text, or CONCATENATE when nothing was parsed.
	 */
	protected String getK_CONCATENATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CONCATENATE";
	}
	
	/**
	 * The default is CONF, used only without a node.
	 */
	protected String getK_CONFToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CONF";
	}
	
	/**
	 * Writes CREATE for models that have no node model. Otherwise it echoes the source text.
	 */
	protected String getK_CREATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CREATE";
	}
	
	/**
	 * Node text, else CUBE.
	 */
	protected String getK_CUBEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CUBE";
	}
	
	/**
	 * CURRENT is the fallback. It is separate from the CURRENT_DATE and CURRENT_TIMESTAMP rules
	 * below.
	 */
	protected String getK_CURRENTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CURRENT";
	}
	
	/**
	 * The default keeps its underscore, CURRENT_DATE. With a node, the node's text is used
	 * instead.
	 */
	protected String getK_CURRENT_DATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CURRENT_DATE";
	}
	
	/**
	 * Falls back to CURRENT_TIMESTAMP, including the underscore, when node is null.
	 */
	protected String getK_CURRENT_TIMESTAMPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "CURRENT_TIMESTAMP";
	}
	
	/**
	 * Writes DATA unless a parse node supplies the text.
	 */
	protected String getK_DATAToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DATA";
	}
	
	/**
	 * Node text first, DATABASE otherwise.
	 */
	protected String getK_DATABASEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DATABASE";
	}
	
	/**
	 * DATABASES is the plural default, used without a node.
	 */
	protected String getK_DATABASESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DATABASES";
	}
	
	/**
	 * Returns the parsed text or DATE.
	 */
	protected String getK_DATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DATE";
	}
	
	/**
	 * The DATETIME default applies only when node is null.
	 */
	protected String getK_DATETIMEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DATETIME";
	}
	
	/**
	 * Parsed text is reused. Otherwise the output is DAY.
	 */
	protected String getK_DAYToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DAY";
	}
	
	/**
	 * Falls back to DBPROPERTIES written as one word.
	 */
	protected String getK_DBPROPERTIESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DBPROPERTIES";
	}
	
	/**
	 * Node text, else DECIMAL.
	 */
	protected String getK_DECIMALToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DECIMAL";
	}
	
	/**
	 * DEFINED is used when there is no node to read.
	 */
	protected String getK_DEFINEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DEFINED";
	}
	
	/**
	 * Reuses the parsed text, otherwise writes DELIMITED.
	 */
	protected String getK_DELIMITEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DELIMITED";
	}
	
	/**
	 * DESC is one side of the required DESC-or-DESCRIBE alternative. If the replayed node came
	 * from that alternative its text is kept, and with node null this method writes DESC.
	 */
	protected String getK_DESCToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DESC";
	}
	
	/**
	 * The other side of that alternative. With node null it writes DESCRIBE, and parsed describe
	 * keeps its case.
	 */
	protected String getK_DESCRIBEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DESCRIBE";
	}
	
	/**
	 * Node text or DISTRIBUTE.
	 */
	protected String getK_DISTRIBUTEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DISTRIBUTE";
	}
	
	/**
	 * Writes DOUBLE without a node.
	 */
	protected String getK_DOUBLEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DOUBLE";
	}
	
	/**
	 * Falls back to DROP. A parsed Drop keeps its mixed case.
	 */
	protected String getK_DROPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "DROP";
	}
	
	/**
	 * The default is the literal text $ELEM$, one of three type keywords used in the ExtColumnName
	 * and TabTypeExpr loop aliases.
	 */
	protected String getK_ELEM_TYPEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "$ELEM$";
	}
	
	/**
	 * Node text, otherwise ELSE.
	 */
	protected String getK_ELSEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ELSE";
	}
	
	/**
	 * END is the default when node is null.
	 */
	protected String getK_ENDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "END";
	}
	
	/**
	 * Parsed text wins over the ESCAPED default.
	 */
	protected String getK_ESCAPEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ESCAPED";
	}
	
	/**
	 * Writes EXCHANGE for built models.
	 */
	protected String getK_EXCHANGEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "EXCHANGE";
	}
	
	/**
	 * Node text, else EXISTS.
	 */
	protected String getK_EXISTSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "EXISTS";
	}
	
	/**
	 * EXPLAIN is written when no parse node exists.
	 */
	protected String getK_EXPLAINToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "EXPLAIN";
	}
	
	/**
	 * Uses the node's text, otherwise EXPORT.
	 */
	protected String getK_EXPORTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "EXPORT";
	}
	
	/**
	 * EXTENDED is also wrapped by two optional describe aliases. Without a node it is written as
	 * EXTENDED.
	 */
	protected String getK_EXTENDEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "EXTENDED";
	}
	
	/**
	 * Node text or FIELDS.
	 */
	protected String getK_FIELDSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FIELDS";
	}
	
	/**
	 * Falls back to FILEFORMAT as one word.
	 */
	protected String getK_FILEFORMATToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FILEFORMAT";
	}
	
	/**
	 * FLOAT when node is null, the parsed text otherwise.
	 */
	protected String getK_FLOATToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FLOAT";
	}
	
	/**
	 * FOR opens the optional FOR COLUMNS group of the analyze statement. Its default is FOR.
	 */
	protected String getK_FORToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FOR";
	}
	
	/**
	 * Node text, else FORMAT.
	 */
	protected String getK_FORMATToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FORMAT";
	}
	
	/**
	 * FROM is one side of the three show-statement alternatives with IN. With node null it writes
	 * FROM.
	 */
	protected String getK_FROMToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FROM";
	}
	
	/**
	 * Writes FUNCTION unless a node carries the original spelling.
	 */
	protected String getK_FUNCTIONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FUNCTION";
	}
	
	/**
	 * FUNCTIONS is the plural default.
	 */
	protected String getK_FUNCTIONSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "FUNCTIONS";
	}
	
	/**
	 * Node text first, GLOBAL otherwise.
	 */
	protected String getK_GLOBALToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "GLOBAL";
	}
	
	/**
	 * GRANT is written for models that have no parse nodes.
	 */
	protected String getK_GRANTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "GRANT";
	}
	
	/**
	 * Falls back to GROUP.
	 */
	protected String getK_GROUPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "GROUP";
	}
	
	/**
	 * Parsed having stays lower case. Without a node the output is HAVING.
	 */
	protected String getK_HAVINGToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "HAVING";
	}
	
	/**
	 * Node text or HOUR.
	 */
	protected String getK_HOURToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "HOUR";
	}
	
	/**
	 * IMPORT is used only when node is null.
	 */
	protected String getK_IMPORTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "IMPORT";
	}
	
	/**
	 * IN is the other side of the show-statement FROM-or-IN choices. Without a node it writes IN.
	 */
	protected String getK_INToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "IN";
	}
	
	/**
	 * Falls back to INPATH, written as one word.
	 */
	protected String getK_INPATHToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INPATH";
	}
	
	/**
	 * Node text, else INPUTDRIVER.
	 */
	protected String getK_INPUTDRIVERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INPUTDRIVER";
	}
	
	/**
	 * INPUTFORMAT is the default when nothing was parsed.
	 */
	protected String getK_INPUTFORMATToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INPUTFORMAT";
	}
	
	/**
	 * Reuses the parsed text, otherwise writes INSERT.
	 */
	protected String getK_INSERTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INSERT";
	}
	
	/**
	 * Without a node the output is INT.
	 */
	protected String getK_INTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INT";
	}
	
	/**
	 * Node text first, INTERVAL otherwise.
	 */
	protected String getK_INTERVALToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INTERVAL";
	}
	
	/**
	 * INTO when node is null.
	 */
	protected String getK_INTOToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "INTO";
	}
	
	/**
	 * Writes ITEMS unless a parse node exists.
	 */
	protected String getK_ITEMSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ITEMS";
	}
	
	/**
	 * Falls back to KEYS. This is a separate rule from the $KEY$ type keyword.
	 */
	protected String getK_KEYSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "KEYS";
	}
	
	/**
	 * The default is the literal $KEY$, the second of the three type keywords in the loop aliases.
	 */
	protected String getK_KEY_TYPEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "$KEY$";
	}
	
	/**
	 * Node text, else LATERAL.
	 */
	protected String getK_LATERALToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LATERAL";
	}
	
	/**
	 * LIKE is written when node is null.
	 */
	protected String getK_LIKEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LIKE";
	}
	
	/**
	 * Parsed text, or LIMIT for built models.
	 */
	protected String getK_LIMITToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LIMIT";
	}
	
	/**
	 * Falls back to LINES.
	 */
	protected String getK_LINESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LINES";
	}
	
	/**
	 * Node text or LOAD.
	 */
	protected String getK_LOADToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LOAD";
	}
	
	/**
	 * LOCATION is the default without a node.
	 */
	protected String getK_LOCATIONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LOCATION";
	}
	
	/**
	 * Writes LOCK unless node text is available.
	 */
	protected String getK_LOCKToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LOCK";
	}
	
	/**
	 * Falls back to LONG.
	 */
	protected String getK_LONGToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "LONG";
	}
	
	/**
	 * Node text first, otherwise MACRO.
	 */
	protected String getK_MACROToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MACRO";
	}
	
	/**
	 * MAP when there is no parse node.
	 */
	protected String getK_MAPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MAP";
	}
	
	/**
	 * Falls back to MICROSECOND.
	 */
	protected String getK_MICROSECONDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MICROSECOND";
	}
	
	/**
	 * Node text, else MINUTE.
	 */
	protected String getK_MINUTEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MINUTE";
	}
	
	/**
	 * Writes MONTH without a node.
	 */
	protected String getK_MONTHToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MONTH";
	}
	
	/**
	 * MSCK is the default when node is null.
	 */
	protected String getK_MSCKToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "MSCK";
	}
	
	/**
	 * Parsed not keeps its case. Without a node the output is NOT.
	 */
	protected String getK_NOTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "NOT";
	}
	
	/**
	 * Falls back to NULL, the same text that getNullConditionToken uses as its default.
	 */
	protected String getK_NULLToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "NULL";
	}
	
	/**
	 * Node text or OF.
	 */
	protected String getK_OFToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OF";
	}
	
	/**
	 * ON is written when nothing was parsed.
	 */
	protected String getK_ONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ON";
	}
	
	/**
	 * Reuses the node's text, otherwise OPTIONS.
	 */
	protected String getK_OPTIONSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OPTIONS";
	}
	
	/**
	 * Without a node the result is ORDER.
	 */
	protected String getK_ORDERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ORDER";
	}
	
	/**
	 * Falls back to OUT. This is a separate rule from OUTER.
	 */
	protected String getK_OUTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OUT";
	}
	
	/**
	 * Node text, else OUTER.
	 */
	protected String getK_OUTERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OUTER";
	}
	
	/**
	 * OUTPUTDRIVER is the default, written as one word.
	 */
	protected String getK_OUTPUTDRIVERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OUTPUTDRIVER";
	}
	
	/**
	 * Writes OUTPUTFORMAT for built models.
	 */
	protected String getK_OUTPUTFORMATToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OUTPUTFORMAT";
	}
	
	/**
	 * Node text or OVER.
	 */
	protected String getK_OVERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OVER";
	}
	
	/**
	 * OVERWRITE when node is null. This is a separate rule from OVER.
	 */
	protected String getK_OVERWRITEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OVERWRITE";
	}
	
	/**
	 * Falls back to OWNER.
	 */
	protected String getK_OWNERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "OWNER";
	}
	
	/**
	 * Node text first, PARTITION otherwise.
	 */
	protected String getK_PARTITIONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PARTITION";
	}
	
	/**
	 * PARTITIONED is the default without a node.
	 */
	protected String getK_PARTITIONEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PARTITIONED";
	}
	
	/**
	 * Falls back to the plural PARTITIONS.
	 */
	protected String getK_PARTITIONSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PARTITIONS";
	}
	
	/**
	 * Node text, else PRECEDING.
	 */
	protected String getK_PRECEDINGToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PRECEDING";
	}
	
	/**
	 * PRESERVE is also the optional token of the unique-join alias. Its default is PRESERVE.
	 */
	protected String getK_PRESERVEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PRESERVE";
	}
	
	/**
	 * Writes PRINCIPALS unless a node gives the original text.
	 */
	protected String getK_PRINCIPALSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PRINCIPALS";
	}
	
	/**
	 * PURGE appears in two optional aliases, drop-partitions and drop-table. With node null it is
	 * written as PURGE.
	 */
	protected String getK_PURGEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "PURGE";
	}
	
	/**
	 * Node text or RANGE.
	 */
	protected String getK_RANGEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RANGE";
	}
	
	/**
	 * RECORDREADER is the fallback, written as one word.
	 */
	protected String getK_RECORDREADERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RECORDREADER";
	}
	
	/**
	 * Falls back to RECORDWRITER.
	 */
	protected String getK_RECORDWRITERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RECORDWRITER";
	}
	
	/**
	 * Node text, else REDUCE.
	 */
	protected String getK_REDUCEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "REDUCE";
	}
	
	/**
	 * REFRESH when no parse node exists.
	 */
	protected String getK_REFRESHToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "REFRESH";
	}
	
	/**
	 * Writes RELOAD for built models.
	 */
	protected String getK_RELOADToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RELOAD";
	}
	
	/**
	 * Node text or RENAME.
	 */
	protected String getK_RENAMEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RENAME";
	}
	
	/**
	 * Falls back to REPLICATION.
	 */
	protected String getK_REPLICATIONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "REPLICATION";
	}
	
	/**
	 * RESET when node is null.
	 */
	protected String getK_RESETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RESET";
	}
	
	/**
	 * Node text first, REVOKE otherwise.
	 */
	protected String getK_REVOKEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "REVOKE";
	}
	
	/**
	 * Falls back to REWRITE.
	 */
	protected String getK_REWRITEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "REWRITE";
	}
	
	/**
	 * ROLE is wrapped by the optional grant-role and revoke-role aliases. Without a node it is
	 * written as ROLE.
	 */
	protected String getK_ROLEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ROLE";
	}
	
	/**
	 * ROLES is the plural default.
	 */
	protected String getK_ROLESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ROLES";
	}
	
	/**
	 * Node text, else ROLLUP.
	 */
	protected String getK_ROLLUPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ROLLUP";
	}
	
	/**
	 * ROW when node is null. This is a separate rule from ROWS.
	 */
	protected String getK_ROWToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ROW";
	}
	
	/**
	 * Falls back to ROWS.
	 */
	protected String getK_ROWSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ROWS";
	}
	
	/**
	 * Node text or SECOND.
	 */
	protected String getK_SECONDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SECOND";
	}
	
	/**
	 * SELECT is written when no node exists. Parsed select keeps its case.
	 */
	protected String getK_SELECTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SELECT";
	}
	
	/**
	 * Falls back to SERDE.
	 */
	protected String getK_SERDEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SERDE";
	}
	
	/**
	 * Node text, else SERDEPROPERTIES written as one word.
	 */
	protected String getK_SERDEPROPERTIESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SERDEPROPERTIES";
	}
	
	/**
	 * SERVER is the default without a node.
	 */
	protected String getK_SERVERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SERVER";
	}
	
	/**
	 * Writes SET unless node text is available.
	 */
	protected String getK_SETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SET";
	}
	
	/**
	 * Falls back to the plural SETS.
	 */
	protected String getK_SETSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SETS";
	}
	
	/**
	 * Node text first, SHOW otherwise.
	 */
	protected String getK_SHOWToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SHOW";
	}
	
	/**
	 * SKEWED when node is null.
	 */
	protected String getK_SKEWEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SKEWED";
	}
	
	/**
	 * Falls back to SMALLINT.
	 */
	protected String getK_SMALLINTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SMALLINT";
	}
	
	/**
	 * Node text or SORT.
	 */
	protected String getK_SORTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SORT";
	}
	
	/**
	 * SORTED is the default, separate from SORT.
	 */
	protected String getK_SORTEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SORTED";
	}
	
	/**
	 * Writes STATISTICS for built models.
	 */
	protected String getK_STATISTICSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "STATISTICS";
	}
	
	/**
	 * Node text, else STORED.
	 */
	protected String getK_STOREDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "STORED";
	}
	
	/**
	 * STRING when no node exists.
	 */
	protected String getK_STRINGToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "STRING";
	}
	
	/**
	 * Falls back to STRUCT.
	 */
	protected String getK_STRUCTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "STRUCT";
	}
	
	/**
	 * Node text or SYSTEM.
	 */
	protected String getK_SYSTEMToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "SYSTEM";
	}
	
	/**
	 * TABLE is wrapped by four optional aliases: describe, insert, PrivObjectCols and PrivObject.
	 * Its default is TABLE.
	 */
	protected String getK_TABLEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TABLE";
	}
	
	/**
	 * Falls back to TABLES.
	 */
	protected String getK_TABLESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TABLES";
	}
	
	/**
	 * Node text, else TABLESAMPLE.
	 */
	protected String getK_TABLESAMPLEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TABLESAMPLE";
	}
	
	/**
	 * TBLPROPERTIES is the default, written as one word.
	 */
	protected String getK_TBLPROPERTIESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TBLPROPERTIES";
	}
	
	/**
	 * Writes TEMPORARY without a node.
	 */
	protected String getK_TEMPORARYToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TEMPORARY";
	}
	
	/**
	 * Falls back to TERMINATED.
	 */
	protected String getK_TERMINATEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TERMINATED";
	}
	
	/**
	 * Node text or THEN.
	 */
	protected String getK_THENToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "THEN";
	}
	
	/**
	 * TIMESTAMP when node is null.
	 */
	protected String getK_TIMESTAMPToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TIMESTAMP";
	}
	
	/**
	 * Falls back to TINYINT.
	 */
	protected String getK_TINYINTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TINYINT";
	}
	
	/**
	 * Node text, else TO.
	 */
	protected String getK_TOToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TO";
	}
	
	/**
	 * TOUCH is the default without a node.
	 */
	protected String getK_TOUCHToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TOUCH";
	}
	
	/**
	 * Writes TRUNCATE unless a node exists.
	 */
	protected String getK_TRUNCATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "TRUNCATE";
	}
	
	/**
	 * Falls back to UNARCHIVE.
	 */
	protected String getK_UNARCHIVEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNARCHIVE";
	}
	
	/**
	 * Node text or UNBOUNDED.
	 */
	protected String getK_UNBOUNDEDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNBOUNDED";
	}
	
	/**
	 * UNCACHE when nothing was parsed.
	 */
	protected String getK_UNCACHEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNCACHE";
	}
	
	/**
	 * Falls back to UNIONTYPE.
	 */
	protected String getK_UNIONTYPEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNIONTYPE";
	}
	
	/**
	 * Node text, else UNLOCK.
	 */
	protected String getK_UNLOCKToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNLOCK";
	}
	
	/**
	 * UNSET is the default when node is null.
	 */
	protected String getK_UNSETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNSET";
	}
	
	/**
	 * Writes UPDATE for built models.
	 */
	protected String getK_UPDATEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UPDATE";
	}
	
	/**
	 * Falls back to URI.
	 */
	protected String getK_URIToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "URI";
	}
	
	/**
	 * Node text or USE. This is a separate rule from USER.
	 */
	protected String getK_USEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "USE";
	}
	
	/**
	 * USER when no node exists.
	 */
	protected String getK_USERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "USER";
	}
	
	/**
	 * Falls back to USING.
	 */
	protected String getK_USINGToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "USING";
	}
	
	/**
	 * Node text, else VALUES. This is a separate rule from the $VALUE$ type keyword.
	 */
	protected String getK_VALUESToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "VALUES";
	}
	
	/**
	 * The default is the literal $VALUE$, the third type keyword in the ExtColumnName and
	 * TabTypeExpr loop aliases.
	 */
	protected String getK_VALUE_TYPEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "$VALUE$";
	}
	
	/**
	 * Falls back to VARCHAR.
	 */
	protected String getK_VARCHARToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "VARCHAR";
	}
	
	/**
	 * Node text or VIEW.
	 */
	protected String getK_VIEWToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "VIEW";
	}
	
	/**
	 * WEEK when node is null.
	 */
	protected String getK_WEEKToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WEEK";
	}
	
	/**
	 * Falls back to WHEN.
	 */
	protected String getK_WHENToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WHEN";
	}
	
	/**
	 * Node text, else WHERE.
	 */
	protected String getK_WHEREToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WHERE";
	}
	
	/**
	 * WINDOW is the default without a node.
	 */
	protected String getK_WINDOWToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WINDOW";
	}
	
	/**
	 * Writes WITH unless a parse node supplies the text.
	 */
	protected String getK_WITHToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WITH";
	}
	
	/**
	 * Falls back to YEAR.
	 */
	protected String getK_YEARToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "YEAR";
	}
	
	/**
	 * A number has no fixed spelling, so only a parse node can give back the digits that were
	 * written.
	 */
	protected String getNUMBERToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "";
	}
	
	/**
	 * Falls back to NULL, the same text as K_NULL. With a node, the parsed text is written
	 * instead.
	 */
	protected String getNullConditionToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "NULL";
	}
	
	/**
	 * Uses node text when it exists. Otherwise one fixed string, ORREPLACE, stands for the whole
	 * rule.
	 */
	protected String getOrReplaceToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "ORREPLACE";
	}
	
	/**
	 * Without a node the fixed choice is RESTRICT. With a parse node, the text that was actually
	 * written is used instead.
	 */
	protected String getRestrictOrCascadeToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "RESTRICT";
	}
	
	/**
	 * Node text, otherwise the single string STOREDASDIRECTORIES for the whole rule.
	 */
	protected String getStoredAsDirsToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "STOREDASDIRECTORIES";
	}
	
	/**
	 * Punctuation follows the same pattern as keywords: node text, else the ampersand character.
	 */
	protected String getT_AMPERSANDToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "&";
	}
	
	/**
	 * A colon is the fallback when node is null.
	 */
	protected String getT_COLONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return ":";
	}
	
	/**
	 * Falls back to a slash.
	 */
	protected String getT_DIVIDEToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "/";
	}
	
	/**
	 * The dot is also the separator inside the four type-keyword loop aliases. Without a node it
	 * is written as a single period.
	 */
	protected String getT_DOTToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return ".";
	}
	
	/**
	 * Node text or an equals sign.
	 */
	protected String getT_EQToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "=";
	}
	
	/**
	 * Falls back to a less-than sign. The matching right bracket comes from
	 * getT_R_ANGLE_BRACKETToken.
	 */
	protected String getT_L_ANGLE_BRACKETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "<";
	}
	
	/**
	 * Node text, else an opening parenthesis.
	 */
	protected String getT_L_PARENToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "(";
	}
	
	/**
	 * Falls back to an opening square bracket.
	 */
	protected String getT_L_SQUAREToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "[";
	}
	
	/**
	 * Node text or a plus sign.
	 */
	protected String getT_PLUSToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "+";
	}
	
	/**
	 * Falls back to a greater-than sign.
	 */
	protected String getT_R_ANGLE_BRACKETToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return ">";
	}
	
	/**
	 * Node text, else a closing parenthesis.
	 */
	protected String getT_R_PARENToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return ")";
	}
	
	/**
	 * Falls back to a closing square bracket.
	 */
	protected String getT_R_SQUAREToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "]";
	}
	
	/**
	 * Node text or a semicolon.
	 */
	protected String getT_SEMICOLONToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return ";";
	}
	
	/**
	 * Falls back to an asterisk.
	 */
	protected String getT_STARToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "*";
	}
	
	/**
	 * Node text, otherwise the single string UNIQUEJOIN for the whole rule.
	 */
	protected String getUniqueJoinTokenToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "UNIQUEJOIN";
	}
	
	/**
	 * Node text, otherwise one fixed string, WITHADMINOPTION, for the whole rule.
	 */
	protected String getWithAdminOptionToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		if (node != null)
			return getTokenText(node);
		else
			return "WITHADMINOPTION";
	}
	
	/**
	 * The base class calls this for each transition between emitted elements. For every ambiguous
	 * syntax on the transition, it replays the parse nodes that belong to that syntax, so
	 * re-serialized text keeps optional tokens and chosen alternatives as the user wrote them.
	 */
	@Override
	protected void emitUnassignedTokens(EObject semanticObject, ISynTransition transition, INode fromNode, INode toNode) {
		// With no ambiguity, the state machine already fixes which tokens come next, so the node
		// collection below is skipped.
		if (transition.getAmbiguousSyntaxes().isEmpty()) return;
		// Gathered once between the two bounding nodes and shared by every alias handled in the
		// loop.
		List<INode> transitionNodes = collectNodes(fromNode, toNode);
		// A transition may carry several ambiguous syntaxes. Each is handled in turn, in the order
		// the transition returns them.
		for (AbstractElementAlias syntax : transition.getAmbiguousSyntaxes()) {
			// Narrows the shared nodes to those that belong to this syntax. Example: for parsed
			// text DESCRIBE t, the DESC-or-DESCRIBE alias receives the DESCRIBE node, and
			// replaying it writes DESCRIBE rather than DESC.
			List<INode> syntaxNodes = getNodesFor(transitionNodes, syntax);
			// Matching uses equals, not identity, because the syntax comes from the library while
			// each match_ field was built separately in init. The first equal alias wins, and a
			// syntax equal to none still goes straight to acceptNodes.
			if(match_AlterStatementSuffixDropPartitions_K_PURGEParserRuleCall_4_q.equals(syntax))
				emit_AlterStatementSuffixDropPartitions_K_PURGEParserRuleCall_4_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_AlterStatementSuffixRenameCol_K_COLUMNParserRuleCall_1_q.equals(syntax))
				emit_AlterStatementSuffixRenameCol_K_COLUMNParserRuleCall_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_AlterStatementSuffixStatsPart_K_COLUMNParserRuleCall_4_q.equals(syntax))
				emit_AlterStatementSuffixStatsPart_K_COLUMNParserRuleCall_4_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_AlterStatementSuffixUpdateStatsCol_K_COLUMNParserRuleCall_3_q.equals(syntax))
				emit_AlterStatementSuffixUpdateStatsCol_K_COLUMNParserRuleCall_3_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_AlterStatement_K_ASParserRuleCall_1_3_q.equals(syntax))
				emit_AlterStatement_K_ASParserRuleCall_1_3_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_AnalyzeStatement___K_FORParserRuleCall_5_1_0_K_COLUMNSParserRuleCall_5_1_1__q.equals(syntax))
				emit_AnalyzeStatement___K_FORParserRuleCall_5_1_0_K_COLUMNSParserRuleCall_5_1_1__q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_DescStatement_K_DESCParserRuleCall_0_1_or_K_DESCRIBEParserRuleCall_0_0.equals(syntax))
				emit_DescStatement_K_DESCParserRuleCall_0_1_or_K_DESCRIBEParserRuleCall_0_0(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_DescStatement_K_EXTENDEDParserRuleCall_1_0_1_q.equals(syntax))
				emit_DescStatement_K_EXTENDEDParserRuleCall_1_0_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_DescStatement_K_EXTENDEDParserRuleCall_1_1_1_q.equals(syntax))
				emit_DescStatement_K_EXTENDEDParserRuleCall_1_1_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_DescStatement_K_TABLEParserRuleCall_1_2_0_q.equals(syntax))
				emit_DescStatement_K_TABLEParserRuleCall_1_2_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_DropTableStatement_K_PURGEParserRuleCall_4_q.equals(syntax))
				emit_DropTableStatement_K_PURGEParserRuleCall_4_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_ExtColumnName___T_DOTTerminalRuleCall_1_0___K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2____a.equals(syntax))
				emit_ExtColumnName___T_DOTTerminalRuleCall_1_0___K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2____a(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_ExtColumnName_____K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2___T_DOTTerminalRuleCall_1_0__a.equals(syntax))
				emit_ExtColumnName_____K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2___T_DOTTerminalRuleCall_1_0__a(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_FunctionTableSource_K_ASParserRuleCall_5_0_q.equals(syntax))
				emit_FunctionTableSource_K_ASParserRuleCall_5_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_GrantRole_K_ROLEParserRuleCall_1_q.equals(syntax))
				emit_GrantRole_K_ROLEParserRuleCall_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_InsertClause_K_TABLEParserRuleCall_1_2_q.equals(syntax))
				emit_InsertClause_K_TABLEParserRuleCall_1_2_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_NamedExpression_K_ASParserRuleCall_1_q.equals(syntax))
				emit_NamedExpression_K_ASParserRuleCall_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_PrivObjectCols_K_TABLEParserRuleCall_1_0_q.equals(syntax))
				emit_PrivObjectCols_K_TABLEParserRuleCall_1_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_PrivObject_K_TABLEParserRuleCall_1_0_q.equals(syntax))
				emit_PrivObject_K_TABLEParserRuleCall_1_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_RevokeRole_AdminOptionForParserRuleCall_1_q.equals(syntax))
				emit_RevokeRole_AdminOptionForParserRuleCall_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_RevokeRole_K_ROLEParserRuleCall_2_q.equals(syntax))
				emit_RevokeRole_K_ROLEParserRuleCall_2_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_SelectClause_K_ALLParserRuleCall_0_2_0_0_0_q.equals(syntax))
				emit_SelectClause_K_ALLParserRuleCall_0_2_0_0_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_SetStatement_VKeyword_2_1_q.equals(syntax))
				emit_SetStatement_VKeyword_2_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_ShowStatement_K_FROMParserRuleCall_1_2_0_0_or_K_INParserRuleCall_1_2_0_1.equals(syntax))
				emit_ShowStatement_K_FROMParserRuleCall_1_2_0_0_or_K_INParserRuleCall_1_2_0_1(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_ShowStatement_K_FROMParserRuleCall_2_2_0_or_K_INParserRuleCall_2_2_1.equals(syntax))
				emit_ShowStatement_K_FROMParserRuleCall_2_2_0_or_K_INParserRuleCall_2_2_1(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_ShowStatement_K_FROMParserRuleCall_7_3_0_0_or_K_INParserRuleCall_7_3_0_1.equals(syntax))
				emit_ShowStatement_K_FROMParserRuleCall_7_3_0_0_or_K_INParserRuleCall_7_3_0_1(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_SubQuerySource_K_ASParserRuleCall_3_q.equals(syntax))
				emit_SubQuerySource_K_ASParserRuleCall_3_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_TabTypeExpr___T_DOTTerminalRuleCall_2_1_0___K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2____a.equals(syntax))
				emit_TabTypeExpr___T_DOTTerminalRuleCall_2_1_0___K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2____a(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_TabTypeExpr_____K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2___T_DOTTerminalRuleCall_2_1_0__a.equals(syntax))
				emit_TabTypeExpr_____K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2___T_DOTTerminalRuleCall_2_1_0__a(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_TableNameColList_K_ASParserRuleCall_0_q.equals(syntax))
				emit_TableNameColList_K_ASParserRuleCall_0_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else if(match_UniqueJoinSource_K_PRESERVEParserRuleCall_1_q.equals(syntax))
				emit_UniqueJoinSource_K_PRESERVEParserRuleCall_1_q(semanticObject, getLastNavigableState(), syntaxNodes);
			else acceptNodes(getLastNavigableState(), syntaxNodes);
		}
	}

	/**
	 * Syntax:
	 *     K_PURGE?
	 */
	protected void emit_AlterStatementSuffixDropPartitions_K_PURGEParserRuleCall_4_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Passes any PURGE node found for this spot to acceptNodes, continuing from the last
		// navigable state. The method is protected, so a subclass can override it to change output
		// here alone.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_COLUMN?
	 */
	protected void emit_AlterStatementSuffixRenameCol_K_COLUMNParserRuleCall_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the rename-column COLUMN node if the source had one, so COLUMN appears in the
		// output only where it appeared in the input.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_COLUMN?
	 */
	protected void emit_AlterStatementSuffixStatsPart_K_COLUMNParserRuleCall_4_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Same replay for the stats-partition COLUMN. The state passed in is the last navigable
		// one, not the transition itself.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_COLUMN?
	 */
	protected void emit_AlterStatementSuffixUpdateStatsCol_K_COLUMNParserRuleCall_3_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the update-stats COLUMN node, if any, through the base class.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_AS?
	 */
	protected void emit_AlterStatement_K_ASParserRuleCall_1_3_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Hands the alter-statement AS nodes, possibly none, to acceptNodes.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_FOR K_COLUMNS)?
	 */
	protected void emit_AnalyzeStatement___K_FORParserRuleCall_5_1_0_K_COLUMNSParserRuleCall_5_1_1__q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays FOR and COLUMNS together. Since the group alias is optional only as a whole, the
		// nodes passed here are both tokens or none.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_DESC | K_DESCRIBE)
	 */
	protected void emit_DescStatement_K_DESCParserRuleCall_0_1_or_K_DESCRIBEParserRuleCall_0_0(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays whichever of DESC or DESCRIBE was parsed, so the user's choice between the two
		// words is kept.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_EXTENDED?
	 */
	protected void emit_DescStatement_K_EXTENDEDParserRuleCall_1_0_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the first EXTENDED node of the describe statement, if present.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_EXTENDED?
	 */
	protected void emit_DescStatement_K_EXTENDEDParserRuleCall_1_1_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the second EXTENDED node, which is matched separately from the first.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_TABLE?
	 */
	protected void emit_DescStatement_K_TABLEParserRuleCall_1_2_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the optional TABLE node of the describe statement.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_PURGE?
	 */
	protected void emit_DropTableStatement_K_PURGEParserRuleCall_4_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Hands the drop-table PURGE node, if any, to acceptNodes.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (T_DOT (K_ELEM_TYPE | K_KEY_TYPE | K_VALUE_TYPE))*
	 */
	protected void emit_ExtColumnName___T_DOTTerminalRuleCall_1_0___K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays every dot-and-type-keyword pair found in the loop. Example: text with two such
		// pairs passes four nodes here, two dots and two keywords.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     ((K_ELEM_TYPE | K_KEY_TYPE | K_VALUE_TYPE) T_DOT)*
	 */
	protected void emit_ExtColumnName_____K_ELEM_TYPEParserRuleCall_1_1_0_or_K_KEY_TYPEParserRuleCall_1_1_1_or_K_VALUE_TYPEParserRuleCall_1_1_2___T_DOTTerminalRuleCall_1_0__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the keyword-then-dot form of the ExtColumnName loop, with all of its nodes in
		// order.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_AS)?
	 */
	protected void emit_FunctionTableSource_K_ASParserRuleCall_5_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Hands the function-source AS node, if present, to the base class.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_ROLE?
	 */
	protected void emit_GrantRole_K_ROLEParserRuleCall_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the grant-role ROLE node if the input contained it.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_TABLE?
	 */
	protected void emit_InsertClause_K_TABLEParserRuleCall_1_2_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the insert clause's TABLE node, if any.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_AS?
	 */
	protected void emit_NamedExpression_K_ASParserRuleCall_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Passes the named-expression AS node to acceptNodes, so text written without AS stays
		// without it.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_TABLE?
	 */
	protected void emit_PrivObjectCols_K_TABLEParserRuleCall_1_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the PrivObjectCols TABLE node, if present.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_TABLE?
	 */
	protected void emit_PrivObject_K_TABLEParserRuleCall_1_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the PrivObject TABLE node, if present.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     AdminOptionFor?
	 */
	protected void emit_RevokeRole_AdminOptionForParserRuleCall_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the AdminOptionFor nodes of the revoke-role statement, if they were written.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_ROLE?
	 */
	protected void emit_RevokeRole_K_ROLEParserRuleCall_2_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the revoke-role ROLE node, if any.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_ALL?
	 */
	protected void emit_SelectClause_K_ALLParserRuleCall_0_2_0_0_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the optional ALL node found in the select clause.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Same replay as the other emit methods, here for the optional Keyword in the set statement,
	 * the only alias built from a Keyword.
	 */
	protected void emit_SetStatement_VKeyword_2_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_FROM | K_IN)
	 */
	protected void emit_ShowStatement_K_FROMParserRuleCall_1_2_0_0_or_K_INParserRuleCall_1_2_0_1(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the FROM or IN node chosen at the first show-statement choice.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_FROM | K_IN)
	 */
	protected void emit_ShowStatement_K_FROMParserRuleCall_2_2_0_or_K_INParserRuleCall_2_2_1(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the FROM or IN node chosen at the second show-statement choice.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_FROM | K_IN)
	 */
	protected void emit_ShowStatement_K_FROMParserRuleCall_7_3_0_0_or_K_INParserRuleCall_7_3_0_1(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the FROM or IN node chosen at the third show-statement choice.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     K_AS?
	 */
	protected void emit_SubQuerySource_K_ASParserRuleCall_3_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Passes the subquery-source AS node, if any, to acceptNodes.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (T_DOT (K_ELEM_TYPE | K_KEY_TYPE | K_VALUE_TYPE))*
	 */
	protected void emit_TabTypeExpr___T_DOTTerminalRuleCall_2_1_0___K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the TabTypeExpr dot-then-keyword loop, with all of its repetitions in order.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     ((K_ELEM_TYPE | K_KEY_TYPE | K_VALUE_TYPE) T_DOT)*
	 */
	protected void emit_TabTypeExpr_____K_ELEM_TYPEParserRuleCall_2_1_1_0_or_K_KEY_TYPEParserRuleCall_2_1_1_1_or_K_VALUE_TYPEParserRuleCall_2_1_1_2___T_DOTTerminalRuleCall_2_1_0__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the keyword-then-dot form of the TabTypeExpr loop.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_AS)?
	 */
	protected void emit_TableNameColList_K_ASParserRuleCall_0_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Hands the TableNameColList AS node, if present, to the base class.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     (K_PRESERVE)?
	 */
	protected void emit_UniqueJoinSource_K_PRESERVEParserRuleCall_1_q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Replays the unique-join PRESERVE node when the source had one.
		acceptNodes(transition, nodes);
	}
	
}
