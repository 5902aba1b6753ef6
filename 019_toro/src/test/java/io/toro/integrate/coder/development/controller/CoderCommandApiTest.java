/*
 * Drives the /coder-api command endpoints of a running test server against one package, codegen,
 * created once for the class. Each test posts either a source document as the body or a query
 * naming files already in the package. It then checks for a 200 answer plus either the generated
 * files under the package's code directory or expected text in the response body. For the
 * generators, the path segments after the command name give the target directory, relative to the
 * package, where output lands.
 */
package io.toro.integrate.coder.development.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** The code generation commands of /coder-api/command and /coder-api/multipartCommand on local files and bodies. */
public class CoderCommandApiTest extends IntegrateApiTest {

    private static final String PACKAGE = "codegen";
    private static final String COMMAND = "/coder-api/command/" + PACKAGE + "/";
    /**
     * A descriptor for comma-separated orders with a header row to skip. It is used both when
     * saved as a file and when sent inline in the multipart preview.
     */
    private static final String ORDERS_FFD = "{\"name\":\"order\",\"delimiter\":\",\",\"skipHeader\":true,\"fields\":[\"id\",\"item\"]}";

    /**
     * The package's code directory on disk, where generated files are looked for.
     */
    private static Path code;

    @BeforeClass
    public static void createPackage() throws Exception {
        server.createPackage(PACKAGE);
        code = server.getHome().resolve("packages/" + PACKAGE + "/code");
    }

