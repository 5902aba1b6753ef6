package io.toro.integrate.core.launch.shutdown;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A shutdown request sent to the shutdown port of a running server (see
 * {@link io.toro.integrate.core.launch.Shutter}).
 */
public class Shutdown {

    public static final String SHUTDOWN = "SHUTDOWN";
    public static final String SHUTDOWN_WAIT = "SHUTDOWN_WAIT";
    public static final String ACCEPTED = "OK";
    public static final String DONE = "DONE";

    private final String host;

    public Shutdown(String host) {
        this.host = host;
    }

    /**
     * @param wait true to return only once the server has stopped
     * @throws UnexpectedReplyException when the port does not answer as a server does
     */
    public void perform(int port, boolean wait) throws IOException {
        try (Socket socket = new Socket(host, port)) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out.println(wait ? SHUTDOWN_WAIT : SHUTDOWN);
            String reply = in.readLine();
            if (!ACCEPTED.equals(reply)) {
                throw new UnexpectedReplyException("Unexpected reply to shutdown request: " + reply);
            }
            if (wait) {
                String done = in.readLine();
                if (done != null && !DONE.equals(done)) {
                    throw new UnexpectedReplyException("Unexpected reply to shutdown request: " + done);
                }
            }
        }
    }
}
