/*
 * Compares the running JAR with the server copy by SHA-256 and, if the user agrees, swaps it in
 * and restarts. The work runs on a daemon thread and needs a bearer token from SessionManager;
 * without a token, or when the app is not running from a JAR, no request is sent. The server hash
 * fetched first is used twice: to decide whether an update exists and to verify the downloaded
 * file. Dialogs run on the Swing event thread. On Windows the process ends with System.exit after
 * a separate batch script takes over the swap.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Selbst-Update der laufenden JAR vom Server.
 *
 * Ablauf:
 *  - fragt {@code GET /app/version} (SHA-256 des auf dem Server liegenden JAR)
 *  - weicht der Hash von {@link #eigenesJar()} ab, erscheint ein Dialog
 *  - nach Bestaetigung: Download nach {@code <jar-name>.neu},
 *    Hash-Pruefung, dann wird ein kleines Skript gestartet, das nach dem
 *    Beenden der App das JAR ersetzt und die App neu startet.
 *
 * Das Skript ist windowsspezifisch; auf anderen Systemen muss die Datei
 * manuell ersetzt werden. Laeuft die App nicht aus einem JAR, tut die
 * Pruefung gar nichts.
 */
public final class UpdateService {

    private static final String BASE_URL = ServerKonfig.BASE_URL;

    private UpdateService() {}

    /** Startet die Pruefung in einem Hintergrund-Thread, blockiert nicht. */
    public static void pruefeImHintergrund(Component eltern) {
        // Any exception from pruefe, including network timeouts and JSON errors, is caught here
        // and only logged.
        Thread t = new Thread(() -> {
            try {
                pruefe(eltern);
            } catch (Exception e) {
                // Updatepruefung darf die App nie stoeren
                System.err.println("Update-Pruefung fehlgeschlagen: " + e.getMessage());
            }
        }, "update-pruefung");
        // Daemon, so a running check never keeps the JVM alive after the app is closed.
        t.setDaemon(true);
        t.start();
    }

    private static void pruefe(Component eltern) throws Exception {
        File eigenesJar = eigenesJar();
        String token = SessionManager.getToken();
        if (eigenesJar == null || token == null || token.isBlank()) return;

        // Allows 5 s to connect; each request then sets its own overall timeout of 15 s for the
        // version check and 5 minutes for the download.
        HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

        HttpResponse<String> antwort = client.send(HttpRequest.newBuilder()
                        .uri(URI.create(BASE_URL + "/app/version"))
                        .header("Authorization", "Bearer " + token)
                        .timeout(Duration.ofSeconds(15))
                        .GET().build(),
                HttpResponse.BodyHandlers.ofString());
        // Any status other than 200 ends the check without a message.
        if (antwort.statusCode() != 200) return;

        @SuppressWarnings("unchecked")
        Map<String, Object> info = new ObjectMapper().readValue(antwort.body(), Map.class);
        // Only a JSON boolean true counts; a string "true" or a missing key means no update.
        if (!Boolean.TRUE.equals(info.get("verfuegbar"))) return;

        String serverSha = String.valueOf(info.get("sha256"));
        // Compared without regard to case because HexFormat.of() yields lowercase hex, while the
        // server string may use either case.
        if (serverSha.equalsIgnoreCase(sha256(eigenesJar.toPath()))) return; // schon aktuell

        // Dialog immer auf dem EDT
        final int[] wahl = {JOptionPane.NO_OPTION};
        // invokeAndWait blocks this background thread until the user answers, and the array
        // carries the choice out of the lambda; any answer but YES, including closing the dialog,
        // cancels the update.
        SwingUtilities.invokeAndWait(() -> wahl[0] = JOptionPane.showConfirmDialog(eltern,
                "Eine neue Version der App ist verfügbar.\n\n"
                        + "Jetzt aktualisieren? Die App wird dafür kurz geschlossen und neu gestartet.\n"
                        + "(Nicht gespeicherte Eingaben bitte vorher speichern.)",
                "Update verfügbar", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE));
        if (wahl[0] != JOptionPane.YES_OPTION) return;

        // For app.jar the download goes to app.jar.neu in the same directory, so the later move
        // stays within one folder.
        Path neu = eigenesJar.toPath().resolveSibling(eigenesJar.getName() + ".neu");
        HttpResponse<InputStream> download = client.send(HttpRequest.newBuilder()
                        .uri(URI.create(BASE_URL + "/app/download"))
                        .header("Authorization", "Bearer " + token)
                        .timeout(Duration.ofMinutes(5))
                        .GET().build(),
                HttpResponse.BodyHandlers.ofInputStream());
        // On failure the message is queued on the event thread and the current JAR is not touched.
        if (download.statusCode() != 200) {
            meldeFehler(eltern, "Download fehlgeschlagen (Status " + download.statusCode() + ").");
            return;
        }
        try (InputStream in = download.body()) {
            // REPLACE_EXISTING overwrites a .neu file left by an earlier attempt.
            Files.copy(in, neu, StandardCopyOption.REPLACE_EXISTING);
        }

        // The download must match the hash from /app/version; on a mismatch the file is deleted.
        if (!serverSha.equalsIgnoreCase(sha256(neu))) {
            Files.deleteIfExists(neu);
            meldeFehler(eltern, "Die heruntergeladene Datei ist unvollständig. Bitte später erneut versuchen.");
            return;
        }

        // Any os.name containing win counts as Windows; a missing property gives an empty string
        // and leads to the manual path.
        if (!System.getProperty("os.name", "").toLowerCase().contains("win")) {
            meldeFehler(eltern, "Update heruntergeladen: " + neu
                    + "\nBitte App schließen und die Datei manuell ersetzen.");
            return;
        }
        starteAustauschUndBeende(eigenesJar, neu.toFile());
    }

