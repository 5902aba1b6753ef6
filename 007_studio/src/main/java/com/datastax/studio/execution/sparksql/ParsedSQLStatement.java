/*
 * Splits Spark SQL source text into per-statement records, each holding the parsed AST node (or
 * none), the statement's source text, its line span and a syntax-error flag. fromString parses the
 * text once with the shared parser and wraps every parsed statement. It then walks the leaf nodes
 * to collect runs of text that lie outside any parsed statement and begin at a syntax error, and
 * merges both lists in line order. setExplicitDatabase later rewrites a record's AST in place so
 * that references without a database name the given one, skipping temporary objects and built-in
 * functions; inSelection tests a record against an editor selection by character offsets.
 */
package com.datastax.studio.execution.sparksql;

import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateViewStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.DropFunctionStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Function;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithTableRef;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithViewRef;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.parser.IParseResult;

public class ParsedSQLStatement {

  /**
   * Null for records built from unparsed error runs; every AST-based method must allow for that.
   */
  private final SqlStatement statement;
  private final String rawStatement;
  /**
   * Both line fields default to 1 when the record has no parsed statement.
   */
  private final int lineNumberStart;
  private final int lineNumberEnd;
  private final boolean isSyntaxError;

  private ParsedSQLStatement(SqlStatement sqlStatement, IParseResult parseResult) {
    this.statement = sqlStatement;
    this.lineNumberStart =
        sqlStatement != null ? NodeModelUtils.getNode(sqlStatement).getStartLine() : 1;
    this.lineNumberEnd =
        sqlStatement != null ? NodeModelUtils.getNode(sqlStatement).getEndLine() : 1;
    // getStartOffset and getEndOffset read this.statement, so the assignment above must happen
    // first; otherwise both offsets fall back to 1 and the raw text comes out wrong.
    this.rawStatement = getRawSqlStatementString(parseResult, getStartOffset(), getEndOffset());
    // A statement is flagged when any parser error node lies inside its own node, so a partially
    // recovered statement still shows up as an error.
    this.isSyntaxError = containsSyntaxError(sqlStatement, parseResult);
  }

  /**
   * Used only for error runs: statement is null, so getStartOffset and getEndOffset return 1 for
   * these records.
   */
  private ParsedSQLStatement(
      String rawSqlStatement, int lineNumberStart, int lineNumberEnd, boolean isSyntaxError) {
    this.statement = null;
    this.lineNumberStart = lineNumberStart;
    this.lineNumberEnd = lineNumberEnd;
    this.rawStatement = rawSqlStatement;
    this.isSyntaxError = isSyntaxError;
  }

