/*
 * Stand-in for the company server of 014_MitarbeiterVerwaltung: its data (employees, cars, duties,
 * absences), kept in memory and first read from a JSON file (stub.daten, else daten.json on the
 * classpath). A changed or removed duty is announced on the client's STOMP topic.
 */
package stubs.mitarbeiterserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;

@Component
public class Bestand {

    static final String TOPIC = "/topic/driver_tracking/mitarbeiter-updates";

    public final List<Map<String, Object>> mitarbeiter = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> autos = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> abwesenheiten = new CopyOnWriteArrayList<>();
    /** "fahrerId|YYYY-MM-DD" → duty */
    public final Map<String, Map<String, Object>> dienste = new ConcurrentHashMap<>();

    private final AtomicInteger naechsteId = new AtomicInteger(1);
    private final SimpMessagingTemplate nachrichten;

    public Bestand(SimpMessagingTemplate nachrichten, ObjectMapper json,
                   @Value("${stub.daten:}") String datei) throws IOException {
        this.nachrichten = nachrichten;
        try (InputStream in = datei.isBlank()
                ? getClass().getResourceAsStream("/daten.json") : Files.newInputStream(Path.of(datei))) {
            Map<String, List<Map<String, Object>>> d = json.readValue(in, new TypeReference<>() {});
            mitarbeiter.addAll(d.getOrDefault("mitarbeiter", List.of()));
            autos.addAll(d.getOrDefault("autos", List.of()));
            abwesenheiten.addAll(d.getOrDefault("abwesenheiten", List.of()));
            d.getOrDefault("dienste", List.of()).forEach(x -> speichern(new LinkedHashMap<>(x)));
        }
    }

    public List<Map<String, Object>> aktiveMitarbeiter() {
        return mitarbeiter.stream().filter(m -> !Boolean.FALSE.equals(m.get("aktiv"))).toList();
    }

    public List<Map<String, Object>> dienste(LocalDate von, LocalDate bis) {
        return dienste.values().stream()
                .filter(d -> !datum(d.get("datum")).isBefore(von) && !datum(d.get("datum")).isAfter(bis))
                .sorted(Comparator.comparing((Map<String, Object> d) -> String.valueOf(d.get("datum")))
                        .thenComparing(d -> ((Number) d.get("fahrerId")).intValue()))
                .toList();
    }

    /** Sets the duty of a driver on a day, replacing the one there (which keeps its id). */
    public Map<String, Object> speichern(Map<String, Object> dienst) {
        if (!(dienst.get("fahrerId") instanceof Number fahrer))
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "fahrerId fehlt");
        String schluessel = fahrer.intValue() + "|" + datum(dienst.get("datum"));
        Map<String, Object> alt = dienste.get(schluessel);
        dienst.put("id", alt != null ? alt.get("id") : naechsteId.getAndIncrement());
        dienste.put(schluessel, dienst);
        melden("UPDATED", fahrer.intValue(), dienst.get("datum"));
        return dienst;
    }

    public boolean loeschen(int fahrerId, LocalDate datum) {
        boolean weg = dienste.remove(fahrerId + "|" + datum) != null;
        if (weg) melden("DELETED", fahrerId, datum.toString());
        return weg;
    }

    /** Absences overlapping [von, bis]; one without "bis" lasts its "von" day. */
    public List<Map<String, Object>> abwesenheiten(LocalDate von, LocalDate bis) {
        return abwesenheiten.stream().filter(a -> {
            LocalDate anfang = datum(a.get("von"));
            LocalDate ende = a.get("bis") != null ? datum(a.get("bis")) : anfang;
            return !anfang.isAfter(bis) && !ende.isBefore(von);
        }).toList();
    }

    private void melden(String typ, int fahrerId, Object datum) {
        nachrichten.convertAndSend(TOPIC, Map.of("typ", typ, "fahrerId", fahrerId, "datum", datum));
    }

    private static LocalDate datum(Object wert) {
        try {
            return LocalDate.parse(String.valueOf(wert));
        } catch (RuntimeException e) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Datum ungültig: " + wert);
        }
    }
}
