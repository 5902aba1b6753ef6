/*
 * Drives one monitor rule through its whole life over HTTP against the shared test server: it is
 * saved by POST, found in the list, disabled, enabled and deleted. After each change a GET checks
 * the stored state. The admin token is sent with every call. The numeric id parsed from the save
 * response ties the later URLs to the same rule.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Monitor rules over /esbapi/monitor/rules. */
public class MonitorApiControllerTest {

    private static final String BASE = "/esbapi/monitor/rules";

    @Test
    public void aRuleIsSavedDisabledEnabledAndDeleted() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        // The list check below looks for exactly the name "hj1-rule" given here.
        Response saved = server.json("POST", BASE, token, "{\"name\":\"hj1-rule\",\"description\":\"limit\",\"enabled\":true,"
                + "\"priority\":1,\"cost\":0.5,\"limit\":{\"dateType\":\"ROLLING\",\"perMinute\":10},"
                + "\"matcher\":{\"packages\":[\"core\"],\"userFilter\":\"ALL_USERS\"}}");
        assertEquals(saved.toString(), 200, saved.status);
        // With (?s) the dots also match newlines, so the pattern covers the whole body and keeps
        // only the group. Because the leading .* is greedy, the digits come from the last "id"
        // field. For example, {"id":42,"name":"hj1-rule"} gives "42". If the body has no numeric
        // id, it comes back unchanged and the later URLs carry the whole body.
        String id = saved.body.replaceAll("(?s).*\"id\"\\s*:\\s*(\\d+).*", "$1");

        assertTrue(server.call("GET", BASE, token).body.contains("\"name\":\"hj1-rule\""));
        Response disabled = server.call("PUT", BASE + "/" + id + "/disable", token);
        // Any status below 300 passes, so both 200 and 204 count as success.
        assertTrue(disabled.toString(), disabled.status < 300);
        assertTrue(server.call("GET", BASE + "/" + id, token).body.contains("\"enabled\":false"));
        Response enabled = server.call("PUT", BASE + "/" + id + "/enable", token);
        assertTrue(enabled.toString(), enabled.status < 300);
        assertTrue(server.call("GET", BASE + "/" + id, token).body.contains("\"enabled\":true"));

        Response deleted = server.call("DELETE", BASE + "/" + id, token);
        assertTrue(deleted.toString(), deleted.status < 300);
        assertTrue(server.call("GET", BASE + "/" + id, token).status >= 400); // answers 400, not 404 (not examined)
    }
}
