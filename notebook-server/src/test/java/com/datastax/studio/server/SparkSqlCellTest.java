package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sparksqlhost.SparkSqlHostProcess;

/** A Spark SQL cell executed through the REST API against the Spark SQL host, and the Spark SQL schema it leaves. */
public class SparkSqlCellTest {

    private static SparkSqlHostProcess sparkSql;
    private static String connectionId;

    @BeforeClass
    public static void startServer() throws Exception {
        sparkSql = SparkSqlHostProcess.start(Files.createTempDirectory("spark-sql-host"));
        // the database driver stand-in names the Spark SQL host that the cluster would
        System.setProperty("dseDriver.alwaysOnSql", "127.0.0.1:" + sparkSql.getPort());
        TestServer.start();
        connectionId = TestServer.createConnection("spark sql");
    }

    @AfterClass
    public static void stopSparkSql() throws Exception {
        // the connection's removal ends its schema polling before the host goes
        call("DELETE", "/connections/" + connectionId, null);
        System.clearProperty("dseDriver.alwaysOnSql");
        sparkSql.close();
    }

    @Test
    public void sparkSqlCellIsExecutedAndItsTableIsInTheSchema() throws Exception {
        String[] ids = TestServer.createNotebook("spark sql", connectionId, null, "sparksql",
                "CREATE TABLE IF NOT EXISTS default.fruits (id INT, name STRING);\n"
                + "INSERT INTO default.fruits VALUES (1, 'apple'), (2, 'pear');\n"
                + "SELECT name FROM default.fruits ORDER BY id;");
        JsonNode cell = TestServer.execute(ids[0], ids[1]);
        assertEquals(cell.toString(), "SUCCESS", cell.get("status").asText());
        JsonNode rows = cell.get("result").get("value");
        assertEquals(cell.toString(), 2, rows.size());
        // each row: the columns' names, types and values
        assertEquals(cell.toString(), "apple", rows.get(0).get("value").get(0).asText());
        assertEquals("pear", rows.get(1).get("value").get(0).asText());

        // The schema taken when the connection opened has no tables yet; a subscription to the stream starts the
        // polling that pushes, and caches, the schema with the new table.
        HttpURLConnection stream = (HttpURLConnection) new URL(
                TestServer.root + "/connections/" + connectionId + "/spark-sql-schema/stream").openConnection();
        stream.setReadTimeout(30_000);
        try (BufferedReader events = new BufferedReader(new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = events.readLine()) != null && !(line.startsWith("data:") && line.contains("\"fruits\""))) {
            }
            assertNotNull("no schema pushed with the new table", line);
        } finally {
            stream.disconnect();
        }
        TestServer.Answer schema = call("GET", "/connections/" + connectionId + "/spark-sql-schema", null);
        assertEquals(schema.body, 200, schema.status);
        boolean listed = false;
        for (JsonNode database : schema.json().get("keyspaces")) {
            if ("default".equals(database.get("name").asText())) {
                for (JsonNode table : database.get("tables")) {
                    listed |= "fruits".equals(table.get("name").asText());
                }
            }
        }
        assertTrue(schema.body, listed);
    }

    @Test
    public void runningSparkSqlCellIsCancelled() throws Exception {
        String[] ids = TestServer.createNotebook("cancelled", connectionId, null, "sparksql",
                "SELECT reflect('java.lang.Thread', 'sleep', CAST(20000 AS BIGINT));");
        call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1] + "?action=execute", "{}");
        Thread.sleep(1000);
        assertEquals(200, call("PUT", "/notebooks/" + ids[0] + "/cells/" + ids[1] + "?action=cancel", "{}").status);
        JsonNode cell = TestServer.awaitStatus(ids[0], ids[1], "CANCELLED");
        assertEquals(cell.toString(), "CANCELLED", cell.get("status").asText());
    }
}
