package sn.quincaillerie.quincaillerie_desktop.config;

/**
 * Addresses of the back end. The server is this machine unless the system property
 * quincaillerie.server names another, e.g. -Dquincaillerie.server=http://127.0.0.1:8128.
 */
public class AppConfig {
    public static final String SERVER_URL = System.getProperty("quincaillerie.server", "http://127.0.0.1:8128");
    public static final String API_BASE_URL = SERVER_URL + "/api";
    public static final String WS_URL = SERVER_URL.replaceFirst("^http", "ws") + "/ws";
}
