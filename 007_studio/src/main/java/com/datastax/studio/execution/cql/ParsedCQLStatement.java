package com.datastax.studio.execution.cql;

import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DataResource;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.Function;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.RulesWithKeyspaceRef;
import com.datastax.studio.ide.cql.cql.Statements;
import com.datastax.studio.ide.cql.cql.Type;
import com.datastax.studio.ide.cql.cql.TypoStatement;
import com.datastax.studio.ide.cql.cql.UseStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.schema.BuiltInFunctionsRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.parser.IParseResult;

/**
 * One entry of a script: the parsed AST (null for text no statement covers), its raw text, its
 * line range and whether it must be treated as a syntax error.
 */
public class ParsedCQLStatement {

  private final CqlStatement cqlStatement;
  private final String rawCqlStatement;

  private final int lineNumberStart;
  private final int lineNumberEnd;

  private final boolean isSyntaxError;

  /**
   * Create from a parsed CQL statement.
   */
  public ParsedCQLStatement(CqlStatement cqlStatement, IParseResult parseResult) {
    this.cqlStatement = cqlStatement;
    // Without an AST the line range defaults to 1..1.
    this.lineNumberStart = cqlStatement != null ? NodeModelUtils.getNode(cqlStatement).getStartLine() : 1;
    this.lineNumberEnd = cqlStatement != null ? NodeModelUtils.getNode(cqlStatement).getEndLine() : 1;
    // Must run after cqlStatement is assigned, because getStartOffset and getEndOffset read it.
    this.rawCqlStatement = getRawCqlStatementString(parseResult, getStartOffset(), getEndOffset());
    this.isSyntaxError = containsSyntaxError(cqlStatement, parseResult);
  }

  /**
   * Create from a raw String containing a CQL statement without a parsed AST.
   */
  public ParsedCQLStatement(String rawCqlStatement, int lineNumberStart, int lineNumberEnd,
      boolean isSyntaxError) {
    this.cqlStatement = null;
    this.lineNumberStart = lineNumberStart;
    this.lineNumberEnd = lineNumberEnd;
    this.rawCqlStatement = rawCqlStatement;
    this.isSyntaxError = isSyntaxError;
  }

