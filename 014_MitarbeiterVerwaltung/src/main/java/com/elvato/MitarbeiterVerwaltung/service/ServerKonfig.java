package com.elvato.MitarbeiterVerwaltung.service;

/**
 * Adresse des Servers. Vorgabe ist dieser Rechner; eine andere Adresse setzt
 * {@code -Delvato.base.url=http://host:port}. Der Websocket liegt unter {@code /ws} desselben Servers.
 */
public final class ServerKonfig {

    public static final String BASE_URL = System.getProperty("elvato.base.url", "http://127.0.0.1:8097");
    public static final String WS_URL = BASE_URL.replaceFirst("^http", "ws") + "/ws";

    private ServerKonfig() {}
}
