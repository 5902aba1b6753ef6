package com.datastax.studio.notebook;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.common.errors.ExecutionExplicitlyCanceled;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.execution.Executor;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Manage notebook cell execution
 */
@Component
@Singleton
public class CellExecutionManager {
    /* Modfies cell execution by attempting to run the cell.  Subsequent calls for the same cell will
     * cancel the previously running cell execution.
     */
    public static final String EXECUTE = "execute";

    /*
     *  Cancels the cell's RUNNING execution.  If the cell is not running this will do nothing.
     */
    public static final String CANCEL = "cancel";

    private static final Logger logger = LoggerFactory.getLogger(CellExecutionManager.class);

    /* Ensure that executed cell state does not live beyond the day
     * in case analytics queries somehow executed with no end date.
     * Removal notifications of the execution cache are handled
     * asynchronously on this pool.
     */
    private ExecutorService expirationPool = Executors.newCachedThreadPool();
    /**
     * This field must stay above executingNotebookCells, because field initializers run in textual
     * order and the cache builder below reads it. Declared later, it would still be null when
     * RemovalListeners.asynchronous receives it.
     */
    private ExpiredFutureHandler expiredFutureHandler = new ExpiredFutureHandler();

    /* Just to be safe: if the future for a particular notebook cell is lost track of,
     * cache expiration forcefully cancels that notebook cell along with its query
     * and reclaims resources.
     */
    private final Cache<String, Future> executingNotebookCells = CacheBuilder.newBuilder()
        .expireAfterAccess(24, TimeUnit.HOURS)
        .removalListener(RemovalListeners.asynchronous(expiredFutureHandler, expirationPool))
        .build();

    @Inject private Executor executor;
    @Inject private Aggregates aggregates;
    @Inject private EventBus eventBus;
    @Inject private GremlinClient gremlinClient;

    @PreDestroy
    private void shutdown() {
        expirationPool.shutdown();
        try {
            // Pending removal notifications get up to 10 seconds. An interrupt while waiting stops
            // them immediately.
            expirationPool.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            logger.debug("Unexpected error shutting down executor:  ", e);
            expirationPool.shutdownNow();
        }
    }



    /**
     * Modify a notebook cell execution based on the requested action.
     *
     * @param notebookId The id of the notebook owning the cell.
     * @param notebookCell The modified Notebook Cell
     * @param executionAction either {@link #EXECUTE} or {@link #CANCEL}
     * @param startOffset optional start of the selection for 'partial' execution
     * @param endOffset optional end of the selection for 'partial' execution
     * @return the resulting notebook cell
     */
    public NotebookCell modifyCellExecution(
        String notebookId,
        NotebookCell notebookCell,
        String executionAction,
        Optional<Integer> startOffset,
        Optional<Integer> endOffset) {
        NotebookCell modifiedNotebookCell = notebookCell;

        // Actions must match exactly, including case. A null action falls through to
        // invalidRequest.
        if (EXECUTE.equals(executionAction)) {
            modifiedNotebookCell = execute(notebookId, notebookCell, startOffset, endOffset);
        } else if (CANCEL.equals(executionAction)) {
            // cancel returns the stored cell and throws notFound when the cell is absent.
            modifiedNotebookCell = cancel(notebookId, notebookCell.getId());
        } else {
            throw StudioError
                .invalidRequest(String.format("Unsupported action %s", executionAction));
        }

        return modifiedNotebookCell;
    }

    /**
     * Cancels the execution of a Gremlin or Spark SQL notebook cell.
     *
     * @param notebookId
     * @param cellId
     */
    public void cancelExecution(String notebookId, String cellId) {
        // getOrCreate returns a fresh notebook for an unknown id. In that case the cell lookup is
        // empty and the call does nothing.
        Notebook notebook = getNotebookAggregate(notebookId);
        if (notebook != null) {
            Optional<NotebookCell> maybeNotebookCell = notebook.getNotebookCell(cellId);
            if (maybeNotebookCell.isPresent()) {
                NotebookCell nextNotebookCell = maybeNotebookCell.get();
                // Language is matched case-insensitively here, while execute checks it with an
                // exact contains against supportedLanguages.
                if ("gremlin".equalsIgnoreCase(nextNotebookCell.getLanguage())) {
                    // Killing the session affects the whole notebook, so every RUNNING Gremlin
                    // cell in it is cancelled, not only cellId. This returns before the kill
                    // completes, and the cells are updated later in the callback.
                    cancelGremlinExecution(notebook);
                } else if ("sparksql".equalsIgnoreCase(nextNotebookCell.getLanguage())) {
                    cancelSparkSQLExecution(notebookId, nextNotebookCell.getId());
                } else {
                    throw StudioError.invalidRequest("Only Gremlin and Spark SQL queries can be canceled");
                }
            }
        }
    }

