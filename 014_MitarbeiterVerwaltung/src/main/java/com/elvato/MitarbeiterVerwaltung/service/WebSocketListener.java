package com.elvato.MitarbeiterVerwaltung.service;

import java.net.ConnectException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketListener {
    private static final String WS_URL = System.getenv().getOrDefault("ELVATO_WS_URL", ServerKonfig.WS_URL);
    private Consumer<String> onMessageCallback;
    private WebSocketClient client;
    private volatile boolean isConnected = false;
    private volatile boolean getrennt = false; // durch disconnect(): kein Reconnect

    public WebSocketListener(Consumer<String> onMessageCallback) {
        this.onMessageCallback = onMessageCallback;
    }

    public void connect() {
        getrennt = false;
        try {
            System.out.println("Starte WebSocket-Verbindung zu: " + WS_URL);
            URI uri = new URI(WS_URL);
            Map<String, String> headers = new HashMap<>();
            final String jwt = SessionManager.getToken();

            client = new WebSocketClient(uri, headers) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    if (getrennt) {
                        close();
                        return;
                    }
                    System.out.println("✓ WebSocket verbunden - Real-Time Updates aktiv");
                    WebSocketListener.this.isConnected = true;

                    String authHeader = (jwt == null || jwt.isBlank()) ? "" : ("Authorization:Bearer " + jwt + "\n");
                    String subscribeMessage = "CONNECT\n"
                            + "accept-version:1.1,1.0\n"
                            + "heart-beat:10000,10000\n"
                            + authHeader
                            + "\n\u0000";
                    send(subscribeMessage);

                    String tenant = "driver_tracking";
                    Timer timer = new Timer(500, e1 -> {
                        String subscribe = "SUBSCRIBE\n"
                                + "id:sub-0\n"
                                + "destination:/topic/" + tenant + "/mitarbeiter-updates\n"
                                + "\n\u0000";
                        send(subscribe);
                        ((Timer) e1.getSource()).stop();
                    });
                    timer.setRepeats(false);
                    timer.start();
                }

                @Override
                public void onMessage(String message) {
                    System.out.println("WebSocket Message empfangen: " + message);

                    if (message.contains("UPDATED") || message.contains("DELETED")) {
                        SwingUtilities.invokeLater(() -> {
                            if (onMessageCallback != null) {
                                onMessageCallback.accept("UPDATED");
                            }
                        });
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    System.out.println("WebSocket Verbindung geschlossen: " + reason);
                    WebSocketListener.this.isConnected = false;
                    Timer reconnectTimer = new Timer(5000, e1 -> {
                        System.out.println("Versuche WebSocket Reconnect...");
                        // neuer Client ueber den Listener, nicht den geschlossenen Client wiederverwenden
                        if (!getrennt) WebSocketListener.this.connect();
                        ((Timer) e1.getSource()).stop();
                    });
                    reconnectTimer.setRepeats(false);
                    reconnectTimer.start();
                }

                @Override
                public void onError(Exception ex) {
                    System.err.println("WebSocket Fehler: " + (ex == null ? "unbekannter Fehler" : ex.toString()));
                    WebSocketListener.this.isConnected = false;
                }
            };

            client.connect();

        } catch (Exception e) {
            System.err.println("Fehler beim WebSocket-Connect: " + (e == null ? "unbekannter Fehler" : e.toString()));
            if (e instanceof ConnectException || (e.getCause() != null && e.getCause() instanceof ConnectException)) {
                System.err.println("WebSocket-Verbindung fehlgeschlagen. Bitte prüfen Sie, ob das Backend läuft und ob ELVATO_WS_URL korrekt gesetzt ist.");
            }
        }
    }

    public void disconnect() {
        getrennt = true;
        if (client != null) {
            client.close();
        }
    }

    public boolean isConnected() {
        return isConnected;
    }
}
