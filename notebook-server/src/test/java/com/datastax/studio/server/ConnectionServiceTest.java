package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static com.datastax.studio.server.TestServer.http;
import static com.datastax.studio.server.TestServer.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.rest.RestHelper;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connections to the database host, over the REST API. */
public class ConnectionServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the tests. They all use TestServer's shared http client, its root URL
        // and the database port it exposes.
        TestServer.start();
    }

    @Test
    public void connectionIsCreatedEditedAndDeleted() throws Exception {
        String id = TestServer.createConnection("editable");
        // The body names the connection by the id that createConnection returned and keeps the
        // same host and port, so only the name changes. The reply is the edited connection as
        // JSON.
        JsonNode edited = RestHelper.editConnection(http, root, String.format(
                "{\"id\":\"%s\",\"name\":\"edited\",\"connectionHosts\":[\"127.0.0.1\"],\"port\":%d}", id, TestServer.cassandraPort));
        assertEquals("edited", edited.get("name").asText());
        // Looking the connection up by its new name shows the rename was stored, not just echoed
        // in the edit reply.
        assertTrue(RestHelper.connectionExistsByName(http, root, "edited"));

        RestHelper.deleteConnectionByID(http, root, id);
        assertFalse(RestHelper.connectionExistsByID(http, root, id));
        // After the delete, a direct GET of the same id answers 404 instead of an empty
        // connection.
        assertEquals(404, call("GET", "/connections/" + id, null).status);
    }

    @Test
    public void anEmptyPasswordNeedsNoUsername() throws Exception {
        // The empty password comes with no username field at all; a 200 shows the server accepts
        // that pairing.
        assertEquals(200, call("POST", "/connections", String.format(
                "{\"name\":\"nopassword\",\"connectionHosts\":[\"127.0.0.1\"],\"port\":%d,\"password\":\"\"}", TestServer.cassandraPort)).status);
    }

    @Test
    public void testedConnectionReachesTheHostOrSaysItCannot() throws Exception {
        String reachable = String.format("{\"name\":\"t\",\"connectionHosts\":[\"127.0.0.1\"],\"port\":%d}", TestServer.cassandraPort);
        // This body matches the one below except for the port: here it is the database's port, so
        // the test must succeed.
        assertEquals(200, call("POST", "/testConnection", reachable).status);

        String unreachable = String.format("{\"name\":\"t\",\"connectionHosts\":[\"127.0.0.1\"],\"port\":%d}", TestServer.freePort());
        // The port from freePort() is the only difference from the reachable case. The failure is
        // reported twice: as the HTTP status and as the status field of the JSON body.
        TestServer.Answer answer = call("POST", "/testConnection", unreachable);
        assertEquals(502, answer.status);
        assertEquals(502, answer.json().get("status").asInt());
    }

    @Test
    public void graphIsCreatedAndListedWithItsConnection() throws Exception {
        String id = TestServer.createConnection("graphs");
        // The graph name goes in the query string, and the POST has no body.
        assertEquals(200, call("POST", "/connections/" + id + "/createGraph?graphName=people", null).status);
        // Searching for the quoted name matches the exact JSON string, so a longer name that
        // merely contains people would not pass.
        assertTrue(call("GET", "/connections/" + id + "/graphs", null).body.contains("\"people\""));
        // a graph name of more than 40 characters is refused
        assertEquals(400, call("POST", "/connections/" + id + "/createGraph?graphName=" + "g".repeat(41), null).status);
    }

    @Test
    public void notificationsOfAConnectionAreReadAndCleared() throws Exception {
        String id = TestServer.createConnection("notified");
        // The notifications of a connection that has just been made still come back as a JSON
        // object.
        assertTrue(call("GET", "/connections/" + id + "/notifications", null).json().isObject());
        // Clearing is a PUT with an empty JSON object as its body.
        assertEquals(200, call("PUT", "/connections/" + id + "/clearNotifications", "{}").status);
    }
}
