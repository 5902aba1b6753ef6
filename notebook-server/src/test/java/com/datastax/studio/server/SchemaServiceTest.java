/*
 * Checks how schemas are delivered for one connection made in @BeforeClass and shared by both
 * tests. The first test subscribes to the connection's STOMP topic over a websocket before running
 * a CQL cell that creates the keyspace changed. It then waits for a pushed schema that names the
 * keyspace, and finally reads the same schema as JSON and as the first event of the schema stream.
 * The second test creates a graph, runs Gremlin schema statements in it, and reads the graph's
 * vertex labels.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ContainerProvider;
import javax.websocket.WebSocketContainer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/** The CQL schema of a connection, as JSON, as an event stream and on the websocket topic; a graph's schema. */
public class SchemaServiceTest {

    /**
     * Set once in startServer and then only read by both tests.
     */
    private static String connectionId;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
        connectionId = TestServer.createConnection("schema");
    }

    @Test
    public void cqlSchemaIsReadAndStreamedAndPushedAfterAChange() throws Exception {
        // the schema of a cluster is larger than the default message buffers
        WebSocketContainer container = ContainerProvider.getWebSocketContainer();
        // 50 * 1024 * 1024 is 52,428,800 bytes. The STOMP client's inbound limit below is set
        // separately, since either limit alone could reject a large frame.
        container.setDefaultMaxTextMessageBufferSize(50 * 1024 * 1024);
        WebSocketStompClient stomp = new WebSocketStompClient(new StandardWebSocketClient(container));
        stomp.setInboundMessageSizeLimit(50 * 1024 * 1024);
        // With the string converter, each payload arrives as the raw JSON text, matching the
        // String type that getPayloadType declares.
        stomp.setMessageConverter(new StringMessageConverter());
        // The websocket URL is built from the REST root: the scheme becomes ws and the /api/v1
        // suffix is dropped, leaving scheme, host and port.
        String server = TestServer.root.replace("http:", "ws:").replace("/api/v1", "");
        // The handler overrides nothing; get waits at most 20 s for the STOMP session to open.
        StompSession session = stomp.connect(server + "/studio-websocket/websocket", new StompSessionHandlerAdapter() {
        }).get(20, TimeUnit.SECONDS);
        // Hands payloads from the websocket's thread to the test thread.
        BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
        // The subscription is made before the keyspace is created, so the push that follows the
        // change cannot be missed.
        session.subscribe("/studio-topic/cqlschema/" + connectionId, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                pushed.add((String) payload);
            }
        });
        try {
            String[] ids = TestServer.createNotebook("schema change", connectionId, null, "cql",
                    "CREATE KEYSPACE IF NOT EXISTS changed WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};");
            assertEquals("SUCCESS", TestServer.execute(ids[0], ids[1]).get("status").asText());
            String message;
            // Pushes that don't yet name the keyspace are skipped. Each poll waits up to 30 s, and
            // a null there means no push came, which fails the test.
            do {
                message = pushed.poll(30, TimeUnit.SECONDS);
                assertNotNull("no schema pushed with the new keyspace", message);
            } while (!message.contains("\"changed\""));
        } finally {
            // Ends the session and the client even when an assert above failed.
            session.disconnect();
            stomp.stop();
        }

        JsonNode schema = call("GET", "/connections/" + connectionId + "/cql-schema", null).json();
        boolean found = false;
        for (JsonNode keyspace : schema.get("keyspaces")) {
            // Using |= keeps found true once any keyspace matches.
            found |= "changed".equals(keyspace.get("name").asText());
        }
        assertTrue(found);
        // The first data event of the stream already contains the new keyspace.
        assertTrue(firstEvent("/connections/" + connectionId + "/cql-schema/stream").contains("\"changed\""));
    }

    @Test
    public void graphSchemaIsRead() throws Exception {
        // The graph is made through the connection endpoint before the notebook refers to it by
        // name.
        assertEquals(200, call("POST", "/connections/" + connectionId + "/createGraph?graphName=schemed", null).status);
        String[] ids = TestServer.createNotebook("graph schema", connectionId, "schemed", "gremlin",
                "schema.propertyKey('name').Text().create()\nschema.vertexLabel('person').properties('name').create()");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        // The cell JSON is the failure message, so a failing statement shows the server's result.
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());

        TestServer.Answer schema = call("GET", "/connections/" + connectionId + "/schema?graphName=schemed", null);
        assertEquals(schema.body, 200, schema.status);
        // Only one vertex label is created, so person must come first in the vertices array.
        assertEquals(schema.body, "person", schema.json().get("vertices").get(0).get("label").asText());
    }

    /**
     * Returns the first data line of the event stream at the given path, or null if the stream
     * ends first. The 30 s read timeout bounds each wait for a line.
     */
    private static String firstEvent(String path) throws Exception {
        HttpURLConnection stream = (HttpURLConnection) new URL(TestServer.root + path).openConnection();
        stream.setReadTimeout(30_000);
        try (BufferedReader events = new BufferedReader(new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = events.readLine()) != null && !line.startsWith("data:")) {
            }
            return line;
        } finally {
            stream.disconnect();
        }
    }
}
