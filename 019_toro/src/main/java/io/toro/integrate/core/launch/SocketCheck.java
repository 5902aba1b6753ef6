/*
 * Reads the HTTP and HTTPS port properties and reports, as strings, those the port predicate finds
 * unavailable; an empty list means no configured port is taken.
 */
package io.toro.integrate.core.launch;

import io.toro.integrate.common.net.PortAvailablePredicate;
import io.toro.integrate.core.util.PropertiesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the ports the server will listen on.
 */
public final class SocketCheck {

    private static final String[] PORT_PROPERTIES = {"http.port", "https.port"};

    private SocketCheck() {
    }

    /** The configured ports (http, https) something already listens on, as text. */
    public static List<String> determineUnavailablePorts() {
        List<String> unavailable = new ArrayList<>();
        PortAvailablePredicate available = new PortAvailablePredicate("localhost");
        for (String property : PORT_PROPERTIES) {
            String value = PropertiesManager.getProperty(property);
            // Unset or blank properties are skipped, as are non-numeric values below.
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            int port;
            try {
                port = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            // Zero or negative ports are never tested; e.g. http.port=8080 with 8080 in use and
            // https.port unset gives ["8080"].
            if (port > 0 && !available.test(port)) {
                unavailable.add(String.valueOf(port));
            }
        }
        return unavailable;
    }
}
