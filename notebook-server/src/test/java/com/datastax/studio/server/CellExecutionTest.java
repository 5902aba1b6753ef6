/*
 * Runs notebook cells through the REST API of a server started once for the class and checks their
 * results. Each test builds what it needs with TestServer helpers: a connection (the shared one or
 * its own), a notebook with one cell and, for Gremlin, a graph. It then executes the cell and
 * reads its status and result JSON. The cases cover CQL paging and tracing, a CQL error, a select
 * on a table with key columns, a Gremlin vertex result, expanding a result graph, cancelling a
 * running script and refusing a language that cannot be executed.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** Cells of each language executed through the REST API against the database host and the graph server. */
public class CellExecutionTest {

    /**
     * Shared by the tests and set once in startServer; a test that must not hold others up creates
     * its own connection.
     */
    private static String connectionId;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
        connectionId = TestServer.createConnection("execution");
    }

    @Test
    public void cqlCellIsExecutedWithPagingAndTracing() throws Exception {
        // a configuration of two rows a page, traced
        String configurationId = call("POST", "/settings/languages/cql/executionConfigurations",
                "{\"name\":\"two\",\"consistencyLevel\":\"ONE\",\"timeoutMs\":10000,\"maxResults\":2,\"cqlTracing\":true}")
                .json().fieldNames().next();
        // ids[0] is the notebook's id and ids[1] its single cell's id, as the request paths below
        // use them.
        String[] ids = TestServer.createNotebook("cql", connectionId, null, "cql",
                "CREATE KEYSPACE IF NOT EXISTS exec WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};\n"
                + "CREATE TABLE IF NOT EXISTS exec.items (id int PRIMARY KEY, name text);\n"
                + "INSERT INTO exec.items (id, name) VALUES (1, 'a');\n"
                + "INSERT INTO exec.items (id, name) VALUES (2, 'b');\n"
                + "INSERT INTO exec.items (id, name) VALUES (3, 'c');\n"
                + "SELECT * FROM exec.items;");
        // Selects the two-rows-a-page configuration for the cell before it is executed.
        TestServer.call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1], String.format(
                "{\"id\":\"%s\",\"selectedCqlExecutionConfiguration\":\"%s\"}", ids[1], configurationId));

        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
        JsonNode result = cell.get("result");
        assertEquals("ROWS", result.get("type").asText());
        // the first page: two of the three rows
        assertEquals(2, result.get("value").size());
        // Trace events appear because the selected configuration sets cqlTracing to true.
        assertTrue(result.get("cqlTraceData").get("traceEvents").size() > 0);
    }

    @Test
    public void cqlErrorIsTheCellsError() throws Exception {
        String[] ids = TestServer.createNotebook("cql error", connectionId, null, "cql", "SELECT * FROM absent.nothing;");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        // A query on a missing keyspace ends as an ERROR status of the cell, not as a failed HTTP
        // request.
        assertEquals("ERROR", cell.get("status").asText());
    }

    @Test
    public void cqlSelectOfAKeyColumnGivesItsRows() throws Exception {
        // the details query asks for ttl(<column>), which a key column has not
        String[] ids = TestServer.createNotebook("keys", connectionId, null, "cql", "SELECT * FROM system.local;");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
        // system.local holds a single row.
        assertEquals(1, cell.get("result").get("value").size());
    }

    @Test
    public void gremlinCellIsExecutedOnTheNotebooksGraph() throws Exception {
        // The graph is created first so the notebook can name it as its graph.
        assertEquals(200, call("POST", "/connections/" + connectionId + "/createGraph?graphName=exec", null).status);
        String[] ids = TestServer.createNotebook("gremlin", connectionId, "exec", "gremlin",
                "g.addV('person').property('name', 'ann')");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
        assertEquals("VERTEX", cell.get("result").get("type").asText());
        // A vertex property is a list of values; the first entry's value is read.
        assertEquals("ann", cell.get("result").get("value").get(0).get("properties").get("name").get(0).get("value").asText());
    }

    @Test
    public void gremlinResultGraphIsExpandedInteractively() throws Exception {
        assertEquals(200, call("POST", "/connections/" + connectionId + "/createGraph?graphName=explored", null).status);
        String[] ids = TestServer.createNotebook("explored", connectionId, "explored", "gremlin",
                "ann = g.addV('person').property('name', 'ann').next()\n"
                + "ann.addEdge('knows', g.addV('person').property('name', 'bob').next())\n"
                + "g.V(ann)");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
        // g.V(ann) returns one vertex, so the result graph holds a single vertex before it is
        // expanded.
        assertEquals(1, cell.get("result").get("graph").get("vertices").size());
        // the vertex id in the text form that the client names vertices with, e.g. {local_id=1}
        StringBuilder vertexId = new StringBuilder();
        cell.get("result").get("value").get(0).get("id").fields().forEachRemaining(
                field -> vertexId.append(vertexId.length() == 0 ? "{" : ", ").append(field.getKey()).append('=').append(field.getValue().asText()));
        vertexId.append('}');

        TestServer.Answer expanded = call("POST", "/interactiveGraph/expandNeighborhood", String.format(
                "{\"notebookId\":\"%s\",\"cellId\":\"%s\",\"vertexId\":\"%s\",\"labelsToExpand\":[],\"edgePopulationStrategy\":\"ALL\"}",
                ids[0], ids[1], vertexId));
        assertEquals(expanded.body, 200, expanded.status);
        JsonNode subgraph = expanded.json().get("newSubgraph");
        // Expanding the vertex adds its one neighbour and the edge between them, one of each.
        assertEquals(1, subgraph.get("vertices").size());
        assertEquals(1, subgraph.get("edges").size());
    }

    @Test
    public void runningGremlinCellIsCancelled() throws Exception {
        // a connection of its own, which the long script does not hold up for the other tests
        String cancelling = TestServer.createConnection("cancelling");
        assertEquals(200, call("POST", "/connections/" + cancelling + "/createGraph?graphName=slow", null).status);
        // Thread.sleep(10000) keeps the script running long enough for it to be cancelled.
        String[] ids = TestServer.createNotebook("cancelled", cancelling, "slow", "gremlin", "Thread.sleep(10000); 1");
        // Execution is started without waiting for it to end. The half-second pause lets it begin
        // before cancelExecution, which answers 204.
        TestServer.call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1] + "?action=execute", "{}");
        Thread.sleep(500);
        assertEquals(204, call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1] + "/cancelExecution", "{}").status);
        // the killed session ends the execution before the script would have
        JsonNode cell = TestServer.awaitStatus(ids[0], ids[1], "CANCELLED");
        assertEquals(cell.toString(), "CANCELLED", cell.get("status").asText());
    }

    @Test
    public void unsupportedLanguageIsRefused() throws Exception {
        String[] ids = TestServer.createNotebook("markdown", null, null, "markdown", "# Title");
        // Markdown cells cannot be executed, and the notebook has no connection, so the execute
        // request is answered 400.
        assertEquals(400, call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1] + "?action=execute", "{}").status);
    }
}
