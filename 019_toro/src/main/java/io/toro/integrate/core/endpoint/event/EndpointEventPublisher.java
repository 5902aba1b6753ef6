/*
 * Keeps a single copy-on-write list of listeners. subscribe and addEndpointEventListener both add
 * to it, and both skip a listener that is already present by equals. preHandle and postHandle walk
 * a snapshot of the list, so a listener added or removed during delivery takes effect from the
 * next event.
 */
package io.toro.integrate.core.endpoint.event;

import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.util.ESBLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners about endpoint events; a failing listener is logged and the
 * others are still told.
 */
public class EndpointEventPublisher {

    private static final ESBLogger logger = new ESBLogger(EndpointEventPublisher.class);

    /**
     * With copy-on-write, listeners can be registered or removed while an event is being delivered
     * without a ConcurrentModificationException.
     */
    private final List<EndpointEventListener> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(EndpointEventListener listener) {
        addEndpointEventListener(listener);
    }

    public void addEndpointEventListener(EndpointEventListener listener) {
        // Skips a listener that is already present, so registering it twice still notifies it only
        // once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEndpointEventListener(EndpointEventListener listener) {
        listeners.remove(listener);
    }

    public void preHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event event) {
        for (EndpointEventListener listener : listeners) {
            try {
                listener.preHandle(endpoint, event);
            } catch (Exception e) {
                logger.warn(String.format("Endpoint listener failed on %s of [%s]", event, endpoint), e);
            }
        }
    }

    public void postHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event event) {
        for (EndpointEventListener listener : listeners) {
            try {
                listener.postHandle(endpoint, event);
            } catch (Exception e) {
                logger.warn(String.format("Endpoint listener failed on %s of [%s]", event, endpoint), e);
            }
        }
    }
}