  /**
   * Returns the parsed statements and the unparsed error runs as one list ordered by start line.
   */
  public static List<ParsedSQLStatement> fromString(String code) {

    IParseResult parseResult = SQLParserProvider.getParser().doParse(code);

    // With no root element the statement list is empty, so the result can only contain error runs.
    Statements rootASTElement = (Statements) parseResult.getRootASTElement();
    List<SqlStatement> statements =
        rootASTElement != null ? rootASTElement.getStatements() : Collections.emptyList();

    // List for statements
    List<ParsedSQLStatement> parsableStatements =
        statements
            .stream()
            .map(sqlStatement -> new ParsedSQLStatement(sqlStatement, parseResult))
            .collect(Collectors.toList());

    // List for syntax error of sequence non parsed statements
    List<ParsedSQLStatement> nonStatementSyntaxErrors = new ArrayList<>();

    // Initialize some markers for non parsed statements
    INode nonStmtStart = null;
    // Scan state: nonStmtStart is the latest leaf with a syntax error outside every parsed
    // statement since the last ';', and nonStmtEnd is the latest non-blank such leaf. A run is
    // emitted only when both are set, so stray text without an error yields nothing. Example:
    // leaves a, b, ';' outside all statements, with an error on a, give one run whose text spans
    // a's offset to b's end offset.
    INode nonStmtEnd = null;

    // Iterate over the raw nodes and compare to parsed statements
    for (INode node : parseResult.getRootNode().getLeafNodes()) {

      // If node is a terminator, the current sequence of non parsed statements is done
      // so create an error statement without the terminator
      if (isStatementTerminator(node)) {
        // If nonStmtStart is defined we have encountered a failed parse
        if (nonStmtStart != null && nonStmtEnd != null) {
          // The run's text stops at nonStmtEnd's end offset, so the terminating ';' is left out.
          nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, nonStmtStart, nonStmtEnd));
        }
        // Reset the start and end markers
        nonStmtStart = null;
        // Clearing both markers keeps a later run from reusing an error node from before this ';'.
        nonStmtEnd = null;

      } else {
        // This node was not a terminator, so check if it is contained by any of the parsed statements
        if (!isContainedInAnyStatement(node, statements)) {

          // This node is not part of any parsed statement
          if (isSyntaxError(node)) {
            // Set the left boundary for an error sequence of statements
            nonStmtStart = node;
          }

          // If the node had any content then do set the right boundary for an error sequence
          // of statements
          if (!StringUtils.isEmpty(node.getText().trim()) && !isStatementTerminator(node)) {

            // Whitespace-only leaves never move the right boundary, so trailing blanks are left
            // out of the run.
            nonStmtEnd = node;
          }
        }
      }
    }
    // Cleanup the last statement if possible
    if (nonStmtStart != null && nonStmtEnd != null) {
      // Input that does not end with ';' would otherwise drop its final error run.
      nonStatementSyntaxErrors.add(generateNonStatementSyntaxError(parseResult, nonStmtStart, nonStmtEnd));
    }

    // Both inputs are already in document order, which merge relies on.
    return merge(parsableStatements, nonStatementSyntaxErrors);
  }

  /**
   * Line numbers come only from the error node where the run starts, so a run spread over several
   * lines still reports that node's own line span.
   */
  private static ParsedSQLStatement generateNonStatementSyntaxError(
      IParseResult parseResult, INode lastNonStmtSyntaxErrorNode, INode lastNonStmtNode) {
    String statementString =
        getRawSqlStatementString(
            parseResult, lastNonStmtSyntaxErrorNode.getOffset(), lastNonStmtNode.getEndOffset());
    return new ParsedSQLStatement(
        statementString, lastNonStmtSyntaxErrorNode.getStartLine(), lastNonStmtSyntaxErrorNode.getEndLine(), true);
  }

  /**
   * Linear scan over all statements for each leaf, so fromString costs leaves × statements
   * containment checks.
   */
  private static boolean isContainedInAnyStatement(INode node, List<SqlStatement> sqlStatements) {
    for (SqlStatement s : sqlStatements) {
      if (ModelUtil.nodeContainsOtherNode(NodeModelUtils.getNode(s), node)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isStatementTerminator(INode node) {
    // Trimming makes a leaf such as " ; " count as a terminator as well.
    return ";".equals(node.getText().trim());
  }

  private static boolean isSyntaxError(INode node) {
    return node.getSyntaxErrorMessage() != null;
  }

  private static List<ParsedSQLStatement> merge(
      List<ParsedSQLStatement> parsableStmts, List<ParsedSQLStatement> nonStatementSyntaxErrors) {
    List<ParsedSQLStatement> allStmts = new ArrayList<>();
    int errIdx = 0;
    int cqlIdx = 0;
    while (errIdx < nonStatementSyntaxErrors.size() && cqlIdx < parsableStmts.size()) {
      allStmts.add(
          parsableStmts.get(cqlIdx).getLineNumberStart()
                  < nonStatementSyntaxErrors.get(errIdx).getLineNumberStart()
              ? parsableStmts.get(cqlIdx++)
              : nonStatementSyntaxErrors.get(errIdx++));
    }
    while (cqlIdx < parsableStmts.size()) allStmts.add(parsableStmts.get(cqlIdx++));
    while (errIdx < nonStatementSyntaxErrors.size())
      allStmts.add(nonStatementSyntaxErrors.get(errIdx++));
    return allStmts;
  }

  /**
   * Collects the text of every leaf lying wholly inside [startOffset, endOffset]; a leaf that
   * crosses either bound is left out entirely.
   */
  private static String getRawSqlStatementString(
      IParseResult parseResult, int startOffset, int endOffset) {
    StringBuilder statementString = new StringBuilder();
    for (INode node : parseResult.getRootNode().getLeafNodes()) {
      if (node.getOffset() >= startOffset && node.getEndOffset() <= endOffset) {
        statementString.append(node.getText());
      }
    }
    return statementString.toString();
  }

  /**
   * Currently true only for SHOW TABLES and SHOW TABLE EXTENDED without a database; every other
   * object gives false.
   */
  static boolean isRuleWithOptionalDatabaseRefNotSet(EObject eObject) {
    return isShowAlternativeWithoutDatabase(eObject);
  }

  private static boolean isShowAlternativeWithoutDatabase(EObject eObject) {
    if (eObject instanceof ShowStatement) {
      ShowStatement showStatement = (ShowStatement) eObject;
      // Other SHOW forms fall through and return false, even when they have no database.
      if (showStatement.isShowTables() || showStatement.isShowTableExtended())
        return showStatement.getDatabaseRef() == null;
    }

    return false;
  }

  public SqlStatement getStatement() {
    return statement;
  }

  public int getLineNumberStart() {
    return lineNumberStart;
  }

  public int getLineNumberEnd() {
    return lineNumberEnd;
  }

  public String getRawStatement() {
    return rawStatement;
  }

  public boolean isSyntaxError() {
    return isSyntaxError;
  }

  public boolean isUseStatement() {
    return this.statement instanceof UseStatement;
  }

  /**
   * Error records report 1 for both offsets, which inSelection then uses as their range.
   */
  int getStartOffset() {
    return statement != null ? NodeModelUtils.getNode(statement).getOffset() : 1;
  }

  int getEndOffset() {
    return statement != null ? NodeModelUtils.getNode(statement).getEndOffset() : 1;
  }

  /**
   * Relies on ModelUtil.nodeContainsOtherNode to test containment against each error node in the
   * parse result.
   */
  private boolean containsSyntaxError(SqlStatement sqlStatement, IParseResult parseResult) {
    INode entityNode = NodeModelUtils.getNode(sqlStatement);
    INode syntaxErrorNode = getSyntaxErrorNode(entityNode, parseResult);
    return syntaxErrorNode != null;
  }

  private INode getSyntaxErrorNode(INode entityNode, IParseResult parseResult) {

    for (INode errorNode : parseResult.getSyntaxErrors()) {
      if (ModelUtil.nodeContainsOtherNode(entityNode, errorNode)) {
        return errorNode;
      }
    }
    return null;
  }

  /**
   * Mutates the parsed AST in place and returns this, so calls can be chained after fromString.
   */
  ParsedSQLStatement setExplicitDatabase(Schema schema, String databaseName) {
    setExplicitDatabase(schema, databaseName, statement);
    return this;
  }

  private void setExplicitDatabase(Schema schema, String databaseName, SqlStatement sqlStatement) {
    // Error records (null statement) and an empty database name leave the AST untouched.
    if (sqlStatement == null || StringUtils.isEmpty(databaseName)) return;

    // CREATE or DROP of a temporary table, view or function is skipped as a whole, including its
    // nested references.
    if (isCreateTemporaryTableViewOrFunctionStatement(sqlStatement)) return;

    if (sqlStatement instanceof RulesWithDatabaseRef) {
      setExplicitDatabase((RulesWithDatabaseRef) sqlStatement, databaseName);
    }

    if (isRuleWithOptionalDatabaseRefNotSet(sqlStatement)) {
      setExplicitOptionalDatabase(sqlStatement, databaseName);
    }

    // eAllContents visits every descendant, and nested statements are also handled by the
    // recursive call, so some nodes are reached twice. The second pass does nothing, because a
    // database name that is already set is kept.
    TreeIterator<EObject> allContents = sqlStatement.eAllContents();
    allContents.forEachRemaining(
        eObject -> {
          if (eObject instanceof SqlStatement) {
            setExplicitDatabase(schema, databaseName, (SqlStatement) eObject);
          } else if (eObject instanceof RulesWithDatabaseRef) {
            // References to tables or views that the schema lists as temporary in this database
            // stay unqualified.
            if (!isReferenceToTemporaryTableOrView(schema, databaseName, eObject))
              setExplicitDatabase((RulesWithDatabaseRef) eObject, databaseName);
          } else if (isRuleWithOptionalDatabaseRefNotSet(eObject)) {
            setExplicitOptionalDatabase(eObject, databaseName);
          }
        });
  }

  private void setExplicitOptionalDatabase(EObject eObject, String databaseName) {
    if (isShowAlternativeWithoutDatabase(eObject)) {
      ShowStatement showStatement = (ShowStatement) eObject;
      // Attaches a freshly built reference; only reached when the SHOW has no database, so an
      // existing one is never replaced.
      showStatement.setDatabaseRef(createDatabaseRef(databaseName));
    }
  }

  private DatabaseRef createDatabaseRef(String databaseName) {
    DatabaseRef databaseRef = SparkSqlFactory.eINSTANCE.createDatabaseRef();
    DatabaseEntity databaseEntity = SparkSqlFactory.eINSTANCE.createDatabaseEntity();
    if (ModelUtil.isUnquotedMixedCase(databaseName)) {
      databaseName = ModelUtil.escapeName(databaseName);
    }
    databaseEntity.setName(databaseName);
    databaseRef.setDatabaseName(databaseEntity);
    return databaseRef;
  }

  /**
   * DROP TEMPORARY FUNCTION is included, not just the three CREATE forms.
   */
  private boolean isCreateTemporaryTableViewOrFunctionStatement(SqlStatement sqlStatement) {
    return (sqlStatement instanceof CreateViewStatement
            && ((CreateViewStatement) sqlStatement).isTemporary())
        || (sqlStatement instanceof CreateTableStatement
            && ((CreateTableStatement) sqlStatement).isTemporary())
        || (sqlStatement instanceof CreateFunctionStatement
            && ((CreateFunctionStatement) sqlStatement).isTemporary())
        || (sqlStatement instanceof DropFunctionStatement
            && ((DropFunctionStatement) sqlStatement).isTemporary());
  }

  private boolean isReferenceToTemporaryTableOrView(
      Schema schema, String databaseName, EObject eObject) {
    // Without a schema nothing can be proven temporary, so the reference is qualified.
    if (schema != null && eObject instanceof RulesWithTableRef) {
      RulesWithTableRef rulesWithTableRef = (RulesWithTableRef) eObject;

      // The reference name is lowercased and trimmed, then compared with equals against the
      // schema's table names as stored.
      String tableName =
          rulesWithTableRef.getTableName() != null
              ? rulesWithTableRef.getTableName().getName().toLowerCase().trim()
              : null;
      // A one-element array lets the lambda below record the match, since a captured local must be
      // effectively final.
      boolean[] isTemp = new boolean[] {false};
      // If the schema has no keyspace with this name, the result stays false.
      Optional<Keyspace> keyspace = schema.getKeyspace(databaseName);

      keyspace.ifPresent(
          database -> {
            if (database
                .getTables()
                .stream()
                .anyMatch(
                    table -> table.getIsTemporary() && table.getName().equals(tableName))) {
              isTemp[0] = true;
            }
          });

      return isTemp[0];
    } else if (schema != null && eObject instanceof RulesWithViewRef) {
      RulesWithViewRef rulesWithViewRef = (RulesWithViewRef) eObject;

      // Same lowercase-and-trim comparison as for tables, applied to the schema's views.
      String viewName =
          rulesWithViewRef.getViewName() != null
              ? rulesWithViewRef.getViewName().getName().toLowerCase().trim()
              : null;
      boolean[] isTemp = new boolean[] {false};
      Optional<Keyspace> keyspace = schema.getKeyspace(databaseName);

      keyspace.ifPresent(
          database -> {
            if (database
                .getViews()
                .stream()
                .anyMatch(view -> view.getIsTemporary() && view.getName().equals(viewName))) {
              isTemp[0] = true;
            }
          });

      return isTemp[0];
    }
    return false;
  }

  private void setExplicitDatabase(
      RulesWithDatabaseRef ruleWithDatabaseRef, String databaseName) {
    // && binds tighter than ||, so the last condition reads: a database name is present and
    // non-empty. Existing qualifiers and built-in function calls are left alone.
    if (ruleWithDatabaseRef == null
        || isSystemFunction(ruleWithDatabaseRef)
        || StringUtils.isEmpty(databaseName)
        || ruleWithDatabaseRef.getDatabaseName() != null
            && !StringUtils.isEmpty(ruleWithDatabaseRef.getDatabaseName().getName())) return;
    DatabaseEntity databaseEntity = SparkSqlFactory.eINSTANCE.createDatabaseEntity();
    if (ModelUtil.isUnquotedMixedCase(databaseName)) {
      databaseName = ModelUtil.escapeName(databaseName);
    }
    databaseEntity.setName(databaseName);
    ruleWithDatabaseRef.setDatabaseName(databaseEntity);
  }

  /**
   * Only function calls can be built-ins. The stripped name is lowercased before the lookup, so
   * built-ins written in any case are matched against the lowercase set entries.
   */
  private boolean isSystemFunction(RulesWithDatabaseRef ruleWithDatabaseRef) {

    if (ruleWithDatabaseRef instanceof Function) {
      Function functionCall = (Function) ruleWithDatabaseRef;
      // A null stripped name is passed on as null and looked up as such.
      String functionName = ModelUtil.stripName(functionCall.getFunctionName());
      return isBuiltInFunction(functionName == null ? null : functionName.toLowerCase(Locale.ROOT));
    }

    return false;
  }

  private boolean isBuiltInFunction(String name) {
    return builtInFunctions.contains(name);
  }

  /**
   * Returns the database name from the USE statement's AST; null for every other record, including
   * error records.
   */
  public String getUseStatementDatabase() {
    return isUseStatement() ? ((UseStatement) statement).getDatabaseName().getName() : null;
  }

  /**
   * Example: a cursor at offset 10 (start = end = 10) selects a statement spanning 5–20. A
   * selection of 0–5 does not select a statement starting at 5, because the second case needs the
   * statement to start before the selection end.
   */
  public boolean inSelection(Optional<Integer> selectionStart, Optional<Integer> selectionEnd) {
    if (!(selectionStart.isPresent() && selectionEnd.isPresent())) {
      return true;
    }

    /*   stmt is selected if:
         1)  sel_start === sel_end and
             stmt_start <= sel_start and
             sel_end <= stmt_end
              OR
         2)  sel_start < sel_end and
             stmt_start < sel_end and
             stmt_end >= sel_start
    */
    return (Objects.equals(selectionStart.get(), selectionEnd.get())
            && getStartOffset() <= selectionEnd.get()
            && getEndOffset() >= selectionStart.get())
        || (getStartOffset() < selectionEnd.get() && getEndOffset() >= selectionStart.get());
  }

  @Override
  public String toString() {
    return String.format(
        "Line %d%s: %s", lineNumberStart, isSyntaxError ? " SyntaxError" : "", rawStatement);
  }

  /**
   * All entries are lowercase names or operator symbols; isSystemFunction lowercases the called
   * name before checking it here.
   */
  private static final Set<String> builtInFunctions =
      Sets.newHashSet(
          "!",
          "%",
          "&",
          "*",
          "+",
          "-",
          "/",
          "<",
          "<=",
          "<=>",
          "=",
          "==",
          ">",
          ">=",
          "^",
          "abs",
          "acos",
          "add_months",
          "and",
          "approx_count_distinct",
          "approx_percentile",
          "array",
          "array_contains",
          "ascii",
          "asin",
          "assert_true",
          "atan",
          "atan2",
          "avg",
          "base64",
          "bigint",
          "bin",
          "binary",
          "boolean",
          "bround",
          "cast",
          "cbrt",
          "ceil",
          "ceiling",
          "coalesce",
          "collect_list",
          "collect_set",
          "concat",
          "concat_ws",
          "conv",
          "corr",
          "cos",
          "cosh",
          "count",
          "count_min_sketch",
          "covar_pop",
          "covar_samp",
          "crc32",
          "cube",
          "cume_dist",
          "current_database",
          "current_date",
          "current_timestamp",
          "date",
          "date_add",
          "date_format",
          "date_sub",
          "datediff",
          "day",
          "dayofmonth",
          "dayofyear",
          "decimal",
          "decode",
          "degrees",
          "dense_rank",
          "double",
          "e",
          "elt",
          "encode",
          "exp",
          "explode",
          "explode_outer",
          "expm1",
          "factorial",
          "find_in_set",
          "first",
          "first_value",
          "float",
          "floor",
          "format_number",
          "format_string",
          "from_json",
          "from_unixtime",
          "from_utc_timestamp",
          "get_json_object",
          "greatest",
          "grouping",
          "grouping_id",
          "hash",
          "hex",
          "hour",
          "hypot",
          "if",
          "ifnull",
          "in",
          "initcap",
          "inline",
          "inline_outer",
          "input_file_block_length",
          "input_file_block_start",
          "input_file_name",
          "instr",
          "int",
          "isnan",
          "isnotnull",
          "isnull",
          "java_method",
          "json_tuple",
          "kurtosis",
          "lag",
          "last",
          "last_day",
          "last_value",
          "lcase",
          "lead",
          "least",
          "length",
          "levenshtein",
          "like",
          "ln",
          "locate",
          "log",
          "log10",
          "log1p",
          "log2",
          "lower",
          "lpad",
          "ltrim",
          "map",
          "map_keys",
          "map_values",
          "max",
          "md5",
          "mean",
          "min",
          "minute",
          "monotonically_increasing_id",
          "month",
          "months_between",
          "named_struct",
          "nanvl",
          "negative",
          "next_day",
          "not",
          "now",
          "ntile",
          "nullif",
          "nvl",
          "nvl2",
          "or",
          "parse_url",
          "percent_rank",
          "percentile",
          "percentile_approx",
          "pi",
          "pmod",
          "posexplode",
          "posexplode_outer",
          "positive",
          "pow",
          "power",
          "printf",
          "quarter",
          "radians",
          "rand",
          "randn",
          "rank",
          "reflect",
          "regexp_extract",
          "regexp_replace",
          "repeat",
          "reverse",
          "rint",
          "rlike",
          "rollup",
          "round",
          "row_number",
          "rpad",
          "rtrim",
          "second",
          "sentences",
          "sha",
          "sha1",
          "sha2",
          "shiftleft",
          "shiftright",
          "shiftrightunsigned",
          "sign",
          "signum",
          "sin",
          "sinh",
          "size",
          "skewness",
          "smallint",
          "sort_array",
          "soundex",
          "space",
          "spark_partition_id",
          "split",
          "sqrt",
          "stack",
          "std",
          "stddev",
          "stddev_pop",
          "stddev_samp",
          "str_to_map",
          "string",
          "struct",
          "substr",
          "substring",
          "substring_index",
          "sum",
          "tan",
          "tanh",
          "timestamp",
          "tinyint",
          "to_date",
          "to_json",
          "to_timestamp",
          "to_unix_timestamp",
          "to_utc_timestamp",
          "translate",
          "trim",
          "trunc",
          "ucase",
          "unbase64",
          "unhex",
          "unix_timestamp",
          "upper",
          "var_pop",
          "var_samp",
          "variance",
          "weekofyear",
          "when",
          "window",
          "xpath",
          "xpath_boolean",
          "xpath_double",
          "xpath_float",
          "xpath_int",
          "xpath_long",
          "xpath_number",
          "xpath_short",
          "xpath_string",
          "year",
          "|",
          "~");
}
