/*
 * Manages a tracker-resubmit endpoint of one package through the REST API. The class setup creates
 * the package and saves a Groovy class with the resend method the endpoint calls. It also
 * registers the Invoice document type with the tracker and waits until validation accepts the
 * endpoint model. The main test validates, saves, reads, starts, stops, disables, enables and
 * deletes the endpoint, checking the resubmit manager after the lifecycle steps. The other test
 * checks that an unknown document type is refused.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.endpoint.impl.tracker.TrackerResubmitEndpointManager;
import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;
import io.toro.integrate.tracker.model.DocumentType;
import io.toro.integrate.tracker.service.TrackerService;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** A tracker-resubmit endpoint of a package managed over /esbapi/packages/{p}/endpoints. */
public class EndpointApiControllerTest extends IntegrateApiTest {

    private static final String PACKAGE = "hs1endpoints";
    private static final String BASE = "/esbapi/packages/" + PACKAGE + "/endpoints";
    /**
     * String.format fills in the endpoint name first and the document type second. The state is
     * always Failed, and the service is the resend method of acme.Resubmit.
     */
    private static final String ENDPOINT = "{\"endpointType\":\"tracker\",\"endpointName\":\"%s\","
            + "\"serviceName\":\"groovy:acme.Resubmit/resend\",\"properties\":{\"documentType\":\"%s\",\"documentState\":\"Failed\"}}";

    @BeforeClass
    public static void packageWithResubmitService() throws Exception {
        server.createPackage(PACKAGE);
        // The Groovy source is saved under the package's code directory. resend joins its two
        // arguments with a slash.
        Response saved = server.call("POST", "/coder-api/saveFile/" + PACKAGE + "/code/acme/Resubmit.groovy", token, "text/plain",
                ("package acme\nclass Resubmit {\n  String resend(String externalId, String stateName) { externalId + '/' + stateName }\n}\n")
                        .getBytes(StandardCharsets.UTF_8));
        assertEquals(saved.toString(), 200, saved.status);
        // Without this type the model would be refused, as the second test shows for NoSuchType.
        server.getContext().getBean(TrackerService.class).addDocumentType(new DocumentType("Invoice", "Invoice"));
        // the saved source compiles on the compiler's thread
        String model = String.format(ENDPOINT, "resend-failed", "Invoice");
        // Polls validation up to 100 times with 100 ms between tries, about 10 seconds in all. If
        // 204 never comes, the loop ends quietly and the test's own validation assertion fails
        // instead.
        for (int i = 0; i < 100 && server.json("PUT", BASE + "/validate", token, model).status != 204; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void aTrackerEndpointIsSavedRunAndDeleted() throws Exception {
        String model = String.format(ENDPOINT, "resend-failed", "Invoice");
        Response valid = server.json("PUT", BASE + "/validate", token, model);
        assertEquals(valid.toString(), 204, valid.status);
        Response saved = server.json("POST", BASE, token, model);
        assertEquals(saved.toString(), 200, saved.status);

        Response list = server.call("GET", BASE, token);
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.body, list.body.contains("resend-failed"));
        Response one = server.call("GET", BASE + "/resend-failed", token);
        assertEquals(one.toString(), 200, one.status);
        assertTrue(one.body, one.body.contains("\"documentType\":\"Invoice\""));

        TrackerResubmitEndpointManager resubmits = server.getContext().getBean(TrackerResubmitEndpointManager.class);
        // start answers 202 and registers a resubmit service for Invoice in state Failed.
        assertEquals(202, server.call("PUT", BASE + "/resend-failed/start", token).status);
        assertTrue(resubmits.hasResubmitService("Invoice", "Failed"));
        Response logs = server.call("GET", BASE + "/resend-failed/logs", token);
        assertEquals(logs.toString(), 200, logs.status);
        assertTrue(logs.body, logs.body.contains("is currently on 'STARTED'"));
        // stop answers 202 and removes that registration.
        assertEquals(202, server.call("PUT", BASE + "/resend-failed/stop", token).status);
        assertFalse(resubmits.hasResubmitService("Invoice", "Failed"));
        // A disabled endpoint reads back with enabled false. Enabling it registers the resubmit
        // service again.
        assertEquals(202, server.call("PUT", BASE + "/resend-failed/disable", token).status);
        assertTrue(server.call("GET", BASE + "/resend-failed", token).body.contains("\"enabled\":false"));
        assertEquals(202, server.call("PUT", BASE + "/resend-failed/enable", token).status);
        assertTrue(resubmits.hasResubmitService("Invoice", "Failed"));

        Response supported = server.call("GET", BASE + "/supported?service=groovy:acme.Resubmit/resend", token);
        assertEquals(supported.toString(), 200, supported.status);
        // TRACKER is the only endpoint type listed as supported for this service.
        assertEquals("[\"TRACKER\"]", supported.body);

        // Deleting answers 204, after which the endpoint is gone and its registration is removed.
        assertEquals(204, server.call("DELETE", BASE + "/resend-failed", token).status);
        assertEquals(404, server.call("GET", BASE + "/resend-failed", token).status);
        assertFalse(resubmits.hasResubmitService("Invoice", "Failed"));
    }

    @Test
    public void anEndpointOfAnUnknownDocumentTypeIsRefused() throws Exception {
        // The refusal names the unknown document type in its body.
        Response refused = server.json("POST", BASE, token, String.format(ENDPOINT, "resend-unknown", "NoSuchType"));
        assertEquals(refused.toString(), 400, refused.status);
        assertTrue(refused.body, refused.body.contains("NoSuchType"));
    }
}
