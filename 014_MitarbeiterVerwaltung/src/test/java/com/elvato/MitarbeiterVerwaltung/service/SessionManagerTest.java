/*
 * Stores a session through SessionManager's setters, then rewrites the files under ORDNER the way
 * a later start would find them, and checks what the loaders read back. The token file is trimmed
 * and becomes the current token. Keys missing from the JSON meta file give null or fixed defaults.
 * A blank token file counts as no token. clear() deletes both files.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** user.home is target/home (see the pom). */
class SessionManagerTest {

    /**
     * SessionManager keeps session.token and session.meta here; the test writes these files
     * directly to act as another start of the app.
     */
    static final Path ORDNER = Path.of(System.getProperty("user.home"), ".mitarbeiterverwaltung");

    @Test
    void speichertTokenUndFirmendatenUndLaedtSieWieder() throws Exception {
        SessionManager.setToken("abc.def");
        SessionManager.setFirmenInfo("Elvato Taxi", "Berlin,Potsdam", false);
        SessionManager.setBenutzer("BUERO", "Eva");
        // The padded email is read back trimmed later in this test.
        SessionManager.setFirmenEmail("  buero@example.org ");

        // another start reads what the files hold
        Files.writeString(ORDNER.resolve("session.token"), "  neu.token\n");
        // The file holds "  neu.token\n"; loading trims it to "neu.token", and the next assertion
        // shows it also replaces the token that was set in memory.
        assertEquals("neu.token", SessionManager.loadPersistedToken());
        assertEquals("neu.token", SessionManager.getToken());
        // Only the token file was rewritten, so these values come from the meta file the setters
        // above wrote.
        SessionManager.loadPersistedFirmenInfo();
        assertEquals("Elvato Taxi", SessionManager.getFirmenName());
        // The stored "Berlin,Potsdam" is split at the comma into two locations.
        assertArrayEquals(new String[] { "Berlin", "Potsdam" }, SessionManager.getStandortListe());
        assertFalse(SessionManager.isStundenzettelAktiviert());
        assertEquals("buero@example.org", SessionManager.getFirmenEmail());
        assertEquals("Eva", SessionManager.getBenutzerName());
        // The role was stored as "BUERO", so the user is not the boss.
        assertFalse(SessionManager.isChef());

        // missing keys: null, but the role falls back to CHEF and Stundenzettel to true
        Files.writeString(ORDNER.resolve("session.meta"), new ObjectMapper().writeValueAsString(Map.of("firmenName", "X")));
        SessionManager.loadPersistedFirmenInfo();
        assertTrue(SessionManager.isChef());
        assertTrue(SessionManager.isStundenzettelAktiviert());
        assertNull(SessionManager.getFirmenEmail());
        // With no locations stored, the list is the single entry "Standort".
        assertArrayEquals(new String[] { "Standort" }, SessionManager.getStandortListe());

        // a blank token file is no token; clear removes both files
        Files.writeString(ORDNER.resolve("session.token"), " \n");
        // A file holding only whitespace and a newline loads as null, not as an empty token.
        assertNull(SessionManager.loadPersistedToken());
        SessionManager.clear();
        assertFalse(SessionManager.hasToken());
        assertFalse(Files.exists(ORDNER.resolve("session.token")) || Files.exists(ORDNER.resolve("session.meta")));
    }
}
