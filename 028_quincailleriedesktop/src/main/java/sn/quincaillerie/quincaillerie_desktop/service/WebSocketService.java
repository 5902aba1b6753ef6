/*
 * A second STOMP client, this one over SockJS with a WebSocket transport, that passes
 * WebSocketNotification payloads to a handler given at construction. connect blocks until the
 * session is open and stores it; subscribe, send and disconnect first check that session and only
 * log when it is not connected. No authorization header is sent on connect. Failures are printed
 * rather than thrown, so callers learn the outcome through isConnected.
 */
package sn.quincaillerie.quincaillerie_desktop.service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.WebSocketClient;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;
import org.springframework.web.socket.sockjs.client.SockJsClient;
import org.springframework.web.socket.sockjs.client.Transport;
import org.springframework.web.socket.sockjs.client.WebSocketTransport;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.model.WebSocketNotification;

public class WebSocketService {

    private static final String WS_URL = AppConfig.WS_URL;

    private WebSocketStompClient stompClient;
    /**
     * Neither volatile nor locked, so it is meant to be written and read from the same thread.
     */
    private StompSession stompSession;
    private Consumer<WebSocketNotification> messageHandler;

    public WebSocketService(Consumer<WebSocketNotification> messageHandler) {
        this.messageHandler = messageHandler;
        initStompClient();
    }

    private void initStompClient() {
        List<Transport> transports = new ArrayList<>();
        transports.add(new WebSocketTransport(new StandardWebSocketClient()));

        // Only the WebSocket transport is listed, so SockJS has no HTTP fallback transport to try.
        WebSocketClient sockJsClient = new SockJsClient(transports);
        stompClient = new WebSocketStompClient(sockJsClient);
        stompClient.setMessageConverter(new MappingJackson2MessageConverter());
    }

    public void connect() {
        try {
            // The session comes from the value get() returns; on failure the field keeps its
            // previous value, which is null on the first attempt.
            stompSession = stompClient.connect(WS_URL, new StompSessionHandlerAdapter() {
                @Override
                public void afterConnected(StompSession session, StompHeaders connectedHeaders) {
                    System.out.println("Connecté au WebSocket STOMP. Session ID: " + session.getSessionId());
                }

                @Override
                public void handleException(StompSession session, StompCommand command, StompHeaders headers, byte[] payload, Throwable exception) {
                    System.err.println("Erreur WebSocket: " + exception.getMessage());
                    exception.printStackTrace();
                }

                // Because getPayloadType names WebSocketNotification, the converter builds that
                // class; any other non-null payload reaching this session-level handler is only
                // logged.
                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    // C'est ici que sont traités les messages de diffusion.
                    if (messageHandler != null && payload instanceof WebSocketNotification) {
                        messageHandler.accept((WebSocketNotification) payload);
                    } else if (messageHandler != null && payload != null) {
                        System.err.println("Payload inattendu: " + payload.getClass().getName());
                    }
                }

                @Override
                public Type getPayloadType(StompHeaders headers) {
                    // Tells MappingJackson2MessageConverter which class to deserialize the JSON
                    // body into.
                    return WebSocketNotification.class;
                }

                @Override
                public void handleTransportError(StompSession session, Throwable exception) {
                    System.err.println("Erreur de transport WebSocket: " + exception.getMessage());
                    exception.printStackTrace();
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            // Both failures are printed without rethrowing, so connect returns normally even when
            // no session was opened.
            System.err.println("Impossible de se connecter au WebSocket: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (stompSession != null && stompSession.isConnected()) {
            stompSession.disconnect();
            System.out.println("Déconnecté du WebSocket STOMP.");
        }
    }

    /**
     * Abonnement à un topic STOMP pour recevoir des messages.
     * La méthode doit être appelée après la connexion réussie.
     * @param destination Le topic de destination.
     * @param subscriberHandler Le Consumer qui sera appelé à la réception d'un message.
     */
    public void subscribe(String destination, Consumer<WebSocketNotification> subscriberHandler) {
        // Each subscription gets its own handler, separate from the constructor's messageHandler,
        // with the same type check and logging of unexpected payloads.
        if (stompSession != null && stompSession.isConnected()) {
            stompSession.subscribe(destination, new StompSessionHandlerAdapter() {
                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    if (subscriberHandler != null && payload instanceof WebSocketNotification) {
                        subscriberHandler.accept((WebSocketNotification) payload);
                    } else if (subscriberHandler != null && payload != null) {
                        System.err.println("Payload inattendu pour l'abonnement: " + payload.getClass().getName());
                    }
                }

                @Override
                public Type getPayloadType(StompHeaders headers) {
                    return WebSocketNotification.class;
                }
            });
            System.out.println("Abonné au topic: " + destination);
        } else {
            System.err.println("Impossible de s'abonner: la session STOMP n'est pas connectée.");
        }
    }

    /**
     * Envoi de données à un endpoint STOMP.
     * @param destination La destination (endpoint) où envoyer le message.
     * @param payload L'objet de la charge utile (sera sérialisé en JSON).
     */
    public void send(String destination, Object payload) {
        if (stompSession != null && stompSession.isConnected()) {
            // The payload is serialized to JSON by the Jackson converter set in initStompClient.
            stompSession.send(destination, payload);
            System.out.println("Message envoyé à " + destination + ": " + payload);
        } else {
            System.err.println("Impossible d'envoyer le message: la session STOMP n'est pas connectée.");
        }
    }

    public boolean isConnected() {
        // Reports the live state of the stored session, so it turns false once the server or
        // disconnect closes it.
        return stompSession != null && stompSession.isConnected();
    }
}
