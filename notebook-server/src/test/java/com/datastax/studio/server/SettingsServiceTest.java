/*
 * Covers CQL execution configurations under the settings endpoint. One test checks the defaults,
 * then creates, updates and deletes a custom configuration and rereads the settings after each
 * change. The other test checks that a configuration with a missing or empty name is refused with
 * the validator's message.
 */
package com.datastax.studio.server;

import static com.datastax.studio.server.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The CQL execution configurations, over the REST API. */
public class SettingsServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void executionConfigurationIsCreatedUpdatedAndDeleted() throws Exception {
        // The defaults: CL.ONE as the default configuration and exactly four system
        // configurations.
        JsonNode cql = call("GET", "/settings", null).json().get("languageSettings").get("cql");
        assertEquals("CL.ONE", cql.get("defaultExecutionConfiguration").asText());
        assertEquals(4, cql.get("systemExecutionConfigurations").size());

        // The POST answer is a JSON object keyed by the new configuration's id, so its first field
        // name is taken as the id.
        String id = call("POST", "/settings/languages/cql/executionConfigurations",
                "{\"name\":\"quick\",\"consistencyLevel\":\"ONE\",\"timeoutMs\":1000,\"maxResults\":10,\"cqlTracing\":false}")
                .json().fieldNames().next();
        // The update repeats every field and changes only the consistency level, ONE to QUORUM.
        assertEquals(200, call("PUT", "/settings/languages/cql/executionConfigurations/" + id,
                "{\"name\":\"quick\",\"consistencyLevel\":\"QUORUM\",\"timeoutMs\":1000,\"maxResults\":10,\"cqlTracing\":false}").status);
        assertEquals("QUORUM", custom().get(id).get("consistencyLevel").asText());

        // The delete's status isn't checked; the settings read afterwards shows whether the
        // configuration is gone.
        call("DELETE", "/settings/languages/cql/executionConfigurations/" + id, null);
        assertFalse(custom().has(id));
    }

    @Test
    public void invalidExecutionConfigurationIsRefused() throws Exception {
        // An empty object lacks a name, so the request fails with 400 and a null-name message.
        TestServer.Answer empty = call("POST", "/settings/languages/cql/executionConfigurations", "{}");
        assertEquals(empty.body, 400, empty.status);
        assertTrue(empty.body, empty.json().get("message").asText().contains("command.name must not be null"));
        // A name that is present but empty gets a different message from a missing one.
        TestServer.Answer unnamed = call("POST", "/settings/languages/cql/executionConfigurations",
                "{\"name\":\"\",\"consistencyLevel\":\"ONE\",\"timeoutMs\":1000,\"maxResults\":10,\"cqlTracing\":false}");
        assertEquals(unnamed.body, 400, unnamed.status);
        assertTrue(unnamed.body, unnamed.json().get("message").asText().contains("command.name may not be empty"));
    }

    /**
     * Fetches the settings again on each call, so it always reflects the latest change.
     */
    private static JsonNode custom() throws Exception {
        return call("GET", "/settings", null).json().get("languageSettings").get("cql").get("customExecutionConfigurations");
    }
}
