/*
 * Swaps the waiting list out under the object's lock and runs the action after the lock is
 * released, so a slow action does not block other callers of add. add, flush and close each hand
 * the old list to the action and leave a fresh one in its place.
 */
package io.toro.integrate.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

/**
 * Collects items and hands them to the action in groups: when {@code size} items are waiting, on
 * {@link #flush()}, and on {@link #close()}. Nothing is added after closing.
 */
public class ActionBuffer<T> implements AutoCloseable {

    private final Consumer<Collection<T>> action;
    private final int size;
    private List<T> items;
    private boolean closed;

    public ActionBuffer(Consumer<Collection<T>> action, int size) {
        this.action = action;
        // A size below 1 is raised to 1; for example, size 0 or -5 makes every add pass its item
        // straight to the action.
        this.size = Math.max(1, size);
        this.items = new ArrayList<>(this.size);
    }

    public void add(T item) {
        List<T> full = null;
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("Buffer is closed");
            }
            items.add(item);
            if (items.size() >= size) {
                // The full list is replaced rather than cleared because the action receives this
                // very list after the lock is released.
                full = items;
                items = new ArrayList<>(size);
            }
        }
        if (full != null) {
            action.accept(full);
        }
    }

    public void flush() {
        List<T> waiting;
        synchronized (this) {
            // An empty buffer does not call the action, so the action never receives an empty
            // collection.
            if (items.isEmpty()) {
                return;
            }
            waiting = items;
            items = new ArrayList<>(size);
        }
        action.accept(waiting);
    }

    public synchronized boolean closed() {
        return closed;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            // Setting the flag under the lock before flushing stops any later add. The flush still
            // runs because flush does not check the flag, and a second close returns early without
            // flushing again.
            closed = true;
        }
        flush();
    }
}
