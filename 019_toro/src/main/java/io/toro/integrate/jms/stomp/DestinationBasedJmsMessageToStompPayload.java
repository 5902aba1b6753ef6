package io.toro.integrate.jms.stomp;

import io.toro.integrate.core.broker.Destination;

/**
 * A payload function meant for the messages of one destination only.
 */
public interface DestinationBasedJmsMessageToStompPayload extends JmsMessageToStompPayload {

    boolean supports(Destination destination);
}
