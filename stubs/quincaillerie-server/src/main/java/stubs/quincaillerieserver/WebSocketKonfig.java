/*
 * Stand-in for the shop back end of 028_quincailleriedesktop: the plain-websocket STOMP endpoint
 * /ws (no SockJS) with a simple broker for /topic. A CONNECT frame must carry
 * "Authorization: Bearer <token>" with a token handed out by the login route.
 */
package stubs.quincaillerieserver;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessagingException;
import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * Registers the STOMP endpoint /ws and a simple in-memory broker for /topic, and rejects a CONNECT
 * frame by throwing when Magasin.utilisateurDuJeton gives null for its Authorization header; other
 * frames pass unchecked.
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketKonfig implements WebSocketMessageBrokerConfigurer {

    private final Magasin magasin;

    public WebSocketKonfig(Magasin magasin) {
        this.magasin = magasin;
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        registry.addEndpoint("/ws");
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        registry.enableSimpleBroker("/topic");
    }

    @Override
    public void configureClientInboundChannel(ChannelRegistration registration) {
        registration.interceptors(new ChannelInterceptor() {
            @Override
            public Message<?> preSend(Message<?> message, MessageChannel channel) {
                StompHeaderAccessor accessor = StompHeaderAccessor.wrap(message);
                if (StompCommand.CONNECT.equals(accessor.getCommand())
                        && magasin.utilisateurDuJeton(accessor.getFirstNativeHeader("Authorization")) == null) {
                    throw new MessagingException("Jeton absent ou inconnu.");
                }
                return message;
            }
        });
    }
}
