/*
 * Builds the interceptor with the aliases context-id and trace-id and the single command SEND. It
 * runs a SEND frame carrying only context-id 42 through preSend with no channel, then reads the
 * headers of the returned message. Both the CORRELATION_ID header and the other alias, trace-id,
 * must then hold 42.
 */
package io.toro.integrate.jms;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.springframework.messaging.Message;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.MessageBuilder;

/** A frame that carries one of several aliases gets the correlation id and every other alias. */
public class CorrelationIdAliasingChannelInterceptorTest {

    @Test
    public void oneAliasFillsTheCorrelationIdAndTheOtherAliases() {
        CorrelationIdAliasingChannelInterceptor interceptor = new CorrelationIdAliasingChannelInterceptor(
                ImmutableSet.of("context-id", "trace-id"), ImmutableSet.of(StompCommand.SEND));
        StompHeaderAccessor accessor = StompHeaderAccessor.create(StompCommand.SEND);
        accessor.setNativeHeader("context-id", "42");
        Message<?> sent = interceptor.preSend(MessageBuilder.createMessage(new byte[0], accessor.getMessageHeaders()), null);
        StompHeaderAccessor result = StompHeaderAccessor.wrap(sent);
        assertEquals("42", result.getFirstNativeHeader(CorrelationIdAliasingChannelInterceptor.CORRELATION_ID));
        assertEquals("42", result.getFirstNativeHeader("trace-id"));
    }
}
