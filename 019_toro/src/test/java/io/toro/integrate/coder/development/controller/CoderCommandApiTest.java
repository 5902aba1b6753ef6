package io.toro.integrate.coder.development.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** The code generation commands of /coder-api/command and /coder-api/multipartCommand on local files and bodies. */
public class CoderCommandApiTest {

    private static final String PACKAGE = "codegen";
    private static final String COMMAND = "/coder-api/command/" + PACKAGE + "/";

    private static IntegrateTestServer server;
    private static String token;
    private static Path code;

    @BeforeClass
    public static void createPackage() throws Exception {
        server = IntegrateTestServer.get();
        token = server.adminToken();
        Response created = server.json("POST", "/esbapi/packages", token, "{\"name\":\"" + PACKAGE + "\",\"version\":\"1.0\"}");
        assertTrue(created.toString(), created.status == 200 || created.status == 201);
        code = server.getHome().resolve("packages/" + PACKAGE + "/code");
    }

    private static Response post(String path, String contentType, String body) throws Exception {
        return server.call("POST", path, token, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static Response save(String file, String content) throws Exception {
        return post("/coder-api/saveFile/" + PACKAGE + "/code/" + file, "text/plain", content);
    }

    @Test
    public void aJsonSchemaBodyBecomesModels() throws Exception {
        Response r = post(COMMAND + "gloop/genModelsFromJsonSchema/code/json?defaultModelName=Person", "application/json",
                "{\"type\":\"object\",\"properties\":{\"name\":{\"type\":\"string\"},\"age\":{\"type\":\"integer\"}}}");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(Files.isRegularFile(code.resolve("json/model/Person.model")));
    }

    @Test
    public void anXmlSchemaBodyBecomesModels() throws Exception {
        Response r = post(COMMAND + "gloop/genModelsFromXmlSchema/code/xsd", "application/xml",
                "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:orders\">"
                        + "<xs:element name=\"order\"><xs:complexType><xs:sequence>"
                        + "<xs:element name=\"id\" type=\"xs:string\"/><xs:element name=\"qty\" type=\"xs:int\"/>"
                        + "</xs:sequence></xs:complexType></xs:element></xs:schema>");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(new String(Files.readAllBytes(code.resolve("xsd/model/order.model")), StandardCharsets.UTF_8).contains("qty"));
    }

    @Test
    public void aWsdlHasNoConcreteCommand() throws Exception {
        Response r = post(COMMAND + "gloop/genServiceFromWsdl/code/soap", "text/xml", "<definitions/>");
        // WsdlToGloopServiceCommand is abstract and no concrete subclass exists in the code
        assertEquals(r.toString(), 404, r.status);
        assertTrue(r.body, r.body.contains("No command found"));
    }

    @Test
    public void anOpenApiBodyBecomesAClient() throws Exception {
        Response r = post(COMMAND + "gloop/genOpenAPIClient/code/petstore", "application/json",
                "{\"openapi\":\"3.0.0\",\"info\":{\"title\":\"Pets\",\"version\":\"1\"},\"servers\":[{\"url\":\"http://localhost:1/v1\"}],"
                        + "\"paths\":{\"/pets\":{\"get\":{\"operationId\":\"listPets\",\"responses\":{\"200\":{\"description\":\"ok\","
                        + "\"content\":{\"application/json\":{\"schema\":{\"$ref\":\"#/components/schemas/Pet\"}}}}}}}},"
                        + "\"components\":{\"schemas\":{\"Pet\":{\"type\":\"object\",\"properties\":{\"name\":{\"type\":\"string\"}}}}}}");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(Files.isRegularFile(code.resolve("petstore/model/Pet.model")));
        assertTrue(Files.isRegularFile(code.resolve("petstore/listPets.gloop")));
    }

    @Test
    public void aSqlStatementGivesItsIOModels() throws Exception {
        Response r = post(COMMAND + "gloop/getSqlIOModels/code?name=tables&connection=tracker&sqlServiceType=SELECT_MULTI"
                + "&sqlStatement=" + java.net.URLEncoder.encode("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = :schema", "UTF-8"),
                "text/plain", "");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("{\"type\":\"GloopString\",\"name\":\"schema\"}"));
        assertTrue(r.body, r.body.contains("\"name\":\"tablesOutputCursor\",\"array\":true"));
    }

    @Test
    public void aGroovyFileGivesItsMetadata() throws Exception {
        assertEquals(200, save("scripts/Greeter.groovy",
                "package scripts\nclass Greeter {\n  String hello(String name) { 'Hello ' + name }\n}\n").status);
        Response r = server.call("GET", COMMAND + "groovy/metadata/code/scripts/Greeter.groovy", token);
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("class Greeter"));
    }

    @Test
    public void aFluxBodyIsValidated() throws Exception {
        Response r = post(COMMAND + "flux/validate/", "application/json", "{\"name\":\"f\",\"states\":[]}");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("The initial state 'null' does not exist"));
    }

}