    /** Skript, das nach unserem Prozess-Ende JAR ersetzt und neu startet. */
    private static void starteAustauschUndBeende(File jar, File neu) throws Exception {
        // The PID is written into the script so it can poll until this process has ended.
        long pid = ProcessHandle.current().pid();
        // Path of the running java executable; falls back to plain java from PATH when the process
        // info does not have it.
        String javaBefehl = ProcessHandle.current().info().command().orElse("java");
        File skript = File.createTempFile("mv_update_", ".bat");
        // Lines are joined with CRLF for cmd. The script checks tasklist about once a second (ping
        // -n 2 waits roughly one second) until the PID is gone. It then tries the move up to 30
        // times, about 30 s. At :starten it launches the app even if every move failed, and
        // finally deletes itself via %~f0.
        String inhalt = String.join("\r\n",
                "@echo off",
                "chcp 65001 >NUL",
                ":warte",
                "tasklist /FI \"PID eq " + pid + "\" /NH | find \"" + pid + "\" >NUL",
                "if errorlevel 1 goto kopiere",
                "ping -n 2 127.0.0.1 >NUL",
                "goto warte",
                ":kopiere",
                "set N=0",
                ":nochmal",
                "move /Y \"" + neu.getAbsolutePath() + "\" \"" + jar.getAbsolutePath() + "\" >NUL 2>&1",
                "if not errorlevel 1 goto starten",
                "set /a N+=1",
                "if %N% GEQ 30 goto starten",
                "ping -n 2 127.0.0.1 >NUL",
                "goto nochmal",
                ":starten",
                // Installierte App: jpackage liefert den richtigen Startbefehl.
                // Sonst: JAR mit dem gerade laufenden Java neu starten.
                AppPfade.installiert()
                        ? "cd /d \"" + AppPfade.basis().getAbsolutePath() + "\""
                        : "cd /d \"" + jar.getParentFile().getAbsolutePath() + "\"",
                AppPfade.installiert()
                        ? "start \"\" \"" + System.getProperty("jpackage.app-path") + "\""
                        : "start \"\" \"" + javaBefehl + "\" -jar \"" + jar.getAbsolutePath() + "\"",
                "del \"%~f0\"",
                "");
        // Written as UTF-8 to match chcp 65001, so non-ASCII characters in paths are read
        // correctly.
        Files.writeString(skript.toPath(), inhalt, StandardCharsets.UTF_8);
        // start /min runs the script in its own minimized window, so it keeps running after this
        // process exits.
        new ProcessBuilder("cmd", "/c", "start", "\"\"", "/min", skript.getAbsolutePath()).start();
        // Exiting lets the tasklist loop see the PID disappear and frees the JAR for the move.
        System.exit(0);
    }

    private static void meldeFehler(Component eltern, String text) {
        // invokeLater returns at once, so pruefe can return while the dialog is still open.
        SwingUtilities.invokeLater(() ->
                JOptionPane.showMessageDialog(eltern, text, "Update", JOptionPane.WARNING_MESSAGE));
    }

    /** Das gerade laufende JAR, oder {@code null} wenn die App nicht aus einem JAR laeuft. */
    static File eigenesJar() {
        try {
            // The code-source location is the JAR file when the app is packaged, and otherwise a
            // directory, which the check below rejects.
            File f = new File(UpdateService.class.getProtectionDomain()
                    .getCodeSource().getLocation().toURI());
            // Only an existing file whose name ends in .jar, in any case, is accepted.
            return (f.isFile() && f.getName().toLowerCase().endsWith(".jar")) ? f : null;
        } catch (Exception e) {
            // A missing code source or a URI that is not a file gives null, so the update check
            // does nothing.
            return null;
        }
    }

    static String sha256(Path datei) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = Files.newInputStream(datei)) {
            // Reads in 64 KiB blocks, so the whole JAR is never held in memory.
            byte[] puffer = new byte[65536];
            int n;
            while ((n = in.read(puffer)) > 0) md.update(puffer, 0, n);
        }
        // Returns 64 lowercase hex characters for the 32-byte digest.
        return HexFormat.of().formatHex(md.digest());
    }
}
