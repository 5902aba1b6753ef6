/*
 * Exercises the server-side directory browser and the URL mapping check through the REST API.
 * Files are made under the data directory of the server home and listed with and without dirOnly,
 * and a plain file given as the directory is refused. The mapping check tests a free name against
 * names that server URLs already use.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** The server-side directory browser (/esbapi/file-system) and the URL mapping check (/esbapi/mappings). */
public class FileSystemAndMappingApiTest extends IntegrateApiTest {

    @Test
    public void aDirectoryIsListedWithItsParent() throws Exception {
        // createDirectories makes hj2-ls and its sub directory, and does not fail if they are left
        // from an earlier run.
        Path dir = Files.createDirectories(server.getHome().resolve("data/hj2-ls/sub"));
        // notes.txt sits next to sub, so both are entries of hj2-ls.
        Files.write(dir.resolveSibling("notes.txt"), new byte[]{1});
        // hj2-ls is the directory listed, URL-encoded as a query value.
        String cwd = URLEncoder.encode(dir.getParent().toString(), "UTF-8");

        Response all = server.call("GET", "/esbapi/file-system/ls?cwd=" + cwd, token);
        assertEquals(all.toString(), 200, all.status);
        // Directories are listed with a trailing slash. The answer also holds the data directory,
        // the parent of hj2-ls.
        assertTrue(all.body, all.body.contains("\"sub/\"") && all.body.contains("\"notes.txt\"")
                && all.body.contains(server.getHome().resolve("data").toString()));

        Response dirs = server.call("GET", "/esbapi/file-system/ls?dirOnly=true&cwd=" + cwd, token);
        assertTrue(dirs.body, dirs.body.contains("\"sub/\"") && !dirs.body.contains("notes.txt"));
    }

    @Test
    public void aFileIsNoDirectoryToList() throws Exception {
        Path file = Files.write(server.getHome().resolve("data/hj2-file.txt"), new byte[]{1});
        // A regular file given as cwd answers 400.
        Response ls = server.call("GET", "/esbapi/file-system/ls?cwd=" + URLEncoder.encode(file.toString(), "UTF-8"), token);
        assertEquals(ls.toString(), 400, ls.status);
    }

    @Test
    public void aNameIsValidOnlyWhenNoServerUrlStartsWithIt() throws Exception {
        Response free = server.call("GET", "/esbapi/mappings/valid?keyword=hj2-orders", token);
        assertEquals(free.toString(), 200, free.status);
        assertTrue(free.body, free.body.contains("\"valid\":true"));
        // The mixed-case Coder-API is refused just like esbapi, though the server path used
        // elsewhere is /coder-api.
        for (String taken : new String[]{"esbapi", "Coder-API"}) {
            Response used = server.call("GET", "/esbapi/mappings/valid?keyword=" + taken, token);
            assertTrue(taken + ": " + used.body, used.body.contains("\"valid\":false"));
        }
    }
}
