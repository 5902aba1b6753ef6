/*
 * Saves one property through the API and checks that it reached conf/toro-integrate.properties
 * under the server home as key=value. It then reads the property back by key, deletes it, and
 * checks that the full listing no longer holds it.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.file.Files;

import org.junit.Test;

/** The server properties over /esbapi/properties, kept in conf/toro-integrate.properties. */
public class PropertyManagerApiControllerTest extends IntegrateApiTest {

    @Test
    public void propertiesAreReadWrittenToTheFileAndDeleted() throws Exception {
        Response saved = server.json("POST", "/esbapi/properties", token, "{\"test.greeting\":\"hello\"}");
        assertEquals(saved.toString(), 200, saved.status);
        // The file is read straight from disk, so this checks that the property was persisted and
        // not only held in memory.
        String file = new String(Files.readAllBytes(server.getHome().resolve("conf/toro-integrate.properties")), "UTF-8");
        assertTrue(file, file.contains("test.greeting=hello"));

        Response read = server.call("GET", "/esbapi/properties?keys=test.greeting", token);
        // A read filtered by keys returns only that entry as a JSON object, compared against the
        // whole body.
        assertEquals(read.toString(), "{\"test.greeting\":\"hello\"}", read.body);

        assertEquals(204, server.call("DELETE", "/esbapi/properties?keys=test.greeting", token).status);
        // Without keys the GET lists every property, and the deleted key must be absent from that
        // list.
        assertFalse(server.call("GET", "/esbapi/properties", token).body.contains("test.greeting"));
    }
}
