/*
 * Holds the logged-in session in static fields and mirrors part of it to two files under the
 * user's home directory: the bearer token as plain text and the firm data, role and user name as a
 * JSON object. Each setter updates RAM first and then writes or deletes the matching file, so
 * loadPersistedToken and loadPersistedFirmenInfo can restore the state at the next start. Role,
 * user name and email reach disk only when setFirmenInfo runs again, because it is the only writer
 * of the meta file. All reads and writes go through methods synchronized on the class, and I/O
 * failures are printed to stderr, not thrown.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionManager {
    /**
     * Both files live in the directory .mitarbeiterverwaltung under user.home; the writers create
     * it when needed.
     */
    private static final Path TOKEN_FILE = Paths.get(System.getProperty("user.home"), ".mitarbeiterverwaltung", "session.token");
    private static final Path META_FILE = Paths.get(System.getProperty("user.home"), ".mitarbeiterverwaltung", "session.meta");
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static volatile String currentToken;
    private static volatile String currentFirmenName;
    private static volatile String currentStandort;
    private static volatile boolean currentStundenzettelAktiviert = true; // default true = keine Einschraenkung
    private static volatile String currentFirmenEmail;
    // Rolle + Benutzername der angemeldeten Person. "CHEF" = voller Zugriff,
    // "BUERO" = eingeschraenkt.
    private static volatile String currentRolle = "CHEF";
    /**
     * Null until setBenutzer or loadPersistedFirmenInfo supplies a name, and set back to null when
     * the firm data is reset.
     */
    private static volatile String currentBenutzerName;

    // Admin-Token liegt nur im RAM. Niemals persistieren.
    private static volatile String currentAdminToken;

    private SessionManager() {}

    /** Rolle der angemeldeten Person: CHEF (voll) oder BUERO (eingeschraenkt). */
    public static synchronized String getRolle() {
        return currentRolle;
    }

    /** Voller Zugriff, wenn keine eingeschraenkte (BUERO) Rolle gesetzt ist. */
    public static boolean isChef() {
        // Only the exact string BUERO restricts access; null, CHEF or any other value, including a
        // lowercase buero, counts as full access.
        return !"BUERO".equals(getRolle());
    }

    public static synchronized String getBenutzerName() {
        return currentBenutzerName;
    }

    /** Setzt Rolle + Benutzername und persistiert sie zusammen mit den Firmendaten. */
    public static synchronized void setBenutzer(String rolle, String name) {
        // Null or blank falls back to CHEF, so this path never stores an empty role.
        currentRolle = (rolle == null || rolle.isBlank()) ? "CHEF" : rolle;
        currentBenutzerName = name;
        // Without a firm name no meta file is written, so the role and name stay in RAM until the
        // next setFirmenInfo call persists them.
        if (currentFirmenName != null) {
            setFirmenInfo(currentFirmenName, currentStandort, currentStundenzettelAktiviert);
        }
    }

    public static synchronized String getFirmenEmail() { return currentFirmenEmail; }

    public static synchronized void setFirmenEmail(String email) {
        // Blank input stores null, which leaves the key firmenEmail out of the JSON; other input
        // is trimmed before it is stored.
        currentFirmenEmail = (email == null || email.isBlank()) ? null : email.trim();
        if (currentFirmenName != null) {
            // persist current firm info including email
            setFirmenInfo(currentFirmenName, currentStandort, currentStundenzettelAktiviert);
        }
    }

    public static synchronized String getToken() {
        return currentToken;
    }

    public static synchronized void setToken(String token) {
        // Set before any file access, so the in-memory session holds for this run even if
        // persisting fails below.
        currentToken = token;
        try {
            // A null or blank token means logout: the file is removed, so the next start finds no
            // token.
            if (token == null || token.isBlank()) {
                Files.deleteIfExists(TOKEN_FILE);
                return;
            }

            Files.createDirectories(TOKEN_FILE.getParent());
            Files.writeString(TOKEN_FILE, token, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Session-Token konnte nicht persistiert werden: " + e.getMessage());
        }
    }

    public static synchronized String loadPersistedToken() {
        try {
            if (!Files.exists(TOKEN_FILE)) {
                return null;
            }

            // Surrounding whitespace, such as a trailing newline, is removed; a file with only
            // whitespace counts as no token.
            String token = Files.readString(TOKEN_FILE, StandardCharsets.UTF_8).trim();
            if (token.isBlank()) {
                return null;
            }

            // Only a non-blank token from disk replaces the in-memory one; a missing, blank or
            // unreadable file returns null and leaves currentToken unchanged.
            currentToken = token;
            return token;
        } catch (IOException e) {
            System.err.println("Gespeichertes Session-Token konnte nicht gelesen werden: " + e.getMessage());
            return null;
        }
    }

    public static synchronized void clear() {
        setToken(null);
        // The null firm name also resets email, role and user name and deletes the meta file; the
        // admin token is left as it is.
        setFirmenInfo(null, null);
    }

    public static boolean hasToken() {
        String t = getToken();
        return t != null && !t.isBlank();
    }

    public static synchronized String getFirmenName() { return currentFirmenName; }

    public static synchronized String getStandort() { return currentStandort; }

    // Liefert einen oder mehrere Standorte (getrennt durch Komma)
    public static synchronized String[] getStandortListe() {
        // Null or blank yields a one-element array holding the placeholder Standort.
        if (currentStandort == null || currentStandort.isBlank()) return new String[] { "Standort" };
        // The parts are not trimmed: "A, B" gives ["A", " B"], while "A,B," gives ["A", "B"]
        // because split drops trailing empty strings.
        return currentStandort.split(",");
    }

    /** Setzt Firmendaten im RAM UND persistiert sie auf Disk. */
    public static synchronized void setFirmenInfo(String firmenName, String standort) {
        // Always sets the timesheet flag to true, overwriting a stored false.
        setFirmenInfo(firmenName, standort, true);
    }

    /** Setzt Firmendaten inkl. Stundenzettel-Status und persistiert sie auf Disk. */
    public static synchronized void setFirmenInfo(String firmenName, String standort, boolean stundenzettelAktiviert) {
        currentFirmenName = firmenName;
        currentStandort = standort;
        currentStundenzettelAktiviert = stundenzettelAktiviert;
        try {
            // A null name is the reset path shared with clear(); a non-null name rewrites the
            // whole file from the current fields.
            if (firmenName == null) {
                currentFirmenEmail = null;
                currentRolle = "CHEF";
                currentBenutzerName = null;
                Files.deleteIfExists(META_FILE);
            } else {
                Files.createDirectories(META_FILE.getParent());
                // LinkedHashMap keeps insertion order for the JSON keys; every value is a string,
                // including the boolean, which the loader compares as text.
                Map<String, String> data = new LinkedHashMap<>();
                data.put("firmenName", firmenName);
                data.put("standort", standort);
                data.put("stundenzettelAktiviert", String.valueOf(stundenzettelAktiviert));
                // A missing email or user name is left out, while standort is written even when it
                // is null.
                if (currentFirmenEmail != null) data.put("firmenEmail", currentFirmenEmail);
                data.put("rolle", currentRolle);
                if (currentBenutzerName != null) data.put("benutzerName", currentBenutzerName);
                Files.writeString(META_FILE, MAPPER.writeValueAsString(data), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            System.err.println("Firmendaten konnten nicht persistiert werden: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized void loadPersistedFirmenInfo() {
        try {
            // Without a meta file the fields keep their current values.
            if (Files.exists(META_FILE)) {
                // Jackson's parse errors are IOExceptions, so a corrupt file is reported below
                // before any field has been changed.
                Map<String, String> data = MAPPER.readValue(
                        Files.readString(META_FILE, StandardCharsets.UTF_8), Map.class);
                currentFirmenName = data.get("firmenName");
                currentStandort = data.get("standort");
                // Only the exact text false turns timesheets off; a missing key or any other value
                // keeps them on.
                currentStundenzettelAktiviert = !"false".equals(data.get("stundenzettelAktiviert"));
                currentFirmenEmail = data.get("firmenEmail");
                // A file without a rolle key restores the CHEF default.
                currentRolle = data.get("rolle") != null ? data.get("rolle") : "CHEF";
                currentBenutzerName = data.get("benutzerName");
            }
        } catch (IOException e) {
            System.err.println("Gespeicherte Firmendaten konnten nicht gelesen werden: " + e.getMessage());
        }
    }

    public static synchronized boolean isStundenzettelAktiviert() {
        return currentStundenzettelAktiviert;
    }

    // ---- Admin-Token ----
    // Liegt NUR im RAM.
    // Bewusst NICHT in TOKEN_FILE oder META_FILE persistiert.

    public static synchronized String getAdminToken() {
        return currentAdminToken;
    }

    public static synchronized void setAdminToken(String token) {
        currentAdminToken = token;
    }

    public static synchronized void clearAdminToken() {
        currentAdminToken = null;
    }

    public static boolean hasAdminToken() {
        String t = getAdminToken();
        return t != null && !t.isBlank();
    }

}
