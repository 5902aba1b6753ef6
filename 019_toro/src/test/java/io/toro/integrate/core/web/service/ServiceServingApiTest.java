/*
 * Writes a gloop service and a gloop REST API file straight into a new package's code/shop folder
 * on disk, then starts the package so the server picks them up. The tests read the server-wide API
 * listing, the REST API's own OpenAPI, Swagger and Postman documents, and the error for an unknown
 * API name. They also check the answers of the flux endpoints, which run no flux.
 */
package io.toro.integrate.core.web.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** API documentation of a package's REST API and flux execution over HTTP. */
public class ServiceServingApiTest extends IntegrateApiTest {

    private static final String PACKAGE = "serving";

    @BeforeClass
    public static void createPackage() throws Exception {
        server.createPackage(PACKAGE);
        Path code = server.getHome().resolve("packages/" + PACKAGE + "/code/shop");
        Files.createDirectories(code);
        // Echo.gloop declares a model input and a model output, each with one string property
        // named text.
        Files.write(code.resolve("Echo.gloop"), ("{\"input\":{\"type\":\"GloopModel\",\"name\":\"input\",\"properties\":"
                + "[{\"type\":\"GloopString\",\"name\":\"text\"}]},\"output\":{\"type\":\"GloopModel\",\"name\":\"output\","
                + "\"properties\":[{\"type\":\"GloopString\",\"name\":\"text\"}]}}").getBytes(StandardCharsets.UTF_8));
        // Shop.api names the API Shop, with base path shop and one GET /echo operation bound to
        // shop.Echo; the tests address it as shop.Shop under /rest.
        Files.write(code.resolve("Shop.api"), ("{\"name\":\"Shop\",\"basePath\":\"shop\",\"paths\":[{\"path\":\"/echo\","
                + "\"get\":{\"operationId\":\"echo\",\"operationLocation\":\"shop.Echo\"}}]}").getBytes(StandardCharsets.UTF_8));
        // a package event clears the cached API documentation
        assertEquals(202, server.call("PUT", "/esbapi/packages/" + PACKAGE + "/start", token).status);
    }

    @Test
    public void theApiDocumentationListsTheRestApi() throws Exception {
        Response swagger = server.call("GET", "/api-docs/json/swagger", token);
        assertEquals(swagger.toString(), 200, swagger.status);
        // Either spacing is accepted, so the check holds whether the document is pretty-printed or
        // compact.
        assertTrue(swagger.body, swagger.body.contains("\"swagger\" : \"2.0\"") || swagger.body.contains("\"swagger\":\"2.0\""));
        Response apis = server.call("GET", "/api-docs/apis", token);
        assertEquals(apis.toString(), 200, apis.status);
        // The listing links each REST API to its Swagger document under /rest.
        assertTrue(apis.body, apis.body.contains("/rest/shop.Shop/swagger.json"));
    }

    @Test
    public void theRestApiDescribesItselfAsOpenApiSwaggerAndPostman() throws Exception {
        Response openApi = server.call("GET", "/rest/shop.Shop/openapi.json", token);
        assertEquals(openApi.toString(), 200, openApi.status);
        assertTrue(openApi.body, openApi.body.contains("\"openapi\"") && openApi.body.contains("/echo")
                && openApi.body.contains("\"echo\""));
        Response swagger = server.call("GET", "/rest/shop.Shop/swagger.json", token);
        assertEquals(swagger.toString(), 200, swagger.status);
        assertTrue(swagger.body, swagger.body.contains("/echo"));
        Response postman = server.call("GET", "/rest/shop.Shop/postman.json", token);
        assertEquals(postman.toString(), 200, postman.status);
        assertTrue(postman.body, postman.body.contains("echo"));
        // a name that no saved REST API has
        Response unknown = server.call("GET", "/rest/shop.Nothing/openapi.json", token);
        // An unknown API name answers 500, not 404, with a message about the missing gloop REST
        // API.
        assertEquals(unknown.toString(), 500, unknown.status);
        assertTrue(unknown.body, unknown.body.contains("No gloop REST API"));
    }

    @Test
    public void aFluxRunsAsFarAsTheFluxEngineStandInLets() throws Exception {
        // the flux engine stand-in has no engine: it refuses to run, knows no runs and moves none
        Response executed = server.json("POST", "/flux-api/execute?fluxName=shop.Order&packageName=" + PACKAGE, token, "{\"input\":null}");
        // Execute fails with 500 and the refusal message for a flux name that was never saved.
        assertEquals(executed.toString(), 500, executed.status);
        assertTrue(executed.body, executed.body.contains("no flux engine to run fluxes"));
        // Terminating an unknown context answers 404, and an event reaches no run, so both of its
        // counts are zero.
        Response terminated = server.call("DELETE", "/flux-api/terminate?contextId=42", token);
        assertEquals(terminated.toString(), 404, terminated.status);
        Response event = server.json("POST", "/flux-api/event", token, "{\"event\":\"paid\"}");
        assertEquals(event.toString(), 200, event.status);
        assertTrue(event.body, event.body.contains("\"received\":0,\"transitioned\":0"));
    }
}
