/*
 * Runs the Spark SQL text of a notebook cell. It parses the code into statements and, when
 * enabled, keeps only those inside the editor selection. USE statements set a running default
 * database that is applied to the statements after them, and the remaining statements go to the
 * client as one request. The caller blocks on that request, and the returned result set becomes an
 * empty, row or string Result carrying the elapsed time. If the wait is interrupted, the request
 * is canceled and the notebook cell is marked as errored before the interruption is rethrown.
 */
package com.datastax.studio.execution.sparksql;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.client.Client;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.sparksql.SerializedSparkSQLStatement;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.common.errors.ExecutionExplicitlyCanceled;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ExplainStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.model.SparkSqlResultsData;
import com.datastax.studio.schema.Schema;
import com.google.common.collect.Lists;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Singleton
public class SparkSqlExecutor {
  private static final Logger logger = LoggerFactory.getLogger(SparkSqlExecutor.class);

  private final Client client;

  @Inject private SchemaManager schemaManager;

  /**
   * When false, the selection offsets are ignored and every parsed statement is run.
   */
  @Value("${executeSelectionEnabled:false}")
  private boolean executeSelectionEnabled;

  /**
   * Row cap handed to buildResults, which reports through isTruncated whether rows were dropped.
   */
  @Value("${resultSizeLimit}")
  private int resultSizeLimit;

  /**
   * Held in milliseconds and converted to whole seconds before it is set on the request.
   */
  @Value("${executionTimeoutMs}")
  private int overallQueryTimeoutInMs;

  @Inject private Aggregates aggregates;

  @Inject
  public SparkSqlExecutor(Client client) {
    this.client = client;
  }

  public Result execute(
      String notebookId,
      String cellId,
      String code,
      Optional<String> selectedDatabase,
      Optional<Integer> selectionStart,
      Optional<Integer> selectionEnd)
      throws ExecutionException, InterruptedException, SQLException {
    final long start = System.currentTimeMillis();

    List<ParsedSQLStatement> parsedSQLStatements = ParsedSQLStatement.fromString(code);
    if (executeSelectionEnabled) {
      parsedSQLStatements =
          parsedSQLStatements
              .stream()
              .filter(parsedCQLStatement -> parsedCQLStatement.inSelection(selectionStart, selectionEnd))
              .collect(Collectors.toList());
    }

    // For example, a cell holding only a USE statement has nothing to send, so this returns EMPTY
    // without contacting the client.
    if (!containsExecutableStatements(parsedSQLStatements)) {
      return new Result(Collections.emptyList(), Result.Type.EMPTY, false);
    }

    // USE statements overwrite this value as the loop goes, so a USE affects only the statements
    // that come after it in the cell.
    String currentDefaultDatabase = selectedDatabase.orElse("");
    List<SerializedSparkSQLStatement> serializedStatements = Lists.newArrayList();
    for (ParsedSQLStatement parsedSQLStatement : parsedSQLStatements) {
      // USE statements are consumed here and are never serialized into the request.
      if (parsedSQLStatement.isUseStatement()) {
        currentDefaultDatabase = parsedSQLStatement.getUseStatementDatabase();
      } else {
        // The schema is looked up again for each statement and is null when the notebook has no
        // connection id.
        parsedSQLStatement.setExplicitDatabase(getSchema(notebookId), currentDefaultDatabase);

        final SerializedSparkSQLStatement serialized =
            SerializedSparkSQLStatement.createFrom(parsedSQLStatement);
        serializedStatements.add(serialized);
      }
    }

    SparkSqlExecutionRequest sparkSqlExecutionRequest = new SparkSqlExecutionRequest(serializedStatements);

    sparkSqlExecutionRequest.setOverallQueryTimeoutSecs(overallQueryTimeoutInSecs());

    try {
      final Optional<ResultSet> rs =
          client.submitSparkSqlAsync(notebookId, sparkSqlExecutionRequest).get();

      // The time is taken before the result set is converted, so it covers parsing and the remote
      // wait but not the row building.
      long duration = System.currentTimeMillis() - start;
      if (rs.isPresent()) {
        // The result set is closed by try-with-resources once createClientResult has copied its
        // data.
        try (ResultSet resultSet = rs.get()) {
          return createClientResult(resultSet, displayAsString(parsedSQLStatements))
                  .setDuration(duration);
        }
      } else {
        return new Result(Collections.emptyList(), Result.Type.EMPTY, false).setDuration(duration);
      }

    } catch (InterruptedException e) {
      // Cancels the submitted Spark SQL job, because no caller will now consume its result.
      sparkSqlExecutionRequest.cancelExecution();

      final Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
      final Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
      // The cell is updated only if it still exists in the notebook; its result is cleared and the
      // cancellation error is attached.
      maybeCell.ifPresent(
          cell -> {
            notebook.updateNotebookCell(
                NotebookCell.builder(cell)
                    .status(NotebookCell.Status.ERROR)
                    .associatedError(
                        Optional.of(
                            new ExecutionExplicitlyCanceled(
                                "Execution did not complete.  Spark SQL job was canceled.")))
                    .result(null)
                    .build());
          });

      throw e;
    }
  }

  /**
   * Rounds up, so 500 ms becomes 1 second and 2500 ms becomes 3 seconds.
   */
  int overallQueryTimeoutInSecs() {
    // guard against getting a zero timeout
    return (int) Math.ceil(overallQueryTimeoutInMs / 1000d);
  }

  /**
   * Resolves the Spark SQL schema through the connection id stored on the notebook aggregate, and
   * returns null when there is no connection id.
   */
  Schema getSchema(String notebookId) {
    String connectionId =
            aggregates.getOrCreate(Notebook.class, notebookId).getConnectionId().orElse(null);
    if (connectionId != null) {
      return schemaManager.getSparkSqlSchema(connectionId);
    }
    return null;
  }

  /**
   * True only if the list is non-empty and at least one statement is not a USE.
   */
  boolean containsExecutableStatements(List<ParsedSQLStatement> parsedSQLStatements) {
    return !(parsedSQLStatements.isEmpty()
        || parsedSQLStatements
            .stream()
            .allMatch(parsedStmt -> parsedStmt.getStatement() instanceof UseStatement));
  }

  /**
   * Only the last statement decides the display mode. Because && binds tighter than ||, an EXPLAIN
   * always qualifies, but a SHOW qualifies only when it is SHOW CREATE TABLE.
   */
  private boolean displayAsString(List<ParsedSQLStatement> parsedSQLStatements) {
    if (parsedSQLStatements != null && parsedSQLStatements.size() > 0) {

      final SqlStatement statement =
              parsedSQLStatements.get(parsedSQLStatements.size() -1 ).getStatement();
      return (statement instanceof ExplainStatement
              || statement instanceof ShowStatement
              && ((ShowStatement) statement).isShowCreateTable());
    }
    return false;
  }

  /**
   * Row data gives EMPTY or ROWS. In string mode, the first column of the first row replaces it,
   * and the type becomes STRING even when the data was empty.
   */
  private Result createClientResult(ResultSet resultSet, boolean isDisplayAsString) {
    SparkSqlResultsData sqlResultsData =
            SparkSqlResultsData.buildResults(resultSet, resultSizeLimit);
    Object resultData = sqlResultsData.getCQLRowData();
    Result.Type type = sqlResultsData.isEmpty() ? Result.Type.EMPTY : Result.Type.ROWS;

    if (isDisplayAsString) {
      resultData = sqlResultsData.getFirstRowFirstColumnAsString();
      type = Result.Type.STRING;
    }

    return new Result(
            resultData,
            type,
            sqlResultsData.isTruncated());
  }


}
