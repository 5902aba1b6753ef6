/*
 * Tests the update check from the packaged JAR, with a temporary file standing in for the JAR the
 * test server offers. When the offer has the same bytes as the running JAR, no dialog shows and
 * nothing is downloaded. When the bytes differ, the user is asked, the file is saved beside the
 * running JAR as "<name>.neu", and a message names that path. The finally block clears the token
 * and removes both files.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import static com.elvato.MitarbeiterVerwaltung.Testhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** Runs from the packaged JAR (failsafe), as the update check needs. */
class UpdateServiceIT {

    @Test
    void vergleichtDenHashUndLaedtEineAndereVersionHerunter() throws Exception {
        Path angebot = Files.createTempFile("angebot", ".jar");
        leererServer("--app.jar=" + angebot);   // before UpdateService reads ServerKonfig
        File jar = UpdateService.eigenesJar();
        assertNotNull(jar, "läuft nicht aus dem JAR");
        // The download target: with a running "app.jar" it is "app.jar.neu". It is deleted first
        // so a leftover file from an earlier run cannot satisfy or break the checks below.
        Path neu = jar.toPath().resolveSibling(jar.getName() + ".neu");
        Files.deleteIfExists(neu);
        // A token is set while the check runs and is reset to null in finally.
        SessionManager.setToken("t0k3n");
        try {
            // the same JAR on the server: nothing to do
            Files.copy(jar.toPath(), angebot, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            pruefen();
            // The check has finished, since pruefen joined it, so a dialog showing at this point
            // would mean it took equal bytes for a new version.
            assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing()));
            assertFalse(Files.exists(neu));

            // another JAR: asked, downloaded beside the running one, checked against the hash
            Files.write(angebot, "neue Version".getBytes());
            // This call is not joined: the test waits for the "Update verfügbar" question, answers
            // yes, and then reads the message that reports where the file was saved.
            UpdateService.pruefeImHintergrund(null);
            waehle(dialog("Update verfügbar"), JOptionPane.YES_OPTION);
            JOptionPane meldung = dialog("Update");
            assertTrue(String.valueOf(meldung.getMessage()).startsWith("Update heruntergeladen: " + neu));
            waehle(meldung, JOptionPane.OK_OPTION);
            assertEquals("neue Version", Files.readString(neu));
        } finally {
            SessionManager.setToken(null);
            Files.deleteIfExists(neu);
            Files.deleteIfExists(angebot);
        }
    }

    /**
     * Starts the check, then joins every live thread named "update-pruefung" for up to 10 s each.
     * If the thread has already ended, it is not listed and nothing is awaited.
     */
    private static void pruefen() throws InterruptedException {
        UpdateService.pruefeImHintergrund(null);
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("update-pruefung")) t.join(10_000);
    }
}
