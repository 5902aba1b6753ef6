/*
 * Runs the roster panel against the stub server with one employee, then changes that employee's
 * duty on the server side. The listener's callback only reloads the panel, so the table can change
 * only if a server notification reaches the listener. A save must make "Nacht" appear, and a
 * delete must remove it. After a deliberate disconnect, the test checks that the delayed reconnect
 * does not bring the connection back.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import static com.elvato.MitarbeiterVerwaltung.Testhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elvato.MitarbeiterVerwaltung.gui.DienstplanPanel;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import stubs.mitarbeiterserver.Bestand;

class WebSocketListenerTest {

    @Test
    void eineAenderungAmServerLaedtDenDienstplanNeu() throws Exception {
        Bestand server = leererServer();
        server.mitarbeiter.add(Map.of("mitarbeiterNummer", 7, "name", "Anna", "aktiv", true));
        // The Monday of the current week; the duty saved for this date is expected in column 1 of
        // Anna's row.
        LocalDate mo = LocalDate.now().with(DayOfWeek.MONDAY);
        JFrame fenster = aufEdt(() -> new JFrame("Dienstplan"));
        DienstplanPanel panel = aufEdt(() -> new DienstplanPanel(fenster, new DatabaseService()));
        aufEdt(() -> { fenster.setContentPane(panel); fenster.setSize(1200, 400); fenster.setVisible(true);
            panel.aktualisieren(); return null; });
        JTable tabelle = aufEdt(() -> alle(panel, JTable.class).get(0));
        // Waits for the first load, in which Anna is the only row, before the listener is started.
        warte(() -> aufEdt(tabelle::getRowCount) == 1, "Laden");

        // The callback ignores the notification it gets and reloads the whole panel on each one.
        WebSocketListener listener = new WebSocketListener(n -> panel.aktualisieren());
        listener.connect();
        try {
            warte(listener::isConnected, "verbunden");
            Thread.sleep(1500); // SUBSCRIBE goes 500 ms after CONNECT

            Map<String, Object> d = new HashMap<>(Map.of("fahrerId", 7, "datum", mo.toString(), "schicht", "Nacht"));
            server.speichern(d);   // someone else sets a duty
            // Polls until the reload triggered by the UPDATED message shows the new shift in
            // Anna's Monday cell.
            warte(() -> zelle(tabelle, 0, 1).contains("Nacht"), "neu geladen nach UPDATED");
            server.loeschen(7, mo);
            warte(() -> !zelle(tabelle, 0, 1).contains("Nacht"), "neu geladen nach DELETED");
        } finally {
            // Disconnecting in finally also stops the listener when an assertion above fails.
            listener.disconnect();
            aufEdt(() -> { fenster.dispose(); return null; });
        }
        // a deliberate disconnect is not undone by the reconnect 5 s after the close
        Thread.sleep(6500);
        // 6.5 s covers the 5 s reconnect delay with 1.5 s to spare.
        assertFalse(listener.isConnected());
    }
}
