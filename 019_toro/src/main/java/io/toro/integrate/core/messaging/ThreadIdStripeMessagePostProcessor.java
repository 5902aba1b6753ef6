package io.toro.integrate.core.messaging;

import org.springframework.messaging.Message;
import org.springframework.messaging.core.MessagePostProcessor;
import org.springframework.messaging.support.MessageBuilder;

/**
 * Marks a message with the sending thread as its "stripe", so that messages sent by one thread are
 * delivered in order (see the striped broker executors).
 */
public class ThreadIdStripeMessagePostProcessor implements MessagePostProcessor {

    public static final String STRIPE_HEADER = "stripe";

    @Override
    public Message<?> postProcessMessage(Message<?> message) {
        return MessageBuilder.fromMessage(message).setHeader(STRIPE_HEADER, Thread.currentThread().getId()).build();
    }
}
