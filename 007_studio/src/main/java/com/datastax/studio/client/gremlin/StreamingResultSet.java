/*
 * Wraps a Gremlin driver result set as an iterable that pulls rows lazily. Each hasNext call on
 * the iterator asks the current stream state for one row, and the streaming state blocks on a
 * one-row load from the loader. The stream moves once from streaming to either completed or failed
 * through a compare-and-set on stateRef, and the winning transition calls onDone at most once.
 * onNext runs after each load attempt that returns or throws. cancel is passed to the current
 * state, so it only has an effect while streaming, where it marks the stream failed and cancels
 * loads in flight.
 */
package com.datastax.studio.client.gremlin;

import com.google.common.collect.MapMaker;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to iterate over result returned by a graph query. Rows are loaded one at a
 * time as the iteration proceeds.
 */
public final class StreamingResultSet implements Iterable<Result> {

  private static final Logger logger = LoggerFactory.getLogger(StreamingResultSet.class);

  /**
   * A state answers next with a row, or null when no more rows exist; cancel does nothing unless a
   * state overrides it.
   */
  private interface StreamState {
    Result next();
    default void cancel() {}
  }
  /**
   * Terminal state once the source runs out of rows: next keeps returning null, so hasNext stays
   * false.
   */
  private static final StreamState RESULT_STREAM_COMPLETED =
      new StreamState() {
        @Override
        public Result next() {
          return null;
        }

        @Override
        public String toString() {
          return "Completed";
        }
      };

  /**
   * Called with this stream when it leaves the streaming state, whether it completed or failed.
   */
  private final Consumer<StreamingResultSet> onDone;
  /**
   * Run after each load attempt, including failed ones, before the row is handed out.
   */
  private final Runnable onNext;
  /**
   * Holds the current state; it starts as streaming and is swapped only by done or fail.
   */
  private final AtomicReference<StreamState> stateRef;

  /**
   * Terminal state after a failure: every later next rethrows the same throwable, so the iterator
   * keeps failing instead of reporting an end.
   */
  private static final class ResultStreamFailed implements StreamState {
    private final Throwable throwable;

    ResultStreamFailed(Throwable throwable) {
      this.throwable = throwable;
    }

    @Override
    public Result next() {
      throwUnchecked(throwable);
      // throwUnchecked always throws, so these lines are never reached; the return exists only
      // because the method must return a value.
      assert false;
      return null;
    }

    @Override
    public String toString() {
      return String.format("Failed(%s)", throwable.getClass());
    }
  }

  /**
   * Creates an instance of the {@link StreamingResultSet} wrapping the given {@link ResultSet}.
   */
  public static StreamingResultSet fromResultSet(
      ResultSet resultSet,
      Runnable onNext,
      Consumer<StreamingResultSet> onDone) {
    return new StreamingResultSet(new ResultSetResultLoader(resultSet), onNext, onDone);
  }

  private static final class ResultSetResultLoader implements ResultLoader {

    private final ResultSet resultSet;

    ResultSetResultLoader(ResultSet resultSet) {
      this.resultSet = resultSet;
    }

    /**
     * Requests at most one row. A failed request is rethrown inside the handler so the returned
     * future fails with it, and an empty batch maps to Optional.empty, meaning the stream is
     * exhausted.
     */
    @Override
    public CompletableFuture<Optional<Result>> load() {
      return resultSet
          .some(1)
          .handleAsync((result, throwable) -> {
            if (throwable != null) {
              throwUnchecked(throwable);
            } else {
              if (!result.isEmpty()) {
                return Optional.of(result.get(0));
              }
            }
            return Optional.empty();
          });
    }
  }

  private static final class ResultStreamIsStreaming implements StreamState {
    private final StreamingResultSet stream;
    private final ResultLoader resultSetResultLoader;
    /**
     * Loads in flight, with weak keys so the set does not by itself keep a future alive; cancel
     * walks this set to abort them.
     */
    private final Set<Future> pendingResults = Collections.newSetFromMap(new MapMaker().weakKeys().makeMap());

    ResultStreamIsStreaming(StreamingResultSet stream, ResultLoader resultSetResultLoader) {
      this.stream = stream;
      this.resultSetResultLoader = resultSetResultLoader;
    }

