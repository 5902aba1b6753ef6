/*
 * Runs named batches on top of a delegate ExecutorService and passes the plain lifecycle calls
 * straight through. submit places a divider task on the delegate. The divider walks the batch's
 * chunks and hands each one to the delegate for the consumer, with at most parallelism chunks in
 * flight, enforced by a semaphore. Progress for each batch name is kept in processingStatuses: it
 * is set at submit, updated by each sub-task callback and by a final summary, and removed when the
 * divider's future completes.
 */
package io.toro.integrate.common;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import io.toro.integrate.core.util.ESBLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.slf4j.Logger;

public final class BatchExecutorService extends AbstractExecutorService {

    private static final Logger logger = new ESBLogger(BatchExecutorService.class);

    private final ListeningExecutorService delegate;
    /**
     * The maximum number of chunk sub-tasks in flight at once for one batch run. The constructor
     * rejects zero or negative values.
     */
    private final int parallelism;

    @VisibleForTesting
    final Map<String, Batch.Processing> processingStatuses;

    public BatchExecutorService(ExecutorService delegate, int parallelism) {
        Preconditions.checkArgument(parallelism > 0, "parallelism must be > 0");
        // The decorator makes submit return ListenableFuture, which the completion listener and
        // sub-task callbacks below depend on.
        this.delegate = MoreExecutors.listeningDecorator(delegate);
        this.parallelism = parallelism;

        this.processingStatuses = new ConcurrentHashMap<>();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        // Routed through submit, so an exception thrown by the command is captured in the
        // discarded future instead of reaching the worker thread.
        delegate.submit(command);
    }

    public Batch.Processing getStatus(String name) {
        // A name that is not in the map, because it never ran or has already finished, is reported
        // as Batch.Processing.completed().
        return processingStatuses.getOrDefault(name, Batch.Processing.completed());
    }

    public <T> ListenableFuture<Void> submit(Batch<T> batches, Consumer<Collection<T>> consumer) {
        Preconditions.checkNotNull(batches, "batches can't be null");
        Preconditions.checkNotNull(consumer, "consumer can't be null");
        // Only one batch with a given name may run at a time.
        // Registered before submission, so getStatus shows zero progress before the divider
        // starts.
        if (processingStatuses.putIfAbsent(batches.name(), new DefaultProcessing(batches)) != null) {
            throw new IllegalStateException("Processing is already ongoing for " + batches.name());
        }

        ListenableFuture<Void> future = delegate.submit(new BatchTaskDivider<>(batches, consumer));
        // A direct-executor listener runs on success, failure or cancellation alike, so the name
        // is always freed for a later submit.
        future.addListener(() -> processingStatuses.remove(batches.name()), MoreExecutors.directExecutor());
        return future;
    }

    private class BatchTaskDivider<T> implements Callable<Void> {
        private final Batch<T> batches;
        private final Consumer<Collection<T>> consumer;
        private final Semaphore semaphore;
        private final long totalItems;
        private final AtomicLong totalProcessedItems;

        private BatchTaskDivider(Batch<T> batches, Consumer<Collection<T>> consumer) {
            this.batches = batches;
            this.consumer = consumer;
            // Each run gets its own fair semaphore, so the parallelism limit applies to each batch
            // separately, not to the whole service.
            this.semaphore = new Semaphore(parallelism, true);
            this.totalItems = batches.totalItems();
            this.totalProcessedItems = new AtomicLong(0);
        }

        @Override
        public Void call() throws Exception {
            Iterator<Collection<T>> it = batches.iterator();
            List<ListenableFuture<Integer>> futures = new ArrayList<>(parallelism);
            while (it.hasNext()) {
                // An interrupted divider, for example after cancel(true) on the returned future,
                // stops submitting chunks and cancels any sub-tasks that are not done. The
                // interrupt flag stays set, so the acquire after the loop then throws
                // InterruptedException and the final summary is skipped.
                if (Thread.currentThread().isInterrupted()) {
                    for (ListenableFuture<Integer> future : futures) {
                        try {
                            if (!future.isDone()) {
                                future.cancel(true);
                            }
                        } catch (Exception ex) {
                            logger.warn("Unable to cancel batch task {}", future, ex);
                        }
                    }
                    break;
                }

                // Blocks until fewer than parallelism chunks are in flight. The chunk is only
                // taken from the iterator after a permit is held.
                semaphore.acquire();
                Collection<T> next = it.next();
                ListenableFuture<Integer> future = delegate.submit(() -> {
                    consumer.accept(next);
                    // The chunk size is returned so the success callback can add it to the
                    // processed count.
                    return next.size();
                });
                Futures.addCallback(future, new SubTaskCallback());
                futures.add(future);
            }

            // wait until every submitted sub-task has released its permit
            semaphore.acquire(parallelism);
            // Acquiring every permit means each submitted sub-task has run its callback. isDone is
            // true only if every item was counted: with 100 items and one failed 10-item chunk,
            // processed is 90 and isDone is false.
            long longTotalProcessedItems = totalProcessedItems.get();
            processingStatuses.replace(batches.name(), new DefaultProcessing(
                    totalItems,
                    longTotalProcessedItems,
                    totalItems == longTotalProcessedItems));
            return null;
        }

        private class SubTaskCallback implements FutureCallback<Integer> {

            @Override
            public void onSuccess(Integer result) {
                logger.debug("Completed processing for {} items for batch task {}", result, batches.name());
                // addAndGet builds a running total: chunks of 40 and then 60 give snapshots of 40
                // and then 100. replace only updates a name that is still registered.
                processingStatuses.replace(batches.name(), new DefaultProcessing(totalItems,
                        totalProcessedItems.addAndGet(result), false));
                semaphore.release();
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed chunk frees its permit but adds nothing to the processed count.
                semaphore.release();
                logger.error("Failed processing for batch task {}", batches.name(), t);
            }
        }
    }

    /**
     * An immutable progress snapshot. Each update stores a new instance instead of changing an
     * existing one.
     */
    private class DefaultProcessing implements Batch.Processing {
        private final long totalItems;
        private final long processedItems;
        private final boolean isDone;

        private DefaultProcessing(Batch batches) {
            // The initial snapshot: the batch's total item count, zero processed, not done.
            this(batches.totalItems(), 0, false);
        }

        private DefaultProcessing(long totalItems, long processedItems, boolean isDone) {
            this.totalItems = totalItems;
            this.processedItems = processedItems;
            this.isDone = isDone;
        }

        @Override
        public long getTotalItems() {
            return totalItems;
        }

        @Override
        public long getProcessedItems() {
            return processedItems;
        }

        @Override
        public boolean isDone() {
            return isDone;
        }
    }
}
