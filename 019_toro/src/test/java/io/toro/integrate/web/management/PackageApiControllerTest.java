/*
 * Exercises the package endpoints with the `server` and `token` fields inherited from
 * IntegrateApiTest. Each test creates its own package name (orders, invoices, shipping), so their
 * packages stay apart. The tests check more than status codes: the descriptor written under the
 * server home, the zip download, and the status that GET reports. Before a package is configured
 * or deleted, the tests first stop it through PUT .../stop.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Integrate packages over /esbapi/packages. */
public class PackageApiControllerTest extends IntegrateApiTest {

    private static final String BASE = "/esbapi/packages";

    @Test
    public void theCorePackageIsListedAndStarted() throws Exception {
        Response list = server.call("GET", BASE, token);
        assertEquals(list.toString(), 200, list.status);
        // Both strings must appear in the list body, so the core package has to be present and
        // already running without any test starting it.
        assertTrue(list.body, list.body.contains("\"name\":\"core\"") && list.body.contains("\"status\":\"STARTED\""));
    }

    @Test
    public void aCreatedPackageIsConfiguredWhileStopped() throws Exception {
        Response created = server.json("POST", BASE, token, "{\"name\":\"orders\",\"version\":\"1.0\"}");
        // A create may answer either 200 or 201.
        assertTrue(created.toString(), created.status == 200 || created.status == 201);
        // The path is resolved under the server home, so the file check proves that creating the
        // package wrote its descriptor to disk.
        assertTrue(server.getHome().resolve("packages/orders/conf/esb-package.xml").toFile().isFile());

        // The stop result is not checked; the call only puts the package into the stopped state
        // before its configuration is posted.
        server.call("PUT", BASE + "/orders/stop", token);
        Response configured = server.json("POST", BASE + "/orders/configuration", token,
                "{\"version\":\"2.0\",\"enabled\":true,\"autoStart\":false}");
        assertEquals(configured.toString(), 200, configured.status);
        // The package's own GET must show the version changed from 1.0 to 2.0.
        assertTrue(server.call("GET", BASE + "/orders", token).body.contains("\"version\":\"2.0\""));
    }

    @Test
    public void aDownloadedPackageUploadsBack() throws Exception {
        server.json("POST", BASE, token, "{\"name\":\"invoices\",\"version\":\"1.0\"}");
        Response zip = server.call("GET", BASE + "/download?package-name=invoices", token);
        assertEquals(zip.toString(), 200, zip.status);
        // A zip archive begins with the bytes 'P' and 'K', so these two checks show that the
        // download is a zip and not a JSON error.
        assertEquals('P', zip.bytes[0]);
        assertEquals('K', zip.bytes[1]);

        server.call("PUT", BASE + "/invoices/stop", token);
        assertEquals(204, server.call("DELETE", BASE + "/invoices", token).status);
        // The package has to be gone (404) before the upload, so the later 200 proves that the
        // upload alone recreated it.
        assertEquals(404, server.call("GET", BASE + "/invoices", token).status);

        // The downloaded bytes are sent back unchanged as the multipart field "file", named
        // invoices.zip.
        Response uploaded = server.upload(BASE + "/upload", token, "file", "invoices.zip", zip.bytes);
        assertEquals(uploaded.toString(), 200, uploaded.status);
        assertTrue(uploaded.body, uploaded.body.contains("\"name\":\"invoices\""));
        assertEquals(200, server.call("GET", BASE + "/invoices", token).status);
    }

    @Test
    public void aPackageStopsAndStartsAgain() throws Exception {
        server.json("POST", BASE, token, "{\"name\":\"shipping\",\"version\":\"1.0\"}");
        Response stopped = server.call("PUT", BASE + "/shipping/stop", token);
        // Both stop and start answer 202, and the status field then reads STOPPED or STARTED.
        assertEquals(stopped.toString(), 202, stopped.status);
        assertTrue(server.call("GET", BASE + "/shipping", token).body.contains("\"status\":\"STOPPED\""));

        Response started = server.call("PUT", BASE + "/shipping/start", token);
        assertEquals(started.toString(), 202, started.status);
        // the licence interceptor of startESBPackage is not woven in (no agent): the package starts
        assertTrue(server.call("GET", BASE + "/shipping", token).body.contains("\"status\":\"STARTED\""));
    }
}
