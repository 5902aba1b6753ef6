/*
 * Connects once per class to the server's STOMP endpoint over a raw WebSocket, using the server
 * and token fields of the API test base. It checks two live feeds: saving a Groovy file through
 * the coder API puts an event naming the file on the events topic, and a log4j line reaches the
 * logs topic. Each subscription hands decoded frames to its own queue, and a polling helper
 * repeats the triggering action until a matching message turns up. Teardown unsubscribes,
 * disconnects and, if the logs topic was used, tells the server the log subscriber is gone.
 */
package io.toro.integrate.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/** Live IDE events and logs over STOMP at /esbws. */
public class StompEventsTest extends IntegrateApiTest {

    /**
     * Package made for this class; the saved file goes under its code/live folder.
     */
    private static final String PACKAGE = "stompevents";

    private static StompSession session;
    /**
     * Set by the log test, so teardown sends the log unsubscribe event only when that topic was
     * subscribed.
     */
    private static boolean subscribedToLogs;
    /**
     * Every subscription made by subscribe, so teardown can end them all before disconnecting.
     */
    private static final List<StompSession.Subscription> subscriptions = new ArrayList<>();

    @BeforeClass
    public static void connect() throws Exception {
        server.createPackage(PACKAGE);
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        // The handshake carries the bearer token in its Authorization header, as the HTTP calls
        // do.
        headers.add("Authorization", "Bearer " + token);
        // the SockJS endpoint's raw WebSocket transport
        session = new WebSocketStompClient(new StandardWebSocketClient())
                .connect(server.url("/esbws/websocket").replaceFirst("^http", "ws"), headers, new StompSessionHandlerAdapter() { })
                .get(20, TimeUnit.SECONDS);
    }

    @AfterClass
    public static void disconnect() {
        // Null when the connect in setup failed; then there is nothing to unsubscribe or
        // disconnect.
        if (session != null) {
            subscriptions.forEach(StompSession.Subscription::unsubscribe);
            session.disconnect();
        }
        if (subscribedToLogs) {
            // an UNSUBSCRIBE frame names no destination, so the server never counts the log subscriber
            // down itself: told here, so later tests' contexts get no log lines to send
            SimpMessageHeaderAccessor headers = SimpMessageHeaderAccessor.create(SimpMessageType.UNSUBSCRIBE);
            headers.setDestination("/topic/logs");
            // Placeholder ids, since no live session stands behind this event.
            headers.setSessionId("gone");
            headers.setSubscriptionId("gone");
            // Published on the server's own Spring context, as if the broker had seen an
            // unsubscribe from /topic/logs.
            server.getContext().publishEvent(new SessionUnsubscribeEvent(StompEventsTest.class,
                    MessageBuilder.createMessage(new byte[0], headers.getMessageHeaders())));
        }
    }

    private static BlockingQueue<String> subscribe(String destination) {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        subscriptions.add(session.subscribe(destination, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                // Frames are taken as raw bytes and decoded as UTF-8 in handleFrame, whatever
                // their content type.
                return byte[].class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                // Runs on the client's receiving thread; the blocking queue hands the text over to
                // the test thread.
                received.add(new String((byte[]) payload, StandardCharsets.UTF_8));
            }
        }));
        return received;
    }

    /** Repeats an action (the subscription is made asynchronously) until a message holding the text arrives. */
    private static String await(BlockingQueue<String> received, String text, ThrowingRunnable action) throws Exception {
        // 20 seconds in all; each round runs the action once, then waits up to one second for a
        // first message.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            action.run();
            String message = received.poll(1, TimeUnit.SECONDS);
            // After the first message, drains the rest of the queue without waiting. With three
            // unrelated events queued, all three are checked in the same round before the action
            // runs again.
            for (; message != null; message = received.poll()) {
                if (message.contains(text)) {
                    return message;
                }
            }
        }
        // An AssertionError, so JUnit reports a failed test rather than an error.
        throw new AssertionError("No message holding " + text);
    }

    /**
     * Like Runnable but allowed to throw, so actions can make HTTP calls and assertions.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void aSavedFileIsAnEvent() throws Exception {
        BlockingQueue<String> events = subscribe("/topic/io/toro/integrate/events");
        // Each retry saves the file again, and every save must answer 200.
        String event = await(events, "Announced.groovy", () -> assertEquals(200, server.call("POST",
                "/coder-api/saveFile/" + PACKAGE + "/code/live/Announced.groovy", token, "text/plain",
                "class Announced {}".getBytes(StandardCharsets.UTF_8)).status));
        // paths relative to the packages' home
        assertTrue(event, event.contains(PACKAGE + "/code/live/Announced.groovy"));
    }

    @Test
    public void aLogLineReachesTheLogsTopic() throws Exception {
        BlockingQueue<String> logs = subscribe("/topic/logs");
        // Set before waiting, so teardown tidies up even when the wait fails.
        subscribedToLogs = true;
        String line = await(logs, "a line for the STOMP subscribers",
                () -> Logger.getLogger(StompEventsTest.class).info("a line for the STOMP subscribers"));
        // The line as sent carries its log level.
        assertTrue(line, line.contains("INFO"));
    }
}
