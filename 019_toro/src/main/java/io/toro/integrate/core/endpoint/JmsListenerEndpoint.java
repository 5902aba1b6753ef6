package io.toro.integrate.core.endpoint;

import io.toro.integrate.core.broker.AcknowledgementMode;
import io.toro.integrate.core.broker.Destination;

/**
 * What a JMS listener endpoint listens to and how.
 */
public interface JmsListenerEndpoint {

    String packageName();

    String name();

    Destination destination();

    /** A JMS message selector, or null for all messages. */
    String messageSelector();

    AcknowledgementMode acknowledgementMode();

    boolean durable();

    boolean transacted();
}
