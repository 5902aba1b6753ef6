/*
 * Walks a notebook's revision history under /notebooks/{id}/history: creating revisions, naming
 * one, reverting to it, deleting one, and reading the latest one as a server-sent event stream.
 * Edits and revisions show up with a delay. So before each step that depends on an edit or a
 * revision, the test waits for the new name with TestServer.awaitName and polls the revision list
 * with waitForRevisions. Each test creates its own notebook, so revision numbers start fresh for
 * each test.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static com.datastax.studio.server.TestServer.http;
import static com.datastax.studio.server.TestServer.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.rest.RestHelper;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The revision history of a notebook, over the REST API. */
public class HistoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void revisionsAreListedNamedRestoredAndDeleted() throws Exception {
        String notebookId = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"history\"}");
        String history = "/notebooks/" + notebookId + "/history";
        // Each revision is taken only after its edit is visible. That way revision 1 holds the
        // name "revised once" and revision 2 holds "revised twice", which the revert below relies
        // on.
        RestHelper.editNotebook(http, root, String.format("{\"id\":\"%s\",\"name\":\"revised once\"}", notebookId));
        TestServer.awaitName(notebookId, "revised once");
        assertEquals(200, call("POST", history + "/createRevision", "{}").status);
        waitForRevisions(history, 1);
        RestHelper.editNotebook(http, root, String.format("{\"id\":\"%s\",\"name\":\"revised twice\"}", notebookId));
        TestServer.awaitName(notebookId, "revised twice");
        assertEquals(200, call("POST", history + "/createRevision", "{}").status);
        waitForRevisions(history, 2);
        // Two revisions give a latest number of 2, so numbering starts at 1.
        assertEquals(2, call("GET", history + "/latestRevision", null).json().get("revisionNumber").asInt());

        // Editing changes only the revision's name and description, not the notebook content it
        // holds.
        assertEquals(200, call("PUT", history + "/revisions/1/edit", "{\"revisionName\":\"first\",\"revisionDescription\":\"as made\"}").status);
        assertEquals("first", call("GET", history + "/revisions/1", null).json().get("revisionName").asText());

        // Reverting to revision 1 brings back the name it captured, "revised once", which
        // awaitName then waits for.
        assertEquals(200, call("PUT", history + "/revisions/1/revert", null).status);
        TestServer.awaitName(notebookId, "revised once");

        // Deleting a revision answers 204 with no body; afterwards the same revision answers 404.
        assertEquals(204, call("DELETE", history + "/revisions/2", null).status);
        assertEquals(404, call("GET", history + "/revisions/2", null).status);
    }

    @Test
    public void latestRevisionIsStreamed() throws Exception {
        String notebookId = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"streamed\"}");
        String history = "/notebooks/" + notebookId + "/history";
        assertEquals(200, call("POST", history + "/createRevision", "{}").status);
        waitForRevisions(history, 1);
        // A plain HttpURLConnection is used because the event stream does not end by itself. The
        // 20 s read timeout bounds how long readLine can block.
        HttpURLConnection stream = (HttpURLConnection) new URL(root + history + "/latestRevision/stream").openConnection();
        stream.setReadTimeout(20_000);
        try (BufferedReader events = new BufferedReader(new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8))) {
            assertTrue(stream.getContentType().startsWith("text/event-stream"));
            String line;
            // Skips event-stream lines that carry no payload, such as event names or blank
            // separators, until the first data line.
            while ((line = events.readLine()) != null && !line.startsWith("data:")) {
            }
            assertTrue(line, line.contains("revisionNumber"));
        } finally {
            // Closes the stream, which the server would otherwise keep open.
            stream.disconnect();
        }
    }

    /**
     * Polls the paged revision list every 250 ms, at most 80 times, about 20 s in all. It returns
     * the page's content array as soon as it has at least count entries, so extra revisions also
     * pass. If it never gets there, it fails with an AssertionError.
     */
    private static JsonNode waitForRevisions(String history, int count) throws Exception {
        for (int i = 0; i < 80; i++) {
            JsonNode revisions = call("GET", history + "/revisions", null).json().get("content");
            if (revisions.size() >= count) {
                return revisions;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("No revision made");
    }
}
