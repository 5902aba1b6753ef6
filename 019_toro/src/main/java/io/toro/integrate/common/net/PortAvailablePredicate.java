package io.toro.integrate.common.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.Predicate;

/**
 * True for a port of the host that nothing listens on (a connection is refused).
 */
public class PortAvailablePredicate implements Predicate<Integer> {

    private static final int TIMEOUT_MILLIS = 1000;

    private final String host;

    public PortAvailablePredicate(String host) {
        this.host = host;
    }

    @Override
    public boolean test(Integer port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
