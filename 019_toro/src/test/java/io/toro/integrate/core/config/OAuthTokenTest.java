/*
 * Runs against the shared test server and checks both sides of OAuth2 access. A token got as admin
 * opens the management API's user list. A wrong password is refused with an invalid_grant error,
 * and a made-up bearer token gets 401.
 */
package io.toro.integrate.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** The OAuth2 token of a user (password grant of the "esb" client) and its use on /esbapi. */
public class OAuthTokenTest {

    private static IntegrateTestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = IntegrateTestServer.get();
    }

    @Test
    public void aUserGetsATokenThatOpensTheManagementApi() throws Exception {
        String token = server.adminToken();
        Response users = server.call("GET", "/esbapi/access-control/users", token);
        // Passing the response as the message puts its text in the failure report.
        assertEquals(users.toString(), 200, users.status);
        // The list holds the admin user's name as a quoted JSON string.
        assertTrue(users.body, users.body.contains("\"admin\""));
    }

    @Test
    public void wrongPasswordGetsNoTokenAndNoTokenGetsNoAccess() throws Exception {
        // No bearer token (null) and a form-encoded body: the password grant asked for with a
        // wrong password.
        Response refused = server.call("POST", "/oauth/token", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=admin&password=wrong".getBytes("UTF-8"));
        // OAuth2 answers a bad grant with 400 and the error invalid_grant, not with 401.
        assertEquals(refused.toString(), 400, refused.status);
        assertTrue(refused.body, refused.body.contains("invalid_grant"));
        assertEquals(401, server.call("GET", "/esbapi/packages", "not-a-token").status);
    }
}
