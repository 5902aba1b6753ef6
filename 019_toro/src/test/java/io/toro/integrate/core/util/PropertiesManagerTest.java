/*
 * Points the server home system property at a temporary folder for each test and drives
 * PropertiesManager against conf/toro-integrate.properties there. PropertiesManager keeps its
 * values across static calls, so setup snapshots them. The after step writes the snapshot back
 * through saveProperties before it restores the home property. The first test shows that edits are
 * written to the file and survive a reload. The second shows that initialise reports a missing
 * file and that saved text is kept byte for byte.
 */
package io.toro.integrate.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PropertiesManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String previousHome;
    private File home;
    private Properties previousProperties;

    @Before
    public void setHome() throws Exception {
        previousHome = System.getProperty(ESBUtils.HOME_PROPERTY);
        previousProperties = PropertiesManager.getProperties();
        home = temp.newFolder("home");
        System.setProperty(ESBUtils.HOME_PROPERTY, home.getPath());
    }

    @After
    public void restoreHome() throws Exception {
        ByteArrayOutputStream previous = new ByteArrayOutputStream();
        // Properties.store turns the snapshot into properties text, so it can go back in through
        // the same stream-taking saveProperties that the second test uses.
        previousProperties.store(previous, null);
        PropertiesManager.saveProperties(new ByteArrayInputStream(previous.toByteArray()));
        if (previousHome == null) {
            System.clearProperty(ESBUtils.HOME_PROPERTY);
        } else {
            System.setProperty(ESBUtils.HOME_PROPERTY, previousHome);
        }
    }

    @Test
    public void propertiesAreSavedToTheHomeAndReloaded() throws Exception {
        File file = new File(home, "conf/toro-integrate.properties");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "http.port=8080\nreloadAllowed=true\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(PropertiesManager.initialise());
        // The default 1 comes back only when the key is absent, so 8080 proves the file was read.
        assertEquals(8080, PropertiesManager.getIntProperty("http.port", 1));

        PropertiesManager.putProperty("http.port", "9090");
        PropertiesManager.putProperty("mail.from", "ops@example.com");
        PropertiesManager.deleteProperty("reloadAllowed");

        Properties written = new Properties();
        written.load(Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8));
        assertEquals("9090", written.getProperty("http.port"));
        // Reading the file directly, not through PropertiesManager, shows that put and delete are
        // written through at once.
        assertNull(written.getProperty("reloadAllowed"));

        // Appends a second http.port line. Properties.load keeps the last value of a repeated key,
        // so the reload must give 7070, while mail.from, written by putProperty, still comes from
        // the file.
        Files.write(file.toPath(), "http.port=7070\n".getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        assertTrue(PropertiesManager.initialise());
        assertEquals(7070, PropertiesManager.getIntProperty("http.port", 1));
        assertEquals("ops@example.com", PropertiesManager.getProperty("mail.from"));
        assertEquals("false", PropertiesManager.getProperty("reloadAllowed", "false"));
    }

    @Test
    public void theEditedFileIsKeptAsWrittenAndAMissingFileIsReported() throws Exception {
        assertFalse(PropertiesManager.initialise());

        String edited = "# server settings\nhttp.port = 8181\n";
        PropertiesManager.saveProperties(new ByteArrayInputStream(edited.getBytes(StandardCharsets.UTF_8)));
        assertEquals("8181", PropertiesManager.getProperty("http.port"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PropertiesManager.writeTo(out);
        // The comment line and the spaces around '=' survive, so writeTo gives back the saved text
        // itself rather than the parsed values written out again.
        assertEquals(edited, new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
