package io.toro.integrate.core.event;

import io.toro.integrate.core.util.ESBLogger;

/**
 * Hands each event to every registered listener that supports it; a failing listener is logged and
 * the others still get the event.
 */
public class IntegrateEventPublisher {

    private static final ESBLogger logger = new ESBLogger(IntegrateEventPublisher.class);

    private final IntegrateEventListenerRegistry registry;

    public IntegrateEventPublisher(IntegrateEventListenerRegistry registry) {
        this.registry = registry;
    }

    public void publish(IntegrateEvent event) {
        for (IntegrateEventListener listener : registry.getListeners()) {
            try {
                if (listener.supports(event)) {
                    listener.handle(event);
                }
            } catch (RuntimeException e) {
                logger.warn("Listener " + listener + " failed to handle " + event.type(), e);
            }
        }
    }
}
