/*
 * Keeps a map from each stripe key to a queue of waiting tasks, guarded by synchronizing on the
 * map. A stripe stays in the map while one of its tasks is running or queued. execute sends
 * unstriped tasks straight to the delegate. The first task of an idle stripe registers an empty
 * queue and starts a runStripe loop on the delegate, while later tasks of that stripe wait in its
 * queue. Shutdown and termination calls go straight to the delegate.
 */
package io.toro.integrate.common.concurrent;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a delegate pool, except that tasks of the same stripe ({@link StripedRunnable})
 * run one at a time in submission order. Other tasks run freely.
 */
public class StripedExecutorService extends AbstractExecutorService {

    private final ExecutorService delegate;

    /**
     * A plain HashMap; every read and write of it takes the lock on the map itself.
     */
    private final Map<Object, Queue<Runnable>> stripes = new HashMap<>();

    public StripedExecutorService() {
        this(Executors.newCachedThreadPool());
    }

    public StripedExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // The StripedFutureTask wrapper keeps the stripe visible to execute after submit has
        // turned the runnable into a future.
        if (runnable instanceof StripedRunnable) {
            return new StripedFutureTask<>(runnable, value, ((StripedRunnable) runnable).getStripe());
        }
        return super.newTaskFor(runnable, value);
    }

    @Override
    public void execute(Runnable command) {
        Object stripe = command instanceof StripedFutureTask ? ((StripedFutureTask<?>) command).stripe
                : command instanceof StripedRunnable ? ((StripedRunnable) command).getStripe() : null;
        // A StripedRunnable whose stripe is null runs unordered, like any other task.
        if (stripe == null) {
            delegate.execute(command);
            return;
        }
        synchronized (stripes) {
            Queue<Runnable> queue = stripes.get(stripe);
            if (queue != null) {
                queue.add(command);
                return;
            }
            // The empty queue marks the stripe as busy; the command itself is not queued but
            // passed to runStripe as the first task.
            stripes.put(stripe, new ArrayDeque<>());
        }
        delegate.execute(() -> runStripe(stripe, command));
    }

    private void runStripe(Object stripe, Runnable first) {
        Runnable next = first;
        while (next != null) {
            boolean completed = false;
            try {
                next.run();
                completed = true;
            } finally {
                synchronized (stripes) {
                    Queue<Runnable> queue = stripes.get(stripe);
                    // Polling under the same lock that execute takes means a task added now is
                    // either polled here or, once the stripe is removed, starts a new loop.
                    next = queue == null ? null : queue.poll();
                    if (next == null) {
                        stripes.remove(stripe);
                    }
                }
                // If a task threw, the exception keeps unwinding this thread, so the next queued
                // task goes to a new runStripe on the delegate, and the stripe stays in the map to
                // keep the order.
                if (!completed && next != null) {
                    Runnable remaining = next;
                    delegate.execute(() -> runStripe(stripe, remaining));
                }
            }
        }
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

    /**
     * Carries the stripe of the wrapped StripedRunnable so execute can read it from the future.
     */
    private static final class StripedFutureTask<T> extends FutureTask<T> {
        private final Object stripe;

        StripedFutureTask(Runnable runnable, T value, Object stripe) {
            super(runnable, value);
            this.stripe = stripe;
        }
    }
}
