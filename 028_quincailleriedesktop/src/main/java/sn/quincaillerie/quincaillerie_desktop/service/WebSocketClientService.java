/*
 * Keeps at most one STOMP session over a plain WebSocket to AppConfig.WS_URL, authenticated by a
 * bearer token in the STOMP CONNECT headers, with Jackson converting payloads. connect blocks
 * until the handshake ends. connectionLock, the attempt flag and disconnectRequested together
 * reject duplicate attempts and let a disconnect issued during a pending handshake close the
 * session as soon as it arrives. subscribe works only after afterConnected has stored the session;
 * otherwise it logs and does nothing.
 */
package sn.quincaillerie.quincaillerie_desktop.service;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.WebSocketClient;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;

public class WebSocketClientService {

    private static final String WS_URL = AppConfig.WS_URL;
    /**
     * Built once in the constructor and reused for every connect.
     */
    private final WebSocketStompClient stompClient;

    private final Object connectionLock = new Object();
    /**
     * Volatile because subscribe reads it without the lock, while afterConnected writes it on
     * another thread.
     */
    private volatile StompSession stompSession;
    /**
     * True from the moment connect claims an attempt until afterConnected, an error callback or
     * the catch block clears it.
     */
    private final AtomicBoolean connectionAttemptInProgress = new AtomicBoolean(false);
    // Set by disconnect while an attempt is pending; guarded by connectionLock.
    private boolean disconnectRequested;

    public WebSocketClientService() {
        WebSocketClient client = new StandardWebSocketClient();
        stompClient = new WebSocketStompClient(client);
        stompClient.setMessageConverter(new MappingJackson2MessageConverter());
    }

    public void connect(String token, Consumer<String> onConnect, Consumer<Throwable> onError) {
        if (token == null || token.isBlank()) {
            throw new IllegalArgumentException("JWT token is required to connect to WebSocket.");
        }

        // Checking and claiming under one lock stops two callers from both starting a handshake;
        // an already open session gets onConnect at once with its existing id.
        synchronized (connectionLock) {
            if (stompSession != null && stompSession.isConnected()) {
                System.out.println("WebSocket already connected. Session ID: " + stompSession.getSessionId());
                if (onConnect != null) onConnect.accept(stompSession.getSessionId());
                return;
            }
            if (!connectionAttemptInProgress.compareAndSet(false, true)) {
                System.out.println("WebSocket connection already in progress. Ignoring duplicate connect request.");
                return;
            }
            // Reset so that a disconnect aimed at an earlier attempt does not close this one.
            disconnectRequested = false;
        }

        // These go in the STOMP CONNECT frame; the HTTP upgrade headers passed below are left
        // empty.
        StompHeaders connectHeaders = new StompHeaders();
        connectHeaders.add("Authorization", "Bearer " + token);

        try {
            // get() blocks the calling thread until the handshake succeeds or fails. The attempt
            // flag is cleared on every outcome.
            // The session is stored by afterConnected, which may run just after get() has returned.
            stompClient.connect(WS_URL, new WebSocketHttpHeaders(), connectHeaders, new StompSessionHandlerAdapter() {
                @Override
                public void afterConnected(StompSession session, StompHeaders connectedHeaders) {
                    synchronized (connectionLock) {
                        connectionAttemptInProgress.set(false);
                        if (disconnectRequested) {
                            // disconnect was called while the handshake was pending.
                            session.disconnect();
                            return;
                        }
                        // Kept before onConnect, which may subscribe before get() below has returned.
                        stompSession = session;
                    }
                    System.out.println("Connected to WebSocket! Session ID: " + session.getSessionId());
                    if (onConnect != null) onConnect.accept(session.getSessionId());
                }

                @Override
                public void handleException(StompSession session, StompCommand command, StompHeaders headers, byte[] payload, Throwable exception) {
                    // Errors after a successful connect also reach onError, not only handshake
                    // failures.
                    connectionAttemptInProgress.set(false);
                    System.err.println("Error in WebSocket session: " + exception.getMessage());
                    if (onError != null) onError.accept(exception);
                }

                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    // Reached only by frames without a subscription handler; they are logged and
                    // dropped.
                    System.out.println("Received generic message: " + payload);
                }

                @Override
                public void handleTransportError(StompSession session, Throwable exception) {
                    connectionAttemptInProgress.set(false);
                    System.err.println("Transport error: " + exception.getMessage());
                    if (onError != null) onError.accept(exception);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            connectionAttemptInProgress.set(false);
            if (e instanceof InterruptedException) {
                // Restores the interrupt status so callers up the stack still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            System.err.println("Failed to connect to WebSocket: " + e.getMessage());
            // A failed handshake is already reported through handleTransportError.
            if (onError != null && e instanceof InterruptedException) onError.accept(e);
        }
    }

    /**
     * The payload type tells the Jackson converter which class to build; frames that are null or
     * of another type are dropped silently. When not connected, nothing is subscribed and nothing
     * retries later.
     */
    public <T> void subscribe(String topic, Class<T> payloadType, Consumer<T> onMessage) {
        if (stompSession != null && stompSession.isConnected()) {
            stompSession.subscribe(topic, new StompSessionHandlerAdapter() {
                @Override
                public Type getPayloadType(StompHeaders headers) {
                    return payloadType;
                }

                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    if (onMessage != null && payload != null && payloadType.isInstance(payload)) {
                        onMessage.accept(payloadType.cast(payload));
                    }
                }
            });
            System.out.println("Subscribed to topic: " + topic);
        } else {
            System.err.println("WebSocket session is not connected. Cannot subscribe to " + topic);
        }
    }

    /**
     * The reference is cleared under the lock, but the network disconnect runs outside it; a
     * session already closed is discarded without logging.
     */
    public void disconnect() {
        StompSession session;
        synchronized (connectionLock) {
            // A pending attempt drops its session once the handshake completes.
            if (connectionAttemptInProgress.get()) disconnectRequested = true;
            session = stompSession;
            stompSession = null;
        }
        if (session != null && session.isConnected()) {
            session.disconnect();
            System.out.println("Disconnected from WebSocket.");
        }
    }
}
