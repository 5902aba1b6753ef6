/*
 * Round-trips a notebook through export and import. The first test creates a notebook with one CQL
 * cell and downloads it as a tar. It checks that the tar holds notebook.bin and code.txt, then
 * uploads the same bytes as a multipart import and checks that a new notebook with the same cell
 * code comes back. The second test builds a tar with an unrelated entry by hand and expects the
 * import to refuse it with 400.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.http;
import static com.datastax.studio.server.TestServer.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.rest.RestHelper;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** A notebook exported as a tar and imported back, over the REST API. */
public class ImportExportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void notebookIsExportedAndImported() throws Exception {
        // The null arguments leave the notebook without a connection or graph. The returned array
        // holds the notebook id first, then the id of its cell.
        String[] ids = TestServer.createNotebook("exported", null, null, "cql", "SELECT * FROM system.local;");

        HttpResponse exported = http.execute(new HttpGet(root + "/notebooks/export/" + ids[0]));
        assertEquals(200, exported.getStatusLine().getStatusCode());
        // The tar is kept as bytes so it can be inspected and then uploaded again unchanged.
        byte[] tar = EntityUtils.toByteArray(exported.getEntity());
        Set<String> entries = new HashSet<>();
        try (TarArchiveInputStream in = new TarArchiveInputStream(new ByteArrayInputStream(tar))) {
            // getNextTarEntry returns null after the last entry, which ends the loop.
            for (TarArchiveEntry entry = in.getNextTarEntry(); entry != null; entry = in.getNextTarEntry()) {
                entries.add(entry.getName());
            }
        }
        // The set of entry names is the failure message, so a failing run shows what the archive
        // actually held.
        assertTrue(entries.toString(), entries.contains("notebook.bin") && entries.contains("code.txt"));

        HttpPost upload = new HttpPost(root + "/notebooks/import");
        upload.setEntity(MultipartEntityBuilder.create()
                .addBinaryBody("file", tar, ContentType.APPLICATION_OCTET_STREAM, "exported.studio-nb.tar").build());
        HttpResponse imported = http.execute(upload);
        JsonNode notebook = RestHelper.getParsedResponse(EntityUtils.toString(imported.getEntity()));
        assertEquals(200, imported.getStatusLine().getStatusCode());
        // Import makes a new notebook and does not overwrite the exported one, so the ids differ.
        assertNotEquals(ids[0], notebook.get("id").asText());
        // The first cell's code of the imported notebook matches the exported code character for
        // character.
        assertEquals("SELECT * FROM system.local;", RestHelper.getNotebook(http, root, notebook.get("id").asText())
                .get("cells").get(0).get("code").asText());
    }

    @Test
    public void tarWithoutImportFilesIsABadRequest() throws Exception {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block writes the tar's end records before
        // toByteArray reads the buffer.
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            byte[] text = "hello".getBytes(StandardCharsets.UTF_8);
            TarArchiveEntry entry = new TarArchiveEntry("readme.txt");
            // The tar header records the entry size, so it has to be set before putArchiveEntry
            // and must equal the bytes written, 5 for "hello".
            entry.setSize(text.length);
            out.putArchiveEntry(entry);
            out.write(text);
            out.closeArchiveEntry();
        }
        HttpPost upload = new HttpPost(root + "/notebooks/import");
        upload.setEntity(MultipartEntityBuilder.create()
                .addBinaryBody("file", tar.toByteArray(), ContentType.APPLICATION_OCTET_STREAM, "other.tar").build());
        HttpResponse response = http.execute(upload);
        // Consuming the body releases the connection, so the shared client can use it for later
        // requests.
        EntityUtils.consume(response.getEntity());
        assertEquals(400, response.getStatusLine().getStatusCode());
    }
}
