/*
 * Client side of the server's REST API. Each public method builds a path and hands it to senden,
 * which adds the session token and rejects non-2xx answers. The JSON reply is then turned into
 * models or raw maps with one shared Jackson mapper.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import com.elvato.MitarbeiterVerwaltung.model.Auto;
import com.elvato.MitarbeiterVerwaltung.model.Mitarbeiter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Daten der Firma (Mitarbeiter, Autos, Dienstplan, Abwesenheiten) über die REST-Schnittstelle
 * des Servers unter {@link ServerKonfig#BASE_URL}, angemeldet mit dem Token der Sitzung.
 */
public class DatabaseService {

    /**
     * Unknown JSON fields are ignored, so replies may carry more than the models hold, such as an
     * employee's active flag.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * One client per service instance. The 5 s limit covers only connecting; each request sets its
     * own 15 s limit in senden.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    public List<Mitarbeiter> ladeAktiveMitarbeiter() throws IOException, InterruptedException {
        return MAPPER.readValue(senden("GET", "/api/mitarbeiter/aktiv", null), new TypeReference<>() {});
    }

    public List<Auto> ladeAlleAutos() throws IOException, InterruptedException {
        return MAPPER.readValue(senden("GET", "/api/autos", null), new TypeReference<>() {});
    }

    public List<Map<String, Object>> ladeDienstplan(LocalDate von, LocalDate bis) throws IOException, InterruptedException {
        // LocalDate prints as ISO yyyy-MM-dd, so von and bis go into the query string as they are.
        return MAPPER.readValue(senden("GET", "/api/dienstplan?von=" + von + "&bis=" + bis, null), new TypeReference<>() {});
    }

    public List<Map<String, Object>> ladeAbwesenheitenZeitraum(LocalDate von, LocalDate bis) throws IOException, InterruptedException {
        return MAPPER.readValue(senden("GET", "/api/abwesenheiten?von=" + von + "&bis=" + bis, null), new TypeReference<>() {});
    }

    public void speichereDienst(Map<String, Object> dienst) throws IOException, InterruptedException {
        // The body of the server's reply is read but discarded.
        senden("POST", "/api/dienstplan", MAPPER.writeValueAsString(dienst));
    }

    public void loescheDienst(int fahrerId, LocalDate datum) throws IOException, InterruptedException {
        senden("DELETE", "/api/dienstplan/" + fahrerId + "/" + datum, null);
    }

    private String senden(String methode, String pfad, String json) throws IOException, InterruptedException {
        // Requests without a body are sent with an empty publisher and no Content-Type header.
        HttpRequest.Builder anfrage = HttpRequest.newBuilder(URI.create(ServerKonfig.BASE_URL + pfad))
                .timeout(Duration.ofSeconds(15))
                .method(methode, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) anfrage.header("Content-Type", "application/json");
        String token = SessionManager.getToken();
        // A null or blank token leaves out the Authorization header instead of sending an empty
        // Bearer value.
        if (token != null && !token.isBlank()) anfrage.header("Authorization", "Bearer " + token);
        HttpResponse<String> antwort = client.send(anfrage.build(), HttpResponse.BodyHandlers.ofString());
        // Integer division by 100 accepts exactly 200–299. A 204 gives 2 and passes with an empty
        // body; a 404 gives 4 and throws with the method and path in the message.
        if (antwort.statusCode() / 100 != 2)
            throw new IOException("Server antwortet " + antwort.statusCode() + " auf " + methode + " " + pfad);
        return antwort.body();
    }
}
