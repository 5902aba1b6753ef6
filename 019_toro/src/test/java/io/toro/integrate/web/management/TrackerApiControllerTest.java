/*
 * Adds a tracked document directly through TrackerMethods, then finds it over HTTP by keyword and
 * state. It then downloads the content stored for the document's first state. The state id is read
 * from the TrackerService bean in the server's Spring context, because the content route takes it
 * as a query parameter.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.TrackerMethods;
import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;
import io.toro.integrate.tracker.service.TrackerService;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Tracked documents searched and their content read over /esbapi/tracker. */
public class TrackerApiControllerTest extends IntegrateApiTest {

    private static final String BASE = "/esbapi/tracker";

    @Test
    public void aTrackedDocumentIsFoundAndItsContentDownloaded() throws Exception {
        byte[] order = "<order id='hj5'/>".getBytes(StandardCharsets.UTF_8);
        // "hj5-doc", "PO-HJ5" and "Received" are the values that the search and content URLs below
        // use, and the order bytes are what the download must return.
        TrackerMethods.addDocument("hj5-doc", "PO-HJ5", "PurchaseOrder", "acme", "shop", "Received", order, "hj5.xml", false);

        Response found = server.call("GET", BASE + "/documents?keyword=PO-HJ5&state=Received", token);
        assertEquals(found.toString(), 200, found.status);
        assertTrue(found.body, found.body.contains("hj5-doc"));

        Integer stateId = server.getContext().getBean(TrackerService.class)
                .getDocument("hj5-doc").getStates().get(0).getDocumentStateId();
        Response content = server.call("GET", BASE + "/documents/hj5-doc/content?stateId=" + stateId, token);
        assertEquals(content.toString(), 200, content.status);
        // The downloaded body must equal the stored string exactly.
        assertEquals("<order id='hj5'/>", content.body);
    }
}
