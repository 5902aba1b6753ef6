/*
 * Covers the notebook endpoints: create, read, edit, list, delete, cell changes, id conflicts and
 * property validation. Tests run against a server shared with other test classes, so the listing
 * checks compare relative positions or filter narrowly instead of counting all notebooks. Edits
 * can become visible late, so a rename is awaited with TestServer.awaitName before anything
 * depends on it.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static com.datastax.studio.server.TestServer.http;
import static com.datastax.studio.server.TestServer.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.rest.RestHelper;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Notebooks and their cells, over the REST API. */
public class NotebookServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void notebookIsCreatedReadEditedListedAndDeleted() throws Exception {
        // notebook names are unique on the server
        String first = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"listed first\"}");
        // Created right after the first notebook; the ordering asserts below compare the two.
        String second = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"listed second\"}");
        JsonNode read = RestHelper.getNotebook(http, root, first);
        // A new notebook comes with one cell already in it, and that cell's language is cql.
        assertEquals("cql", read.get("cells").get(0).get("language").asText());

        RestHelper.editNotebook(http, root, String.format("{\"id\":\"%s\",\"name\":\"renamed\",\"favorite\":true}", first));
        // The listings below run only once the rename, and with it the favorite flag, is visible.
        TestServer.awaitName(first, "renamed");
        // listed by last use, newest first or oldest first; the favorite alone
        assertTrue(position(second, "DESC") < position(first, "DESC"));
        assertTrue(position(first, "ASC") < position(second, "ASC"));
        assertEquals(first, call("GET", "/notebooks?favorites=true", null).json().get(0).get("id").asText());
        // A limit of zero is refused with 400 and not answered with an empty list.
        assertEquals(400, call("GET", "/notebooks?limit=0", null).status);

        RestHelper.deleteNotebookByID(http, root, second);
        assertFalse(RestHelper.notebookExistsByID(http, root, second));
        // After deletion, a direct GET of the notebook answers 404.
        assertEquals(404, call("GET", "/notebooks/" + second, null).status);
    }

    /**
     * Returns the notebook's index in the listing sorted by lastUsed, ASC or DESC, where 0 is the
     * first entry. If the notebook is not listed, it fails with an AssertionError.
     */
    private static int position(String notebookId, String lastUsed) throws Exception {
        JsonNode listed = call("GET", "/notebooks?lastUsed=" + lastUsed, null).json();
        for (int i = 0; i < listed.size(); i++) {
            if (notebookId.equals(listed.get(i).get("id").asText())) {
                return i;
            }
        }
        throw new AssertionError(notebookId + " not listed");
    }

    @Test
    public void notebooksAreListedByTheNameOfTheirConnection() throws Exception {
        // The connection is named Filtered while the query below asks for filtered, so the filter
        // must match regardless of letter case.
        String connectionId = TestServer.createConnection("Filtered");
        String notebookId = RestHelper.createNotebookReturningNotebookID(http, root,
                String.format("{\"name\":\"on filtered\",\"connectionId\":\"%s\"}", connectionId));
        // A notebook with no connection must not show up in the filtered listing.
        RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"on none\"}");

        JsonNode listed = call("GET", "/notebooks?connections=filtered", null).json();
        // Exactly one match: the notebook on the Filtered connection.
        assertEquals(1, listed.size());
        assertEquals(notebookId, listed.get(0).get("id").asText());
    }

    @Test
    public void cellsAreAddedEditedClearedAndDeleted() throws Exception {
        String notebookId = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"cells\"}");
        // The id of the cell the notebook was created with; it is the only cell expected to remain
        // at the end.
        String firstCell = RestHelper.getNotebook(http, root, notebookId).get("cells").get(0).get("id").asText();
        // Inserting at index 0 puts the markdown cell in front of the existing cell, which the
        // next assert checks.
        JsonNode added = RestHelper.addCell(http, root, notebookId, "{\"language\":\"markdown\",\"code\":\"# Title\"}", 0);
        String markdownCell = added.get("id").asText();
        assertEquals(markdownCell, RestHelper.getNotebook(http, root, notebookId).get("cells").get(0).get("id").asText());

        RestHelper.editCell(http, root, notebookId, String.format("{\"id\":\"%s\",\"language\":\"markdown\",\"code\":\"# Other\"}", markdownCell));
        assertEquals("# Other", RestHelper.getCell(http, root, notebookId, markdownCell).get("code").asText());
        // Results are cleared first for every cell of the notebook, then for one cell by its id.
        assertEquals(200, call("PUT", "/notebooks/" + notebookId + "/clearCellResults", "{}").status);
        assertEquals(200, call("PUT", "/notebooks/" + notebookId + "/cells/" + firstCell + "/clearResults", "{}").status);

        RestHelper.deleteCell(http, root, notebookId, markdownCell);
        List<String> ids = new ArrayList<>();
        RestHelper.getNotebook(http, root, notebookId).get("cells").forEach(cell -> ids.add(cell.get("id").asText()));
        // Deleting the markdown cell leaves exactly the original cell, in a list of size one.
        assertEquals(List.of(firstCell), ids);
        assertEquals(404, call("GET", "/notebooks/" + notebookId + "/cells/" + markdownCell, null).status);
    }

    @Test
    public void notebookIdOfTheBodyMustBeThatOfThePath() throws Exception {
        String notebookId = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"path\"}");
        String other = RestHelper.createNotebookReturningNotebookID(http, root, "{\"name\":\"body\"}");
        // The path names one notebook while the body's id names another, and the server answers
        // with a 409 conflict.
        TestServer.Answer answer = call("PUT", "/notebooks/" + notebookId, String.format("{\"id\":\"%s\",\"name\":\"x\"}", other));
        assertEquals(409, answer.status);
        assertEquals(409, answer.json().get("status").asInt());
        // The 500 ms pause gives a late edit time to show up, so the name check below can catch
        // one that was wrongly applied.
        Thread.sleep(500);
        assertEquals("path", RestHelper.getNotebook(http, root, notebookId).get("name").asText());
    }

    @Test
    public void propertiesOfANotebookAreValidated() throws Exception {
        String connectionId = TestServer.createConnection("validated");
        // A CQL notebook on an existing connection with no graph passes validation.
        String[] valid = TestServer.createNotebook("valid", connectionId, null, "cql", "");
        assertEquals(200, call("GET", "/notebooks/" + valid[0] + "/validateProperties", null).status);
        // This gremlin notebook names the graph "absent", which is never created, so validation
        // must fail. The body is the failure message.
        String[] missingGraph = TestServer.createNotebook("no graph", connectionId, "absent", "gremlin", "");
        TestServer.Answer answer = call("GET", "/notebooks/" + missingGraph[0] + "/validateProperties", null);
        assertTrue(answer.body, answer.status >= 400);
    }
}
