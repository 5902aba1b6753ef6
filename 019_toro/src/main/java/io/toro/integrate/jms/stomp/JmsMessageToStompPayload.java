package io.toro.integrate.jms.stomp;

import java.util.function.Function;

import javax.jms.Message;

/**
 * One way of turning a JMS message into a STOMP body.
 */
public interface JmsMessageToStompPayload extends Function<Message, byte[]> {

    @Override
    byte[] apply(Message message);

    boolean supports(Message message);
}
