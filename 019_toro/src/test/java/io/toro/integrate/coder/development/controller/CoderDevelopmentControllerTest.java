/*
 * Exercises the web IDE endpoints under /coder-api through a running test server, using the
 * package hj2ide created once for the class. Tests save files through the saveFile endpoint and
 * then check both the HTTP answers and the files on disk under the package root held in home.
 * Files that should disappear after a move or delete are awaited with assertGone rather than
 * checked once.
 */
package io.toro.integrate.coder.development.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** The web IDE's file operations and code search over /coder-api, in a package of its own. */
public class CoderDevelopmentControllerTest extends IntegrateApiTest {

    private static final String PACKAGE = "hj2ide";
    /**
     * A Groovy class whose string literal, zebrafinch, is easy to spot in opened content.
     */
    private static final String SOURCE = "class Greeter { String greet() { 'zebrafinch' } }";

    private static Path home;

    @BeforeClass
    public static void createPackage() throws Exception {
        server.createPackage(PACKAGE);
        // The package root; save paths such as code/birds/Greeter.groovy are relative to it.
        home = server.getHome().resolve("packages/" + PACKAGE);
    }

    private static Response save(String path, String content) throws Exception {
        return server.call("POST", "/coder-api/saveFile/" + PACKAGE + "/" + path, token, "text/plain",
                content.getBytes(StandardCharsets.UTF_8));
    }

    /** The file manager deletes on its thread pool, after the answer. */
    private static void assertGone(Path file) throws InterruptedException {
        // Up to 50 checks, 100 ms apart, allow about five seconds before the final assertion
        // fails.
        for (int i = 0; i < 50 && Files.exists(file); i++) {
            Thread.sleep(100);
        }
        assertFalse(Files.exists(file));
    }

    @Test
    public void aSavedFileIsListedOpenedAndDescribed() throws Exception {
        Response dir = server.call("POST", "/coder-api/createDirectory/" + PACKAGE + "/code/birds", token);
        assertEquals(dir.toString(), 200, dir.status);
        Response saved = save("code/birds/Greeter.groovy", SOURCE);
        assertEquals(saved.toString(), 200, saved.status);
        // The bytes on disk must equal what was sent, so saving neither reformats nor re-encodes
        // the text.
        assertEquals(SOURCE, new String(Files.readAllBytes(home.resolve("code/birds/Greeter.groovy")), StandardCharsets.UTF_8));

        Response packages = server.call("GET", "/coder-api/getPackages", token);
        assertTrue(packages.body, packages.body.contains("\"name\":\"" + PACKAGE + "\""));
        Response files = server.call("GET", "/coder-api/getFiles/" + PACKAGE + "/code?recursive=true", token);
        assertEquals(files.toString(), 200, files.status);
        // A recursive listing must show the file both by path and by the dotted name
        // birds.Greeter, which follows its folder under code.
        assertTrue(files.body, files.body.contains("/" + PACKAGE + "/code/birds/Greeter.groovy") && files.body.contains("birds.Greeter"));
        Response structure = server.call("GET", "/coder-api/getStructure/" + PACKAGE + "?recursive=true", token);
        assertEquals(structure.toString(), 200, structure.status);
        assertTrue(structure.body, structure.body.contains("Greeter.groovy"));

        Response opened = server.call("GET", "/coder-api/openFile/" + PACKAGE + "/code/birds/Greeter.groovy", token);
        assertEquals(opened.toString(), 200, opened.status);
        // The opened file is recognised by its string literal.
        assertTrue(opened.body, opened.body.contains("zebrafinch"));
        Response info = server.call("GET", "/coder-api/info/" + PACKAGE + "/code/birds/Greeter.groovy", token);
        assertEquals(info.toString(), 200, info.status);
        assertTrue(info.body, info.body.contains("Greeter"));
    }

    @Test
    public void aFileIsCopiedMovedAndDeleted() throws Exception {
        assertEquals(200, save("resources/a.txt", "alpha").status);
        Response copied = server.call("POST", "/coder-api/copyFile/" + PACKAGE + "/resources/a.txt?newLocation="
                + PACKAGE + "/resources/b.txt", token);
        assertEquals(copied.toString(), 200, copied.status);
        // A copy leaves the source in place.
        assertTrue(Files.isRegularFile(home.resolve("resources/a.txt")) && Files.isRegularFile(home.resolve("resources/b.txt")));

        Response moved = server.call("POST", "/coder-api/moveFile/" + PACKAGE + "/resources/b.txt?newLocation="
                + PACKAGE + "/resources/c.txt", token);
        assertEquals(moved.toString(), 200, moved.status);
        // A move removes the source only later, so the old path is polled.
        assertGone(home.resolve("resources/b.txt"));
        assertEquals("alpha", new String(Files.readAllBytes(home.resolve("resources/c.txt")), StandardCharsets.UTF_8));

        Response deleted = server.call("DELETE", "/coder-api/deleteFile/" + PACKAGE + "/resources/c.txt", token);
        assertEquals(deleted.toString(), 200, deleted.status);
        assertGone(home.resolve("resources/c.txt"));
    }

    @Test
    public void anInvalidNameOrPackageIsRefused() throws Exception {
        // The hyphen makes not-valid an invalid name, which gives 400, while an unknown package
        // gives 404.
        assertEquals(400, server.call("POST", "/coder-api/createDirectory/" + PACKAGE + "/code/not-valid", token).status);
        assertEquals(404, server.call("GET", "/coder-api/getFiles/no-such-package/code", token).status);
    }

    @Test
    public void theIndexFindsSavedCode() throws Exception {
        assertEquals(200, save("code/birds/Searched.groovy", "class Searched { String s() { 'kingfisherword' } }").status);
        // The index is rebuilt before searching, so the file saved just before is included.
        Response reindex = server.call("GET", "/coder-api/search/reindex", token);
        assertEquals(reindex.toString(), 200, reindex.status);

        Response content = server.call("GET", "/coder-api/search/content?q=kingfisherword", token);
        assertEquals(content.toString(), 200, content.status);
        // kingfisherword appears only in the saved file, so a hit shows its content was indexed.
        assertTrue(content.body, content.body.contains("Searched.groovy"));
        Response reference = server.call("GET", "/coder-api/search/reference?q=birds.Searched", token);
        assertEquals(reference.toString(), 200, reference.status);
        Response service = server.call("GET", "/coder-api/search/service?q=Searched", token);
        // The reference and service searches are checked only for a 200 answer.
        assertEquals(service.toString(), 200, service.status);
    }
}
