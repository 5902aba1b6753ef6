package io.toro.integrate.common;

/**
 * A pending run of a debounced process; each {@link #start()} postpones it.
 */
public interface ProcessLatch {

    void start();
}
