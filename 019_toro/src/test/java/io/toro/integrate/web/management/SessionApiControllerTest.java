/*
 * Follows one web session from start to end. GET /current creates it, the session list must show
 * it under the admin user, its statistics count the calls made in it, and logout removes it. The
 * process-wide CookieManager returns the session cookie on every later call, so all the requests
 * here belong to that one session.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.junit.Test;

/** Web sessions and their statistics over /esbapi/sessions. */
public class SessionApiControllerTest {

    @Test
    public void aSessionIsListedCountedAndLoggedOut() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        // setDefault replaces the default cookie handler for the whole JVM, so every connection
        // using the default handler keeps cookies from here on.
        CookieHandler.setDefault(new CookieManager());
        // the session route makes the caller's session; its cookie then goes with each call
        Response current = server.call("GET", "/esbapi/sessions/current", token);
        assertEquals(current.toString(), 200, current.status);
        // The session id is taken from the quoted value of the last "id" field in the body.
        String id = current.body.replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");

        Response sessions = server.call("GET", "/esbapi/sessions", token);
        assertTrue(sessions.body, sessions.body.contains(id) && sessions.body.contains("\"admin\""));
        Response statistics = server.call("GET", "/esbapi/sessions/" + id + "/statistics", token);
        // the two calls before this one
        assertTrue(statistics.body, statistics.body.contains("\"requestCount\":2,") && statistics.body.contains("\"remoteHost\":\"127.0.0.1\""));

        Response out = server.call("POST", "/esbapi/sessions/" + id + "/logout", token);
        assertEquals(204, out.status);
        Response gone = server.call("GET", "/esbapi/sessions/" + id, token);
        // After logout answers 204, a GET of the same id must answer 404.
        assertEquals(404, gone.status);
    }
}