    private void cancelSparkSQLExecution(String notebookId, String cellId) {
        cancelInternal(notebookId, cellId);
    }

    private void cancelGremlinExecution(Notebook notebook) {
        String notebookId = notebook.getNotebookState().getId();
        gremlinClient
            .killGremlinSessionAsync(notebookId)
            .whenCompleteAsync((results, throwable) -> {
                if (throwable == null) {
                    logger
                        .debug("Successfully killed session associated with notebook id {}", notebookId);
                    // Cancel all the running gremlin cells
                    notebook.getCells().forEach(nextCell -> {
                        if ("gremlin".equalsIgnoreCase(nextCell.getLanguage())
                            && NotebookCell.Status.RUNNING.equals(nextCell.getStatus())) {
                            logger.debug(
                                "Canceling execution of gremlin cell {}"
                                    + "associated with killed session for notebook {}",
                                nextCell.getId(), notebookId);
                            final Result result = new Result(
                                "The Gremlin Session associated with the notebook was killed",
                                Result.Type.STRING, false);
                            // Killed cells are stored with status ERROR and an
                            // ExecutionExplicitlyCanceled error, not CANCELLED. The stored cell is
                            // updated before its future is cancelled.
                            notebook.updateNotebookCell(
                                NotebookCell
                                    .builder(nextCell)
                                    .status(NotebookCell.Status.ERROR)
                                    .associatedError(
                                        Optional
                                            .of(
                                                new ExecutionExplicitlyCanceled(
                                                    "The Gremlin Session associated with the notebook was killed."))).result(result)
                                    .build()
                            );
                            // A RuntimeException thrown by cancelInternal ends the forEach, so
                            // later cells are skipped. It surfaces only in this callback, never to
                            // the caller of cancelExecution.
                            cancelInternal(notebookId, nextCell.getId());
                        }
                    });
                } else {
                    // When the kill fails, no cell is changed and no future is cancelled.
                    logger
                        .error(
                            "Error killing session associated with notebook id {}: {}",
                            notebookId,
                            throwable);
                }
            });
    }
    /**
     * Executes a cell for this notebook.
     *
     * @param notebookId The id of the notebook owning the cell.
     * @param notebookCell The NotebookCell to execute
     * @param startOffset optional start of the selection for 'partial' execution
     * @param endOffset optional end of the selection for 'partial' execution
     * @return The executing notebook cell.
     */
    private NotebookCell execute(
        String notebookId,
        NotebookCell notebookCell,
        Optional<Integer> startOffset,
        Optional<Integer> endOffset) {
        // Checks run language, then support, then code. Null code is rejected, but empty code is
        // accepted.
        if (notebookCell.getLanguage() == null) {
            throw StudioError
                .invalidRequest("NotebookCell must specify language for execution.");
        }
        if (!executor.supportedLanguages().contains(notebookCell.getLanguage())) {
            throw StudioError
                .invalidRequest(
                    String.format(
                        "%s is not a supported language.",
                        notebookCell.getLanguage()));
        }
        if (notebookCell.getCode() == null) {
            throw StudioError.invalidRequest("NotebookCell must specify code for execution.");
        }

        createNewCellExecution(notebookId, notebookCell, startOffset, endOffset);

        // The returned cell only reflects the executing state; the stored cell is not modified here
        return NotebookCell
            .builder(notebookCell)
            .message(null)
            .associatedError(null)
            .status(NotebookCell.Status.RUNNING)
            .build();
    }

    private Notebook getNotebookAggregate(String notebookId) {
        return aggregates.getOrCreate(Notebook.class, notebookId);
    }

    /**
     * Creates a new execution of the cell and cancels the previous execution of the cell if present.
     * @param notebookId
     * @param nextCell
     * @param selectionStartOffset
     * @param selectionEndOffset
     */
    private void createNewCellExecution(String notebookId, NotebookCell nextCell,
        Optional<Integer> selectionStartOffset, Optional<Integer> selectionEndOffset) {
        //cancel any already running execution.
        cancelInternal(notebookId, nextCell.getId());
        // publish an started event
        eventBus.publish(new NotebookCellExecutionStarted(notebookId, nextCell.getId()));
        // queue the runnable
        final Future<Void> execution = executor.executeCell(notebookId,
            nextCell, selectionStartOffset, selectionEndOffset, this);
        // If the execution finishes before this put, a finished future stays cached until the next
        // cancel or expiry. cancelInternal tolerates that because cancel on a done future returns
        // false and isDone is true.
        executingNotebookCells.put(nextCell.getId(), execution);
    }

    /**
     * Cancels any in progress request
     *
     * @param notebookId
     * @param cellId
     * @return
     */
    public NotebookCell cancel(String notebookId, String cellId) {
        cancelInternal(notebookId, cellId);
        // The stored cell is not changed by cancelInternal, so it may still show RUNNING.
        return getNotebookCell(notebookId, cellId);
    }

