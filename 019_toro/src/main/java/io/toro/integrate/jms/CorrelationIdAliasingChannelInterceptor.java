/*
 * Runs on every message the channel sends but changes only frames whose command is in the
 * configured set. A first pass fills a missing correlation-id from the first alias that has a
 * value. A second pass copies the correlation id into each alias that has none. A new message is
 * built only when either pass changed a header.
 */
package io.toro.integrate.jms;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.ChannelInterceptorAdapter;
import org.springframework.messaging.support.MessageBuilder;

/**
 * Keeps the STOMP {@code correlation-id} header and the named headers (for example
 * {@code context-id}) in step on the given frames: whichever is present is copied to the other, so
 * the JMS correlation id and the client's header travel together.
 */
public class CorrelationIdAliasingChannelInterceptor extends ChannelInterceptorAdapter {

    public static final String CORRELATION_ID = "correlation-id";
    private final Set<String> aliases;
    private final Set<StompCommand> commands;

    public CorrelationIdAliasingChannelInterceptor(final Set<String> aliases, final Set<StompCommand> commands) {
        // Copied into immutable sets, so later changes to the caller's sets have no effect here.
        this.aliases = ImmutableSet.copyOf(aliases);
        this.commands = ImmutableSet.copyOf(commands);
    }

    @Override
    public Message<?> preSend(final Message<?> message, final MessageChannel channel) {
        final StompHeaderAccessor accessor = StompHeaderAccessor.wrap(message);
        if (accessor.getCommand() == null || !commands.contains(accessor.getCommand())) {
            return message;
        }
        boolean changed = false;
        String correlationId = accessor.getFirstNativeHeader(CORRELATION_ID);
        for (final String alias : aliases) {
            final List<String> values = accessor.getNativeHeader(alias);
            // Once correlationId is set, later aliases are skipped here: with context-id 42 and no
            // correlation-id, correlation-id becomes 42.
            if (correlationId == null && values != null && !values.isEmpty()) {
                correlationId = values.get(0);
                accessor.setNativeHeader(CORRELATION_ID, correlationId);
                changed = true;
            }
        }
        for (final String alias : aliases) {
            final List<String> values = accessor.getNativeHeader(alias);
            // Aliases that already carry a value keep it, even if it differs from correlation-id.
            if (correlationId != null && (values == null || values.isEmpty())) {
                accessor.setNativeHeader(alias, correlationId);
                changed = true;
            }
        }
        // Returning the original message avoids rebuilding frames that needed no change.
        if (!changed) {
            return message;
        }
        return MessageBuilder.createMessage(message.getPayload(), accessor.getMessageHeaders());
    }
}
