package io.toro.integrate.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * All delayed runs share one thread, so processes run one at a time in the order their waits end.
 */
public final class OrderedDebouncer extends AbstractDebouncer {

    private final ExecutorService executorService;

    /**
     * wait and interval arrive here in milliseconds, converted by create.
     */
    private OrderedDebouncer(int threshold, long wait, long interval) {
        super(threshold, wait, interval);
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Creates a debounce registry
     *
     * @param threshold          the number of invocations before forcing the execution
     * @param wait               the number of units before forcing the execution
     * @param interval           the number of units between checks of the wait and threshold
     * @param unit               the unit of the arguments
     *                           <code>wait</code> and <code>interval</code>
     * @return a new {@link OrderedDebouncer}
     */
    public static OrderedDebouncer create(int threshold, long wait, long interval, TimeUnit unit) {
        return new OrderedDebouncer(threshold, unit.toMillis(wait), unit.toMillis(interval));
    }

    @Override
    public synchronized void debounce(String key, Runnable process) {
        // The first call for a key creates and starts a latch; later calls restart its wait timer.
        ProcessLatch processLatch = processRegistry.get(key);
        if (processLatch == null) {
            processLatch = new DefaultProcessLatch(key, process);
            // start runs before the latch is registered, so its registry check finds nothing and
            // schedules the waiting task.
            processLatch.start();
            processRegistry.putIfAbsent(key, processLatch);
        } else {
            processLatch.start();
        }
    }

    private class DefaultProcessLatch extends AbstractProcessLatch {
        private volatile long timeCounter = 0;
        private volatile long invokeCounter = 0;

        DefaultProcessLatch(String key, Runnable process) {
            super(key, process);
        }

        @Override
        public void start() {
            // Each call resets the timer and extends the wait. invokeCounter is never reset, so
            // threshold calls force the run.
            timeCounter = 0;
            if (processRegistry.get(key) == null) {
                executorService.execute(() -> {
                    // With wait 1000 and interval 100 and no further calls, the loop exits after
                    // 11 sleeps, about 1100 ms.
                    while (timeCounter <= wait && invokeCounter < threshold) {
                        try {
                            Thread.sleep(interval);
                        } catch (InterruptedException ignored) {
                            // Just ignore
                        }
                        synchronized (OrderedDebouncer.this) {
                            timeCounter += interval;
                        }
                    }
                    synchronized (OrderedDebouncer.this) {
                        // Removing the key lets the next debounce call start a fresh latch with zeroed
                        // counters.
                        processRegistry.remove(key);
                    }
                    process.run();
                });
            }
            invokeCounter++;
        }
    }
}