    private NotebookCell getNotebookCell(String notebookId, String cellId) {
        Notebook notebook = getNotebookAggregate(notebookId);
        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (maybeCell.isPresent() == false) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }
        return maybeCell.get();
    }

    /**
     * Update notebook cell status.  This method also causes the associated cell execution "future"
     * to be removed. In the case of an error result, the error may be provided explicitly.
     *
     * @param notebookId Id of the notebook to update
     * @param cellId Indicates the cell to update by id
     * @param result Result of the notebook executoin
     * @param status status to update
     * @param studioError Error for possible errors.
     * @param cause Exception causing failure.
     */
    public void setNotebookCellResult(
        String notebookId, String cellId,
        Result result,
        NotebookCell.Status status,
        Optional<StudioError> studioError,
        Throwable cause) {
        // stop maintaining the reference we had to this cell's execution.
        // we are completed the previous execution.
        invalidateCell(cellId);

        // now process the 'other' stuff
        // largely, we are composing messages for the REST clients
        // that may be listening (streaming results!)
        switch (status) {
        // Any status other than these three, for example RUNNING, removes the tracked future but
        // publishes no event.
        case SUCCESS:
            logger.trace("NotebookCell " + cellId + " execution succeeded.");
            eventBus.publish(new NotebookCellExecutionCompleted(notebookId, cellId, result));
            break;
        case ERROR:
            logger.trace("NotebookCell " + cellId + " execution failed with error: ", cause);
            // An ERROR without a cause is reported with an empty string rather than null.
            eventBus.publish(new NotebookCellExecutionFailed(notebookId, cellId, cause != null ? cause.toString() : "",
                    studioError.orElse(null)));
            break;
        case CANCELLED:
            logger.trace("NotebookCell " + cellId + " execution cancelled");
            eventBus.publish(new NotebookCellExecutionCancelled(notebookId, cellId));
            break;
        default:
            break;
        }
    }

    boolean cancelInternal(String notebookId, String cellId) {
        final Future execution = getRunningCellExecution(cellId);
        if (execution == null) {
            return false;
        }
        boolean cancelled = execution.cancel(true);
        // A false result with isDone true means the execution already finished, so that is not an
        // error. When this throws, the entry stays in the cache because invalidateCell is not
        // reached.
        if (!cancelled && !execution.isDone()) {
            throw new RuntimeException(
                String
                    .format(
                        "Failed to cancel cell execution for cell %s notebook %s",
                        cellId,
                        notebookId));
        }
        // Invalidation has cause EXPLICIT, which the expiry handler ignores. Returns true only
        // when this call actually cancelled the future.
        invalidateCell(cellId);
        return cancelled;
    }

    void invalidateCell(String cellId) {
        executingNotebookCells.invalidate(cellId);
    }

    Future getRunningCellExecution(String cellId) {
        return executingNotebookCells.getIfPresent(cellId);
    }

    void setExecutor(Executor executor) {
        this.executor = executor;
    }

    void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    Aggregates getAggregates() {
        return aggregates;
    }

    void setAggregates(Aggregates aggregates) {
        this.aggregates = aggregates;
    }

    /**
     * This expiration handler is basically just for safety, if something has gone wrong
     * and we have an execution still running that has "expired" from our per-cell execution cache,
     * we cancel the executing query and emit a warning.
     */
    private class ExpiredFutureHandler implements RemovalListener<String, Future>
    {
        /**
         * Called asynchronously when an element is removed from the cache; only acts on expiration.
         *
         * This is strictly a backstop for "generally self managed" cell execution.
         *
         * @param removalNotification removal details
         */
        @Override
        public void onRemoval(RemovalNotification removalNotification) {
            // The listener is called for every removal, including invalidate and replace, on an
            // expirationPool thread. Only entries that aged out are cancelled here.
            if (removalNotification.getCause().equals(RemovalCause.EXPIRED)) {
                Object cellId = removalNotification.getKey();
                logger.warn(
                    String.format(
                        "Cell %s execution future is having to be forcibly removed by cache expiration",
                        cellId));
                final Future execution =
                    (Future) removalNotification.getValue();
                if (execution != null) {
                    logger
                        .warn(
                            String
                                .format(
                                    "Cell %s expiring future state:  canceled: %b, isDone: %b",
                                    cellId,
                                    execution.isCancelled(),
                                    execution.isDone()));
                    // isDone covers both completed and already-cancelled futures, so only a
                    // still-running execution is interrupted.
                    if (!execution.isDone()) {
                        execution.cancel(true);
                    }
                    logger
                        .warn(
                            String
                                .format(
                                    "Cell %s expiring future state after attempting cancel: canceled: %b, isDone: %b",
                                    cellId,
                                    execution.isCancelled(),
                                    execution.isDone()));
                }
            }
        }
    }
}
