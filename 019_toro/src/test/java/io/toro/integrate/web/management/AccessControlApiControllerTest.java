/*
 * Drives the access-control REST API as admin, with server and token inherited from
 * IntegrateApiTest. The tests create users and groups, add a member, change a password and delete
 * a group. They check the effects through reads, sign-ins and calls to other management endpoints.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Users, groups and passwords over /esbapi/access-control. */
public class AccessControlApiControllerTest extends IntegrateApiTest {

    private static final String BASE = "/esbapi/access-control";

    @Test
    public void aNewUserJoinsAGroupAndSignsIn() throws Exception {
        // Either 200 or 201 is accepted as a successful creation.
        Response created = server.json("POST", BASE + "/users", token,
                "{\"username\":\"alice\",\"password\":\"alice-secret1\",\"displayName\":\"Alice\",\"emailAddress\":\"alice@localhost\"}");
        assertTrue(created.toString(), created.status == 200 || created.status == 201);
        // The group name travels as a query parameter, with an empty JSON body.
        assertEquals(200, server.call("POST", BASE + "/groups?groupName=operators", token, "application/json", new byte[0]).status);
        // PUT adds alice to operators and answers 204 with no body.
        assertEquals(204, server.call("PUT", BASE + "/groups/operators/users/alice", token).status);

        Response alice = server.call("GET", BASE + "/users?username=alice", token);
        assertEquals(alice.toString(), 200, alice.status);
        assertTrue(alice.body, alice.body.contains("\"operators\"") && alice.body.contains("\"Alice\""));
        // alice joined only operators, so admin must not appear in her answer.
        assertFalse(alice.body, alice.body.contains("\"admin\""));
        // one user by name is for marketplace users only
        assertEquals(403, server.call("GET", BASE + "/users/alice", token).status);
        // A non-empty token shows alice can sign in with the password she was created with.
        assertFalse(server.token("alice", "alice-secret1").isEmpty());
        // not a member of the admin group: signed in, but no management API
        assertEquals(403, server.call("GET", "/esbapi/packages", server.token("alice", "alice-secret1")).status);
    }

    @Test
    public void aPasswordChangesOnlyWithTheCurrentOne() throws Exception {
        // The answer is not checked here, but the password changes below depend on bob existing.
        server.json("POST", BASE + "/users", token, "{\"username\":\"bob\",\"password\":\"bob-secret1\"}");
        Response wrong = server.json("POST", BASE + "/users/bob/change-password", token,
                "{\"oldPassword\":\"not-it\",\"newPassword\":\"bob-secret2\"}");
        // A wrong old password is refused with 400 and leaves the password as it was, as the next
        // change with bob-secret1 shows.
        assertEquals(wrong.toString(), 400, wrong.status);

        Response changed = server.json("POST", BASE + "/users/bob/change-password", token,
                "{\"oldPassword\":\"bob-secret1\",\"newPassword\":\"bob-secret2\"}");
        assertEquals(changed.toString(), 204, changed.status);
        // Signing in with the new password proves the change took effect.
        assertFalse(server.token("bob", "bob-secret2").isEmpty());
    }

    @Test
    public void aDeletedGroupIsGone() throws Exception {
        server.call("POST", BASE + "/groups?groupName=temporary", token, "application/json", new byte[0]);
        assertTrue(server.call("GET", BASE + "/groups", token).body.contains("\"temporary\""));
        assertEquals(204, server.call("DELETE", BASE + "/groups/temporary", token).status);
        // Once deleted, the group is no longer found by name and answers 404.
        assertEquals(404, server.call("GET", BASE + "/groups/temporary", token).status);
    }
}
