/*
 * Combines several Spring message post processors into one. The combined processor applies them in
 * argument order, each to the message the previous one returned.
 */
package io.toro.integrate.core.messaging;

import org.springframework.messaging.Message;
import org.springframework.messaging.core.MessagePostProcessor;

/**
 * Message post processors run one after another.
 */
public final class MessagePostProcessorAggregator {

    private MessagePostProcessorAggregator() {
    }

    public static MessagePostProcessor aggregate(MessagePostProcessor... processors) {
        return message -> {
            Message<?> result = message;
            for (MessagePostProcessor processor : processors) {
                // Null entries are passed over, so (a, null, b) applies a, then applies b to a's
                // result.
                if (processor != null) {
                    result = processor.postProcessMessage(result);
                }
            }
            return result;
        };
    }
}
