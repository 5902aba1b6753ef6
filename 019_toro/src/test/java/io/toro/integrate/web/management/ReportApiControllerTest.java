/*
 * Two tests run against the shared server with the admin token. The first saves a report, reads
 * it, exports it, deletes it and imports the exported bytes back, then saves a separate content
 * entry and finds it in the list. The second saves a report whose note is 100000 characters long
 * and checks that the export still answers with the download content type.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Saved reports over /esbapi/reports. */
public class ReportApiControllerTest {

    private static final String BASE = "/esbapi/reports";

    @Test
    public void aSavedReportIsExportedAndImportedBack() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        Response saved = server.json("POST", BASE, token,
                "{\"name\":\"hj1-report\",\"description\":\"calls\",\"content\":{\"chart\":\"bar\"}}");
        assertEquals(saved.toString(), 200, saved.status);
        // Report ids are quoted strings, unlike the numeric rule ids, so the group takes the text
        // between the quotes of the last "id" field. For example, {"id":"a1b2"} gives a1b2.
        String id = saved.body.replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        assertTrue(server.call("GET", BASE + "/" + id, token).body.contains("\"chart\":\"bar\""));

        Response exported = server.call("GET", BASE + "/" + id + "/export", token);
        assertEquals(exported.toString(), 200, exported.status);
        // The report is deleted before the import, so the import must rebuild it from the exported
        // file alone.
        assertEquals(204, server.call("DELETE", BASE + "/" + id, token).status);

        // The export bytes are posted unchanged as the multipart field "file" named report.json,
        // and the answer must carry the original name.
        Response imported = server.upload(BASE + "/import", token, "file", "report.json", exported.bytes);
        assertEquals(imported.toString(), 200, imported.status);
        assertTrue(imported.body, imported.body.contains("\"name\":\"hj1-report\""));
        // POST to /content saves a separate entry with an empty content object, and the list of
        // reports must then contain its name.
        Response content = server.json("POST", BASE + "/content", token, "{\"name\":\"hj1-content\",\"content\":{}}");
        assertEquals(content.toString(), 200, content.status);
        assertTrue(server.call("GET", BASE, token).body.contains("hj1-content"));
    }

    @Test
    public void aReportLargerThanTheResponseBufferIsStillADownload() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        Response saved = server.json("POST", BASE, token,
                "{\"name\":\"hj1-large\",\"content\":{\"notes\":\"" + new String(new char[100000]).replace('\0', 'x') + "\"}}");
        String id = saved.body.replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");

        Response exported = server.call("GET", BASE + "/" + id + "/export", token);
        assertEquals(exported.toString(), 200, exported.status);
        // Even for this large body, the export must be labelled application/octet-stream.
        assertEquals("application/octet-stream", exported.contentType);
    }
}
