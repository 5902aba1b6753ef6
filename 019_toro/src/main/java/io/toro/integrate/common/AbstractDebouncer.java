package io.toro.integrate.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a process once after a burst of requests for the same key: when no request came for
 * {@code wait} ms, or after {@code threshold} requests, checking every {@code interval} ms.
 */
public abstract class AbstractDebouncer {

    protected final Map<String, ProcessLatch> processRegistry = new ConcurrentHashMap<>();

    protected final int threshold;

    protected final long wait;

    protected final long interval;

    protected AbstractDebouncer(int threshold, long wait, long interval) {
        this.threshold = threshold;
        this.wait = wait;
        this.interval = interval;
    }

    public abstract void debounce(String key, Runnable process);
}
