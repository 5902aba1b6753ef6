/*
 * Keeps event listeners in the order they were registered, skipping any that are already present.
 */
package io.toro.integrate.core.event;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of server events.
 */
public class IntegrateEventListenerRegistry {

    /**
     * Copy-on-write, so iterating, as the publisher does, works on a snapshot and does not throw
     * ConcurrentModificationException while listeners register or unregister.
     */
    private final List<IntegrateEventListener> listeners = new CopyOnWriteArrayList<>();

    public IntegrateEventListenerRegistry() {
    }

    public IntegrateEventListenerRegistry(Collection<IntegrateEventListener> listeners) {
        listeners.forEach(this::register);
    }

    public void register(IntegrateEventListener listener) {
        // Duplicates are detected with equals; registering an equal listener again keeps the
        // single entry at its first position.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(IntegrateEventListener listener) {
        listeners.remove(listener);
    }

    public Collection<IntegrateEventListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
