package com.datastax.studio.streaming.websocket;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.AbstractWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketTransportRegistration;
import org.springframework.web.socket.server.standard.ServletServerContainerFactoryBean;

@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig extends AbstractWebSocketMessageBrokerConfigurer {

  @Bean
  public ServletServerContainerFactoryBean createWebSocketContainer() {
    ServletServerContainerFactoryBean container = new ServletServerContainerFactoryBean();
    // The buffer is used to buffer the input stream before sending it through the web socket
    container.setMaxTextMessageBufferSize(8192);
    container.setMaxBinaryMessageBufferSize(8192);
    return container;
  }

  @Override
  public void configureWebSocketTransport(WebSocketTransportRegistration registration) {
    // 60 * 1000 = 60,000 ms allowed for a single send to a client.
    registration.setSendTimeLimit(60 * 1000);
    // 50 * 1024 * 1024 = 52,428,800 bytes. Schema JSON pushed over STOMP has to fit within these
    // limits.
    registration.setMessageSizeLimit(50 * 1024 * 1024); // [50MB] Maximum size of an incoming message
    registration.setSendBufferSizeLimit(50 * 1024 * 1024); // [50MB] Buffers messages between socket sends
  }

  @Override
  public void registerStompEndpoints(StompEndpointRegistry registry) {
    // SockJS gives a fallback transport where a plain WebSocket cannot connect.
    registry.addEndpoint("/studio-websocket").withSockJS()
            .setStreamBytesLimit(50 * 1024 * 1024) // [50MB] Number of bytes that can be buffered
                                                   // before client receives first message
            .setHttpMessageCacheSize(100); // Number of messages cached per session (platform default)
  }

  @Override
  public void configureMessageBroker(MessageBrokerRegistry config) {
    // The application prefix and the broker prefix are the same, so "/studio-topic" destinations
    // reach both annotated handlers and the simple broker.
    config.setApplicationDestinationPrefixes("/studio-topic");
    // All broadcaster topic prefixes must start with "/studio-topic" to be delivered.
    config.enableSimpleBroker("/studio-topic");
  }
}
