/*
 * Implements the debouncer with one Latch per key in the shared registry, each running on a daemon
 * thread from a cached pool. debounce finds or creates the key's latch and calls start. The first
 * start schedules a polling loop, and later calls reset the quiet time and add to the request
 * count. When the loop ends, the latch is removed from the registry before the process runs, so a
 * request arriving during the run creates a new latch.
 */
package io.toro.integrate.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A debouncer whose keys run independently of each other, on a shared pool.
 */
public final class DefaultDebouncer extends AbstractDebouncer {

    private final ExecutorService executorService;

    private DefaultDebouncer(int threshold, long wait, long interval) {
        super(threshold, wait, interval);
        // Daemon threads do not keep the JVM alive, so a pending debounce does not block exit.
        this.executorService = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "debouncer");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static DefaultDebouncer create(int threshold, long wait, long interval, TimeUnit unit) {
        return new DefaultDebouncer(threshold, unit.toMillis(wait), unit.toMillis(interval));
    }

    @Override
    public void debounce(String key, Runnable process) {
        // Only the process given with the first request for a key runs; processes passed while
        // that key's latch exists are ignored.
        processRegistry.computeIfAbsent(key, k -> new Latch(k, process)).start();
    }

    private final class Latch extends AbstractProcessLatch {
        private final AtomicLong quietTime = new AtomicLong();
        private final AtomicInteger requests = new AtomicInteger();
        private volatile boolean scheduled;

        Latch(String key, Runnable process) {
            super(key, process);
        }

        @Override
        public synchronized void start() {
            quietTime.set(0);
            requests.incrementAndGet();
            if (scheduled) {
                return;
            }
            scheduled = true;
            executorService.execute(() -> {
                try {
                    // Ends once the quiet time exceeds wait or the request count reaches
                    // threshold. For example, with wait 100 and interval 30 and no new requests,
                    // the quiet time grows to 30, 60, 90 and then 120, which ends the loop after
                    // four sleeps.
                    while (quietTime.get() <= wait && requests.get() < threshold) {
                        try {
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                        quietTime.addAndGet(interval);
                    }
                } finally {
                    // The two-argument remove deletes the entry only if it still maps to this
                    // latch.
                    processRegistry.remove(key, this);
                }
                // Runs after the latch is removed, and also when the wait was cut short by an
                // interrupt.
                process.run();
            });
        }
    }
}
