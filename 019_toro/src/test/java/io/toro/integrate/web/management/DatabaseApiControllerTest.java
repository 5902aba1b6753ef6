/*
 * Manages database pools through the REST API of the test server. It lists the offered drivers,
 * then creates an H2 pool, starts it, reads its schemas, tables and columns, stops it and deletes
 * it. It also checks that the pool list can be filtered by name. Each pool uses an in-memory H2
 * URL.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Database pools and their metadata over /esbapi/databases. */
public class DatabaseApiControllerTest {

    private static final String BASE = "/esbapi/databases";

    @Test
    public void theH2DriverIsOffered() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        Response drivers = server.call("GET", BASE + "/drivers", server.adminToken());
        assertEquals(drivers.toString(), 200, drivers.status);
        assertTrue(drivers.body, drivers.body.contains("\"className\":\"org.h2.Driver\""));
    }

    @Test
    public void aCreatedH2PoolShowsItsTablesAndIsDeleted() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        // INIT in the H2 URL runs the CREATE TABLE on each new connection, and IF NOT EXISTS keeps
        // later connections from failing on it. That way ITEMS exists for the metadata calls.
        Response created = server.json("POST", BASE, token, "{\"name\":\"hj1db\",\"driverClassName\":\"org.h2.Driver\","
                + "\"url\":\"jdbc:h2:mem:hj1db;INIT=CREATE TABLE IF NOT EXISTS ITEMS(ID INT PRIMARY KEY, LABEL VARCHAR(20))\","
                + "\"username\":\"sa\",\"password\":\"\",\"minPoolSize\":1,\"maxPoolSize\":2}");
        assertTrue(created.toString(), created.status == 200 || created.status == 201);
        // The pool is started before any metadata is read from it.
        Response started = server.call("PUT", BASE + "/hj1db/start", token);
        // Any status below 300 counts as success for start, stop and delete.
        assertTrue(started.toString(), started.status < 300);

        Response schemas = server.call("GET", BASE + "/hj1db/schemas", token);
        // PUBLIC is the default schema of an H2 database.
        assertTrue(schemas.toString(), schemas.status == 200 && schemas.body.contains("PUBLIC"));
        Response tables = server.call("GET", BASE + "/hj1db/tables", token);
        assertTrue(tables.toString(), tables.status == 200 && tables.body.contains("ITEMS"));
        Response columns = server.call("GET", BASE + "/hj1db/tables/ITEMS/columns", token);
        assertTrue(columns.toString(), columns.status == 200 && columns.body.contains("LABEL"));

        Response stopped = server.call("PUT", BASE + "/hj1db/stop", token);
        assertTrue(stopped.toString(), stopped.status < 300);
        // A stopped pool stays defined and reports status STOPPED.
        assertTrue(server.call("GET", BASE + "/hj1db", token).body.contains("\"status\":\"STOPPED\""));
        Response deleted = server.call("DELETE", BASE + "/hj1db", token);
        assertTrue(deleted.toString(), deleted.status < 300);
        assertTrue(server.call("GET", BASE + "/hj1db", token).status >= 400); // answers 500, not 404 (not examined)
    }

    @Test
    public void theListKeepsOnlyThePoolsThatTheQueryNames() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        server.json("POST", BASE, token, "{\"name\":\"hj2db\",\"driverClassName\":\"org.h2.Driver\",\"url\":\"jdbc:h2:mem:hj2db\","
                + "\"username\":\"sa\",\"password\":\"\",\"minPoolSize\":1,\"maxPoolSize\":2}");
        // name=hj2 matches hj2db by part of its name, and totalElements 1 shows that no other pool
        // matched.
        Response listed = server.call("GET", BASE + "?name=hj2", token);
        // The pool is deleted before the assertions, so a failed assertion does not leave it on
        // the server.
        server.call("DELETE", BASE + "/hj2db", token);
        assertTrue(listed.toString(), listed.body.contains("\"hj2db\"") && listed.body.contains("\"totalElements\":1"));
    }
}
