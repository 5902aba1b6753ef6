package io.toro.integrate.common;

/**
 * A process latch for one key of a debouncer.
 */
public abstract class AbstractProcessLatch implements ProcessLatch {

    protected final String key;

    protected final Runnable process;

    protected AbstractProcessLatch(String key, Runnable process) {
        this.key = key;
        this.process = process;
    }
}
