package io.toro.integrate.core.launch;

import io.toro.integrate.core.launch.shutdown.Shutdown;
import io.toro.integrate.core.util.PropertiesManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Listens on the shutdown port ({@code shutdown.port}, default 8081, on the loop-back address)
 * for a shutdown request of {@link Shutdown}: {@link #await()} returns once one arrives. A client
 * that asked to wait is answered again when {@link #close()} runs.
 */
public class Shutter implements AutoCloseable {

    private final ServerSocket serverSocket;

    private Socket waitingClient;

    public Shutter() throws IOException {
        int port = Integer.parseInt(PropertiesManager.getProperty("shutdown.port", "8081"));
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
    }

    /** Sends a shutdown request to the running server on this host. */
    public static void shutdown(boolean wait) throws IOException {
        int port = Integer.parseInt(PropertiesManager.getProperty("shutdown.port", "8081"));
        new Shutdown("localhost").perform(port, wait);
    }

    /**
     * Blocks until a shutdown request arrives.
     *
     * @return true for a shutdown request, false when the listener was closed
     */
    public boolean await() {
        while (!serverSocket.isClosed()) {
            Socket client = null;
            try {
                client = serverSocket.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String command = in.readLine();
                PrintWriter out = new PrintWriter(client.getOutputStream(), true);
                if (Shutdown.SHUTDOWN.equals(command) || Shutdown.SHUTDOWN_WAIT.equals(command)) {
                    out.println(Shutdown.ACCEPTED);
                    if (Shutdown.SHUTDOWN_WAIT.equals(command)) {
                        synchronized (this) {
                            waitingClient = client;
                        }
                    } else {
                        client.close();
                    }
                    return true;
                }
                out.println("UNKNOWN");
                client.close();
            } catch (IOException e) {
                if (client != null) {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                        // the client is gone
                    }
                }
                if (serverSocket.isClosed()) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void close() {
        if (waitingClient != null) {
            try {
                new PrintWriter(waitingClient.getOutputStream(), true).println(Shutdown.DONE);
                waitingClient.close();
            } catch (IOException e) {
                // the client is gone
            }
            waitingClient = null;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
