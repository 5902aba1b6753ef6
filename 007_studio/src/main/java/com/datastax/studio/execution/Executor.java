/*
 * executeCell submits one task to the injected ExecutorService and returns its Future. The task
 * picks the language executor by the cell's language string and reports the result, or any
 * Exception, to the manager itself, so the Future completes normally in both cases. A cell ends up
 * CANCELLED when cancelling the Future with interruption makes an InterruptedException surface
 * from the executor.
 */
package com.datastax.studio.execution;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.execution.cql.CQLExecutor;
import com.datastax.studio.execution.gremlin.GremlinExecutor;
import com.datastax.studio.execution.sparksql.SparkSqlExecutor;
import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;

import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Runs a cell in the background with the executor of its language, and reports the outcome to the
 * cell execution manager: SUCCESS with the result, CANCELLED when interrupted (cancelled, also when the
 * interrupt arrives wrapped, as AkkaUtil.ask wraps it), ERROR with the failure (and the StudioError it
 * is, if it is one).
 */
@Named
public class Executor {
  private static final String CQL = "cql";
  private static final String GREMLIN = "gremlin";
  private static final String SPARK_SQL = "sparksql";

  @Inject private CQLExecutor cqlExecutor;
  @Inject private GremlinExecutor gremlinExecutor;
  @Inject private SparkSqlExecutor sparkSqlExecutor;
  @Inject private ExecutorService executorService;

  /**
   * These are the three exact strings that execute switches on. Any other language reaches the
   * default branch.
   */
  public Collection<String> supportedLanguages() {
    return Arrays.asList(CQL, GREMLIN, SPARK_SQL);
  }

  public Future<Void> executeCell(String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
      Optional<Integer> selectionEnd, CellExecutionManager manager) {
    // The lambda returns null, which makes it a Callable, so execute's checked exceptions can be
    // caught inside the task.
    return executorService.submit(() -> {
      try {
        Result result = execute(notebookId, cell, selectionStart, selectionEnd);
        manager.setNotebookCellResult(notebookId, cell.getId(), result, NotebookCell.Status.SUCCESS,
            Optional.empty(), null);
      } catch (Exception e) {
        Throwable cause = e;
        // Wrappers are peeled off until the real failure is reached. For example,
        // ExecutionException(CompletionException(StudioError)) unwraps to the StudioError, and a
        // RuntimeException around an InterruptedException unwraps to the interrupt. A
        // RuntimeException with any other cause is kept as it is.
        while ((cause instanceof ExecutionException || cause instanceof CompletionException
            || cause instanceof RuntimeException && cause.getCause() instanceof InterruptedException)
            && cause.getCause() != null) {
          cause = cause.getCause();
        }
        // An InterruptedException gives CANCELLED and anything else gives ERROR. The StudioError
        // is attached only when the unwrapped cause is one.
        manager.setNotebookCellResult(notebookId, cell.getId(), null, cause instanceof InterruptedException
            ? NotebookCell.Status.CANCELLED : NotebookCell.Status.ERROR,
            Optional.ofNullable(cause instanceof StudioError ? (StudioError) cause : null), cause);
      }
      return null;
    });
  }

  private Result execute(String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
      Optional<Integer> selectionEnd) throws Exception {
    // The switch compares strings exactly, so "CQL" in upper case falls to the default branch.
    switch (cell.getLanguage()) {
    case CQL:
      return cqlExecutor.execute(notebookId, cell.getCode(), selectionStart, selectionEnd,
          cell.getSelectedSchema(), cell.selectedCqlExecutionConfiguration);
    case GREMLIN:
      return gremlinExecutor.execute(notebookId, cell.getCode(), selectionStart, selectionEnd,
          cell.getGremlinExecutionEngine());
    case SPARK_SQL:
      // Spark SQL also gets the cell id and receives the selected schema wrapped in an Optional,
      // while CQL receives it as it is, possibly null.
      return sparkSqlExecutor.execute(notebookId, cell.getId(), cell.getCode(),
          Optional.ofNullable(cell.getSelectedSchema()), selectionStart, selectionEnd);
    default:
      // This error is thrown inside the task, so the catch reports the cell as ERROR with this
      // StudioError attached.
      throw StudioError.invalidRequest(String.format("%s is not a supported language.", cell.getLanguage()));
    }
  }
}