  public static List<ParsedCQLStatement> fromString(String code) {
    final IParseResult parseResult = CQLParserProvider.getParser().doParse(code);
    final Statements rootASTElement = (Statements) parseResult.getRootASTElement();
    // A null root gives an empty statement list, but the leaf loop below still runs, so text that
    // cannot be parsed at all can still be reported as an error entry.
    final List<CqlStatement> statementList =
      rootASTElement != null ? rootASTElement.getStatements() : Collections.emptyList();

    final List<ParsedCQLStatement> parsableStmts = statementList.stream()
        .map(cqlStatement -> new ParsedCQLStatement(cqlStatement, parseResult))
        .collect(Collectors.toList());
    final List<ParsedCQLStatement> nonStatementSyntaxErrors = new ArrayList<>();

    // sometimes syntax errors are not part of any statement because the parser cannot infer
    // where a statement starts or ends
    // here we combine these leaf nodes together into one ParsedCQLStatement with isSyntaxError
    // set to true, spanning from the last syntax error node to the last non-empty node

    INode lastNonStmtSyntaxErrorNode = null;
    INode lastNonStmtNode = null;
    // Leaf nodes arrive in document order, and each ';' closes one run of text outside any
    // statement.
    for (INode node : parseResult.getRootNode().getLeafNodes()) {
      if (isStatementTerminator(node)) {
        // if there was a sequence of errors that didn't look like a statement, mark those as an error
        if (lastNonStmtSyntaxErrorNode != null && lastNonStmtNode != null) {
          nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, lastNonStmtSyntaxErrorNode, lastNonStmtNode));
        }
        // Reset at every terminator so each run becomes a separate error entry.
        lastNonStmtSyntaxErrorNode = null;
        lastNonStmtNode = null;
      } else if (!isContainedInAnyStatement(node, statementList)) {
        if (isSyntaxError(node)) {
          // Keeps only the most recent error node, so the span starts at the last error in the
          // run, not the first.
          lastNonStmtSyntaxErrorNode = node;
        }
        // Whitespace-only leaves never extend the span, so trailing blanks are not included.
        if (!StringUtils.isEmpty(node.getText().trim()) && !isStatementTerminator(node)) {
          lastNonStmtNode = node;
        }
      }
    }
    // Flushes a final run that has no closing ';'.
    if (lastNonStmtSyntaxErrorNode != null && lastNonStmtNode != null) {
      nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, lastNonStmtSyntaxErrorNode, lastNonStmtNode));
    }

    // return a list of all statements and separated invalid sequences of leaf nodes (if any)
    return merge(parsableStmts, nonStatementSyntaxErrors);
  }

  private static ParsedCQLStatement generateNonStatementSyntaxError(IParseResult parseResult, INode lastNonStmtSyntaxErrorNode, INode lastNonStmtNode) {
    final String statementString = getRawCqlStatementString(parseResult, lastNonStmtSyntaxErrorNode.getOffset(), lastNonStmtNode.getEndOffset());
    // The start line comes from the error node, and the end line from the last text included in
    // the span.
    return new ParsedCQLStatement(statementString, lastNonStmtSyntaxErrorNode.getStartLine(),
        Math.max(lastNonStmtSyntaxErrorNode.getEndLine(), lastNonStmtNode.getEndLine()), true);
  }

  /**
   * Check if node is contained in the node model of any statement.
   */
  private static boolean isContainedInAnyStatement(INode node, List<CqlStatement> cqlStatements) {
    for (CqlStatement s : cqlStatements) {
      if (ModelUtil.nodeContainsOtherNode(NodeModelUtils.getNode(s),
        node)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if the node is a semicolon terminating a statement.
   */
  private static boolean isStatementTerminator(INode node) {
    // Trimmed so that a ';' leaf surrounded by whitespace still counts. A leaf such as "a;" does
    // not.
    return ";".equals(node.getText().trim());
  }

  /**
   * Check if the node is marked as a syntax error
   */
  private static boolean isSyntaxError(INode node) {
    return node.getSyntaxErrorMessage() != null;
  }

  /**
   * Merge the parsable statements and separated unparseable leafnodes by line number in order to
   * have them in the order of the script they came from.
   */
  private static List<ParsedCQLStatement> merge(List<ParsedCQLStatement> parsableStmts,
    List<ParsedCQLStatement> nonStatementSyntaxErrors) {
    final List<ParsedCQLStatement> allStmts = new ArrayList<ParsedCQLStatement>();
    int errIdx = 0;
    int cqlIdx = 0;
    // Both inputs are already in document order, so one pass keeps that order. On equal start
    // lines the error entry goes first, because the comparison is strict. For example, a statement
    // and an error both starting on line 3 yield the error, then the statement.
    while (errIdx < nonStatementSyntaxErrors.size() && cqlIdx < parsableStmts.size()) {
        allStmts.add(parsableStmts.get(cqlIdx).getLineNumberStart() < nonStatementSyntaxErrors
            .get(errIdx).getLineNumberStart() ? parsableStmts.get(cqlIdx++)
                : nonStatementSyntaxErrors.get(errIdx++));
    }
    // At most one of these two loops has anything left to append.
    while (cqlIdx < parsableStmts.size()) {
      allStmts.add(parsableStmts.get(cqlIdx++));
    }
    while (errIdx < nonStatementSyntaxErrors.size()) {
      allStmts.add(nonStatementSyntaxErrors.get(errIdx++));
    }
    return allStmts;
  }

  /**
   * Get the text in the statement represented by the given nodemodel IParseResult that fall in
   * between startOffset and endOffset. This is used to append errors for text in between for which
   * no AST is available.
   */
  public static String getRawCqlStatementString(IParseResult parseResult, int startOffset,
      int endOffset) {
    final StringBuilder statementString = new StringBuilder();

    for (INode node : parseResult.getRootNode().getLeafNodes()) {
      // Only leaves lying entirely inside the range are kept, and a leaf that straddles either
      // bound is dropped. Every call scans all leaves of the script.
      if (node.getOffset() >= startOffset && node.getEndOffset() <= endOffset) {
        statementString.append(node.getText());
      }
    }
    return statementString.toString();
  }

  /**
   * @return whether additional information on select are requested and can be supported.
   */
  public boolean supportsDetailsQuery() {
    // Needs a resolved keyspace, either written in the statement or filled in by
    // setExplicitKeyspace.
    return !isSyntaxError() && this.getKeyspace() != null
        && SelectDetailsUtil.supportsDetailsQuery(cqlStatement);
  }

  public CqlStatement getCqlStatement() {
    return cqlStatement;
  }

  public int getLineNumberStart() {
    return this.lineNumberStart;
  }

  public int getLineNumberEnd() {
    return lineNumberEnd;
  }

  /**
   * @return the raw string representation of the cql statement.
   */
  public String getRawCqlStatement() {
    return rawCqlStatement;
  }

  public boolean isSyntaxError() {
    return this.isSyntaxError;
  }

  public boolean isUseStatement() {
    return cqlStatement instanceof UseStatement;
  }

  int getStartOffset() {
    // Statements without an AST use offset 1 for both ends, which is what inSelection then
    // compares.
    return cqlStatement != null ? NodeModelUtils.getNode(cqlStatement).getOffset() : 1;
  }

  int getEndOffset() {
    return cqlStatement != null ? NodeModelUtils.getNode(cqlStatement).getEndOffset() : 1;
  }

  /**
   * Check if any error node is contained in the given node. If it is, the cql statement is not
   * executable.
   */
  private boolean containsSyntaxError(CqlStatement cqlStatement, IParseResult parseResult) {
    // a TypoStatement always counts as a syntax error
    if (cqlStatement instanceof TypoStatement) {
      return true;
    }
    final INode entityNode = NodeModelUtils.getNode(cqlStatement);

    return getSyntaxErrorNode(entityNode, parseResult) != null;
  }

  /**
   * Check if any error node is contained in the given node.
   */
  private INode getSyntaxErrorNode(INode entityNode, IParseResult parseResult) {
    for (INode errorNode : parseResult.getSyntaxErrors()) {
      if (ModelUtil.nodeContainsOtherNode(entityNode, errorNode)) {
        return errorNode;
      }
    }
    return null;
  }

  /**
   * Set keyspace for rules that have a keyspace if no keyspace is set explicitly.
   */
  ParsedCQLStatement setExplicitKeyspace(String keyspace) {
    // Mutates the AST in place and returns this for chaining.
    setExplicitKeyspace(cqlStatement, keyspace);

    return this;
  }

  private CqlStatement setExplicitKeyspace(CqlStatement cqlStatement, String keyspace) {
    // A null statement or an empty keyspace leaves the AST unchanged.
    if (cqlStatement != null && !StringUtils.isEmpty(keyspace)) {
      if (cqlStatement instanceof RulesWithKeyspaceRef) {
        setExplicitKeyspace((RulesWithKeyspaceRef) cqlStatement, keyspace);
      }
      // A statement can be both kinds of rule, so both checks run rather than else-if.
      if (isRuleWithOptionalKeyspaceRefNotSet(cqlStatement)) {
        setExplicitOptionalKeyspace(cqlStatement, keyspace);
      }
      // Nested statements are handled by recursion, which walks their contents again. Those
      // repeated visits change nothing, because every setter only fills a keyspace that is still
      // unset.
      TreeIterator<EObject> allContents = cqlStatement.eAllContents();
      allContents.forEachRemaining(eObject -> {
        if (eObject instanceof CqlStatement) {
          setExplicitKeyspace((CqlStatement) eObject, keyspace);
        } else if (eObject instanceof RulesWithKeyspaceRef) {
          setExplicitKeyspace((RulesWithKeyspaceRef) eObject, keyspace);
        } else if (isRuleWithOptionalKeyspaceRefNotSet(eObject)) {
          setExplicitOptionalKeyspace(eObject, keyspace);
        }
      });
    }
    return cqlStatement;
  }

  static boolean isRuleWithOptionalKeyspaceRefNotSet(EObject eObject) {
    return isDataResourceWithoutKeyspace(eObject) || isDescribeAlternativeWithoutKeyspace(eObject)
        || isUserDefinedTypeWithoutKeyspace(eObject);
  }

  private static boolean isDataResourceWithoutKeyspace(EObject eObject) {
    if (eObject instanceof DataResource) {
      DataResource dataResource = (DataResource) eObject;
      // A DataResource with no table is not treated as missing a keyspace.
      return dataResource.getTable() != null && dataResource.getOptKeyspaceRef() == null;
    }
    return false;
  }

  private static boolean isDescribeAlternativeWithoutKeyspace(EObject eObject) {
    if (eObject instanceof DescribeStatement) {
      DescribeStatement describeStatement = (DescribeStatement) eObject;
      // Only the table, type, index and materialized view forms of DESCRIBE take a keyspace here.
      // Other forms are left alone.
      if (describeStatement.getTableKeyword() != null || describeStatement.isDescribeType()
          || describeStatement.isIndexDescribe() || describeStatement.isDescribeMatView()) {
        return describeStatement.getOptKeyspaceRef() == null;
      }
    }
    return false;
  }

  private static boolean isUserDefinedTypeWithoutKeyspace(EObject eObject) {
    if (eObject instanceof Type) {
      Type type = (Type) eObject;
      return type.getUserType() != null && type.getUdtKeyspace() == null;
    }
    return false;
  }

  private void setExplicitOptionalKeyspace(EObject eObject, String keyspace) {
    if (isDataResourceWithoutKeyspace(eObject)) {
      DataResource dataResource = (DataResource) eObject;
      dataResource.setOptKeyspaceRef(createKeyspaceRef(keyspace));
    } else if (isDescribeAlternativeWithoutKeyspace(eObject)) {
      DescribeStatement describeStatement = (DescribeStatement) eObject;
      describeStatement.setOptKeyspaceRef(createKeyspaceRef(keyspace));
    } else if (isUserDefinedTypeWithoutKeyspace(eObject)) {
      Type type = (Type) eObject;
      type.setUdtKeyspace(createKeyspaceRef(keyspace));
    }

  }

  private KeyspaceRef createKeyspaceRef(String keyspace) {
    final KeyspaceRef keyspaceRef = CqlFactory.eINSTANCE.createKeyspaceRef();
    final KeyspaceEntity keyspaceEntity = CqlFactory.eINSTANCE.createKeyspaceEntity();
    // Unquoted identifiers are folded to lower case in CQL, so mixed-case names are escaped to
    // keep their case.
    if (ModelUtil.isUnquotedMixedCase(keyspace)) {
      keyspace = ModelUtil.escapeName(keyspace);
    }
    keyspaceEntity.setName(keyspace);
    keyspaceRef.setKeyspace(keyspaceEntity);
    return keyspaceRef;
  }

  private void setExplicitKeyspace(RulesWithKeyspaceRef ruleWithKeyspaceRef, String keyspace) {
    // Built-in functions never get a keyspace. An existing non-empty keyspace is never
    // overwritten.
    if (ruleWithKeyspaceRef != null && !isSystemFunction(ruleWithKeyspaceRef)
        && !StringUtils.isEmpty(keyspace) && (ruleWithKeyspaceRef.getKeyspace() == null
            || StringUtils.isEmpty(ruleWithKeyspaceRef.getKeyspace().getName()))) {
      final KeyspaceEntity keyspaceEntity = CqlFactory.eINSTANCE.createKeyspaceEntity();
      if (ModelUtil.isUnquotedMixedCase(keyspace)) {
        keyspace = ModelUtil.escapeName(keyspace);
      }
      keyspaceEntity.setName(keyspace);
      ruleWithKeyspaceRef.setKeyspace(keyspaceEntity);
    }
  }

  public String getKeyspace() {
    final KeyspaceEntity keyspace = ModelUtil.getKeyspace(cqlStatement);
    return keyspace != null ? keyspace.getName() : null;
  }

  private boolean isSystemFunction(RulesWithKeyspaceRef ruleWithKeyspaceRef) {
    return ruleWithKeyspaceRef instanceof Function
        && BuiltInFunctionsRegistry.isValid(ModelUtil.stripName(((Function) ruleWithKeyspaceRef).getName()));
  }

  public String getUseStatementKeyspace() {
    // Returns null for anything other than a USE statement.
    return isUseStatement() ? ((UseStatement) cqlStatement).getKeyspace().getName() : null;
  }

  /**
   * @return true if this statement is guaranteed to be within the selection provided by the user.
   *         If selectionStart and/or selectionEnd are not set, all statements are considered to be
   *         within the selection.
   */
  public boolean inSelection(Optional<Integer> selectionStart, Optional<Integer> selectionEnd) {
    // A missing bound counts every statement as selected. A caret (start == end) selects a
    // statement whose offsets include it at either end. A range selects any overlapping statement.
    // For example, with a statement at 10..20, a range of 20..25 selects it (10 < 25 and 20 >=
    // 20), while 5..10 does not (10 < 10 fails).
    return !selectionStart.isPresent()
        || !selectionEnd.isPresent()
        || (Objects.equals(selectionStart.get(), selectionEnd.get())
        && getStartOffset() <= selectionEnd.get()
        && getEndOffset() >= selectionStart.get())
        || (getStartOffset() < selectionEnd.get()
        && getEndOffset() >= selectionStart.get());
  }

  @Override
  public String toString() {
    return String.format("Line %d%s: %s", lineNumberStart, isSyntaxError ? " SyntaxError" : "",
        rawCqlStatement);
  }
}
