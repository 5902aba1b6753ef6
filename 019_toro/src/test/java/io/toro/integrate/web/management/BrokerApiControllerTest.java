package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** The embedded broker's destinations and a test message over /esbapi/broker. */
public class BrokerApiControllerTest {

    @Test
    public void aSentStringShowsItsQueueAmongTheDestinations() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        // The queue name is part of the path. "hello" is 5 bytes in UTF-8, which matches the
        // length the reply reports.
        Response sent = server.call("POST", "/esbapi/broker/destinations/queue/hj1.orders/sendString", token,
                "text/plain", "hello".getBytes("UTF-8"));
        assertEquals(sent.toString(), 200, sent.status);
        assertTrue(sent.body, sent.body.contains("Sent string of length 5 to hj1.orders"));

        Response list = server.call("GET", "/esbapi/broker/destinations", token);
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.body, list.body.contains("\"qualifiedName\":\"queue://hj1.orders\""));
    }
}
