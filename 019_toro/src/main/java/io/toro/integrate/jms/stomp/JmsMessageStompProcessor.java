package io.toro.integrate.jms.stomp;

import io.toro.integrate.core.broker.Destination;

import java.util.function.Function;

import javax.jms.Message;

/**
 * Turns a JMS message into the body of a STOMP frame, and prepares a message before it is sent
 * to a destination.
 */
public interface JmsMessageStompProcessor extends Function<Message, byte[]> {

    @Override
    byte[] apply(Message message);

    void preSend(Destination destination, Message message);
}
