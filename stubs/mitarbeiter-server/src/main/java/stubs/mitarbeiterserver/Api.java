/*
 * Stand-in for the company server of 014_MitarbeiterVerwaltung: the REST calls of the client's
 * DatabaseService under /api, and the self-update files of its UpdateService under /app
 * (app.jar names the JAR on offer; without it no update is offered). Tokens are not checked.
 */
package stubs.mitarbeiterserver;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class Api {

    private final Bestand bestand;
    private final String appJar;

    public Api(Bestand bestand, @Value("${app.jar:}") String appJar) {
        this.bestand = bestand;
        this.appJar = appJar;
    }

    @GetMapping("/api/mitarbeiter/aktiv")
    public List<Map<String, Object>> aktiveMitarbeiter() {
        return bestand.aktiveMitarbeiter();
    }

    @GetMapping("/api/autos")
    public List<Map<String, Object>> autos() {
        return bestand.autos;
    }

    @GetMapping("/api/dienstplan")
    public List<Map<String, Object>> dienstplan(@RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate von,
                                                @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate bis) {
        return bestand.dienste(von, bis);
    }

    @PostMapping("/api/dienstplan")
    public Map<String, Object> speichern(@RequestBody Map<String, Object> dienst) {
        return bestand.speichern(dienst);
    }

    @DeleteMapping("/api/dienstplan/{fahrerId}/{datum}")
    public ResponseEntity<Void> loeschen(@PathVariable int fahrerId,
                                         @PathVariable @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate datum) {
        return bestand.loeschen(fahrerId, datum) ? ResponseEntity.noContent().build() : ResponseEntity.notFound().build();
    }

    @GetMapping("/api/abwesenheiten")
    public List<Map<String, Object>> abwesenheiten(@RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate von,
                                                   @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate bis) {
        return bestand.abwesenheiten(von, bis);
    }

    @GetMapping("/app/version")
    public Map<String, Object> version() throws Exception {
        if (appJar.isBlank() || !Files.isRegularFile(Path.of(appJar))) return Map.of("verfuegbar", false);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = Files.newInputStream(Path.of(appJar))) {
            md.update(in.readAllBytes());
        }
        return Map.of("verfuegbar", true, "sha256", HexFormat.of().formatHex(md.digest()));
    }

    @GetMapping("/app/download")
    public ResponseEntity<FileSystemResource> download() {
        if (appJar.isBlank() || !Files.isRegularFile(Path.of(appJar))) return ResponseEntity.notFound().build();
        return ResponseEntity.ok(new FileSystemResource(appJar));
    }
}
