/*
 * Exposes a STOMP messaging endpoint at /esbws with a SockJS fallback, and sets up how STOMP
 * destinations are routed. The Spring Session base class ties each WebSocket connection to the
 * user's HTTP session.
 */
package io.toro.integrate.core.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.session.ExpiringSession;
import org.springframework.session.web.socket.config.annotation.AbstractSessionWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;

@Configuration
public class WebSocketMessageBrokerConfig<S extends ExpiringSession> extends AbstractSessionWebSocketMessageBrokerConfigurer<S> {

    public static final String STOMP_ENDPOINT = "/esbws";

    @Override
    protected void configureStompEndpoints(StompEndpointRegistry registry) {
        registry.addEndpoint(STOMP_ENDPOINT)
                .withSockJS();
    }


    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // Messages sent to /queue or /topic destinations are passed on to an external STOMP broker
        // rather than kept in memory.
        registry.enableStompBrokerRelay("/queue", "/topic");
        // Client messages whose destination starts with /app go to application message-handling
        // methods, not to the broker.
        registry.setApplicationDestinationPrefixes("/app");
    }

}
