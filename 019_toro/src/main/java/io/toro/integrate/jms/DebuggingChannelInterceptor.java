/*
 * Hooks two points of a send. Before it, the frame's short STOMP log line is logged with its
 * channel. After it, the log shows whether the channel accepted the message and any exception
 * thrown.
 */
package io.toro.integrate.jms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.ChannelInterceptorAdapter;

/**
 * Logs, at debug level, each message that passes the channel and whether it was sent.
 */
public class DebuggingChannelInterceptor extends ChannelInterceptorAdapter {

    private static final Logger logger = LoggerFactory.getLogger(DebuggingChannelInterceptor.class);

    @Override
    public Message<?> preSend(final Message<?> message, final MessageChannel channel) {
        // The check skips building the short log message when debug output is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Sending on {}: {}", channel, StompHeaderAccessor.wrap(message).getShortLogMessage(message.getPayload()));
        }
        return message;
    }

    @Override
    public void afterSendCompletion(final Message<?> message, final MessageChannel channel, final boolean sent,
                                    final Exception ex) {
        if (logger.isDebugEnabled()) {
            // The exception is appended in parentheses only when the send threw one.
            logger.debug("Sent on {}: {}{}", channel, sent, ex == null ? "" : " (" + ex + ")");
        }
    }
}