    @Override
    public Result next() {
      CompletableFuture<Optional<Result>> pendingResult = resultSetResultLoader.load();
      try {
        pendingResults.add(pendingResult);
        // Registering before checking the state closes a race with cancel: if cancel's fail ran
        // before this check the load is cancelled here, otherwise cancel's later forEach reaches
        // it.
        if (stream.stateRef.get() != this) {
          pendingResult.cancel(true);
        }
        // join throws CancellationException when cancelled or CompletionException when the load
        // failed; both reach the catch below.
        Optional<Result> maybeResult = pendingResult.join();
        stream.loaded();
        if (maybeResult.isPresent()) {
          return maybeResult.get();
        } else {
          logger.debug("Result stream completed");
          stream.done();
          return null;
        }
      } catch (Throwable t) {
        stream.loaded();
        logger.debug("Result stream failed with an exception", t);
        stream.fail(t);
        throw t;
      } finally {
        // Always removed, so the set only tracks loads that are still waiting.
        pendingResults.remove(pendingResult);
      }
    }

    @Override
    public void cancel() {
      logger.debug("Result stream cancelled");
      // fail runs first so that a next call checking stateRef afterwards sees the stream is no
      // longer streaming and cancels its own load.
      stream.fail(new CancellationException("Cell execution cancelled because the underlying connection was terminated"));
      pendingResults.forEach(f -> f.cancel(true));
    }

    @Override
    public String toString() {
      return "Streaming";
    }
  }

  /**
   * Supplies one row per call: a present Optional for a row, empty when the source is exhausted,
   * or a failed future on error.
   */
  interface ResultLoader {
    CompletableFuture<Optional<Result>> load();
  }

  StreamingResultSet(
      ResultLoader resultSetResultLoader, Runnable onNext, Consumer<StreamingResultSet> onDone) {
    this.onNext = onNext;
    this.onDone = onDone;
    // Accepts any ResultLoader; the streaming state keeps this back-reference to reach stateRef,
    // done and fail.
    this.stateRef = new AtomicReference<>(new ResultStreamIsStreaming(this, resultSetResultLoader));
  }

  private void loaded() {
    logger.trace("Result stream got next row");
    onNext.run();
  }

  /**
   * Only the first transition out of streaming wins the compare-and-set, so onDone fires once even
   * if done and fail race; later calls are ignored.
   */
  private void fail(Throwable throwable) {
    StreamState prev = stateRef.get();
    if (prev instanceof ResultStreamIsStreaming
        && stateRef.compareAndSet(prev, new ResultStreamFailed(throwable))) {
      onDone.accept(this);
    }
  }

  private void done() {
    StreamState prev = stateRef.get();
    if (prev instanceof ResultStreamIsStreaming
        && stateRef.compareAndSet(prev, RESULT_STREAM_COMPLETED)) {
      onDone.accept(this);
    }
  }

  /**
   * Cancel current streaming. Further result values will not be available.
   */
  public void cancel() {
    stateRef.get().cancel();
  }

  /**
   * Returns an iterator over the result. The iterator might fail (e.g., throw exception) on its
   * {@code hasNext} or {@code next} method call if an error occurs when loading the result from the
   * underlying result.
   *
   * @return {@link Iterator} of {@link Result}.
   */
  @Override
  public Iterator<Result> iterator() {
    return new Iterator<Result>() {
      // Row fetched by hasNext but not yet returned; null means nothing is buffered.
      private Result next = null;

      @Override
      public boolean hasNext() {
        // A null from the state means the end, so a completed stream keeps answering false; a
        // failed state throws here instead.
        if (next == null) {
          next = stateRef.get().next();
        }
        return next != null;
      }

      @Override
      public Result next() {
        try {
          // next works without a prior hasNext because it fetches on demand; the finally clears
          // the buffer so each row is returned once, even when NoSuchElementException is thrown.
          if (next == null && !hasNext()) {
            throw new NoSuchElementException();
          }
          return next;
        } finally {
          next = null;
        }
      }
    };
  }

  private static void throwUnchecked(Throwable ex) {
    castAndThrowUnchecked(ex);
  }

  /**
   * The cast to a type parameter lets a checked throwable escape without a throws clause; at run
   * time the original throwable is thrown unchanged.
   */
  private static <T extends Throwable> void castAndThrowUnchecked(Throwable toThrow)
      throws T {
    throw (T) toThrow;
  }
}