    private static Response post(String path, String contentType, String body) throws Exception {
        // The body is sent as UTF-8 bytes together with the shared token.
        return server.call("POST", path, token, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static Response save(String file, String content) throws Exception {
        // Writes a file below the package's code directory through the saveFile endpoint.
        return post("/coder-api/saveFile/" + PACKAGE + "/code/" + file, "text/plain", content);
    }

    @Test
    public void aJsonSchemaBodyBecomesModels() throws Exception {
        // defaultModelName names the root object of the schema, so its model is expected as
        // Person.model in a model folder under code/json.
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
        // The element's inline complex type must carry its nested qty element into the generated
        // model file.
        assertTrue(new String(Files.readAllBytes(code.resolve("xsd/model/order.model")), StandardCharsets.UTF_8).contains("qty"));
    }

    @Test
    public void aWsdlBodyBecomesModels() throws Exception {
        Response r = post(COMMAND + "gloop/genModelsFromWsdl/code/soap", "text/xml",
                "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:birds\">"
                        + "<types><xs:schema targetNamespace=\"urn:birds\"><xs:element name=\"bird\"><xs:complexType><xs:sequence>"
                        + "<xs:element name=\"name\" type=\"xs:string\"/></xs:sequence></xs:complexType></xs:element></xs:schema></types></definitions>");
        assertEquals(r.toString(), 200, r.status);
        // A schema inside the WSDL types section is enough for a model; this WSDL declares no
        // operations.
        assertTrue(Files.isRegularFile(code.resolve("soap/model/bird.model")));
    }

    @Test
    public void aWadlBodyBecomesClientServices() throws Exception {
        // The resource base uses port 1 and is never contacted; only the generated files are
        // checked.
        Response r = post(COMMAND + "gloop/genWADLClient/code/rest", "application/xml",
                "<application xmlns=\"http://wadl.dev.java.net/2009/02\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:p=\"urn:pets\">"
                        + "<grammars><xs:schema targetNamespace=\"urn:pets\"><xs:element name=\"pet\"><xs:complexType><xs:sequence>"
                        + "<xs:element name=\"name\" type=\"xs:string\"/></xs:sequence></xs:complexType></xs:element></xs:schema></grammars>"
                        + "<resources base=\"http://localhost:1/v1/\"><resource path=\"pets/{id}\">"
                        + "<param name=\"id\" style=\"template\" type=\"xs:string\"/><method name=\"GET\" id=\"getPet\"><response>"
                        + "<representation mediaType=\"application/xml\" element=\"p:pet\"/></response></method></resource></resources></application>");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(Files.isRegularFile(code.resolve("rest/model/pet.model")));
        // The method id getPet is expected to become a service named GetPet, and the element that
        // the response representation points to, p:pet, a model.
        assertTrue(Files.isRegularFile(code.resolve("rest/GetPet.gloop")));
    }

    @Test
    public void aFlatFileDescriptorBecomesACursorService() throws Exception {
        Response saved = save("flat/Orders.ffd", ORDERS_FFD);
        assertEquals(saved.toString(), 200, saved.status);
        // gloop resolves descriptors in started packages only
        assertEquals(202, server.call("PUT", "/esbapi/packages/" + PACKAGE + "/start", token).status);
        // ffd names the saved descriptor as a dotted name relative to code (flat.Orders for
        // code/flat/Orders.ffd); the body is empty.
        Response r = post(COMMAND + "gloop/genServiceFromFlatFileDescriptor/code/flat?ffd=flat.Orders", "text/plain", "");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(Files.isRegularFile(code.resolve("flat/Orders.model")));
        // Besides the model, a cursor service named OpenOrdersCursor is expected next to the
        // descriptor.
        assertTrue(Files.isRegularFile(code.resolve("flat/OpenOrdersCursor.gloop")));
    }

    @Test
    public void aMultipartCommandPreviewsAFlatFile() throws Exception {
        String boundary = "----coder-command";
        // The multipart body is assembled by hand from CRLF-separated parts ffd and data, closed
        // by the boundary plus two dashes. Because skipHeader is true, the line id,item is not
        // data, and ink comes from the second record.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"ffd\"\r\n\r\n" + ORDERS_FFD
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\nid,item\n1,pen\n2,ink\r\n--" + boundary + "--\r\n";
        Response r = post("/coder-api/multipartCommand/" + PACKAGE + "/gloop/previewFfd/", "multipart/form-data; boundary=" + boundary, body);
        assertEquals(r.toString(), 200, r.status);
        // The preview comes back as pretty-printed JSON, hence the spaces around the colon.
        assertTrue(r.body, r.body.contains("\"item\" : \"ink\""));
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
        // Unlike the WADL case, the operationId listPets keeps its lower-case first letter as the
        // service name.
        assertTrue(Files.isRegularFile(code.resolve("petstore/listPets.gloop")));
    }

    @Test
    public void aSqlStatementGivesItsIOModels() throws Exception {
        // The statement is URL-encoded into the query, and connection names a database connection,
        // tracker, that the test server must provide.
        Response r = post(COMMAND + "gloop/getSqlIOModels/code?name=tables&connection=tracker&sqlServiceType=SELECT_MULTI"
                + "&sqlStatement=" + java.net.URLEncoder.encode("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = :schema", "UTF-8"),
                "text/plain", "");
        assertEquals(r.toString(), 200, r.status);
        // The named parameter :schema is expected as a string input named schema, and the output
        // as an array cursor named from the name parameter plus OutputCursor.
        assertTrue(r.body, r.body.contains("{\"type\":\"GloopString\",\"name\":\"schema\"}"));
        assertTrue(r.body, r.body.contains("\"name\":\"tablesOutputCursor\",\"array\":true"));
    }

    @Test
    public void aGroovyFileGivesItsMetadata() throws Exception {
        assertEquals(200, save("scripts/Greeter.groovy",
                "package scripts\nclass Greeter {\n  static String hello(String name) { 'Hello ' + name }\n}\n").status);
        Response r = server.call("GET", COMMAND + "groovy/metadata/code/scripts/Greeter.groovy", token);
        // the saved class is compiled in the background; its service group shows once it is
        for (int i = 0; i < 100 && !r.body.contains("\"hello\""); i++) {
            // Up to 100 retries, 100 ms apart, wait about ten seconds before the assertions below
            // judge the last answer.
            Thread.sleep(100);
            r = server.call("GET", COMMAND + "groovy/metadata/code/scripts/Greeter.groovy", token);
        }
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("class Greeter"));
        assertTrue(r.body, r.body.contains("\"hello\""));
    }

    @Test
    public void aFluxBodyIsValidated() throws Exception {
        // A flux with no states and no initial state still answers 200; the validation error is
        // reported in the body.
        Response r = post(COMMAND + "flux/validate/", "application/json", "{\"name\":\"f\",\"states\":[]}");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("The initial state 'null' does not exist"));
    }

}
