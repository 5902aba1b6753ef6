/*
 * Starts the desktop client. The stored session is read on the main thread. Then, on the Swing
 * event thread, the roster window is built, shown and filled, an update check starts, and a server
 * push listener reloads the roster on every message it receives.
 */
package com.elvato.MitarbeiterVerwaltung;

import com.elvato.MitarbeiterVerwaltung.gui.DienstplanPanel;
import com.elvato.MitarbeiterVerwaltung.service.DatabaseService;
import com.elvato.MitarbeiterVerwaltung.service.SessionManager;
import com.elvato.MitarbeiterVerwaltung.service.UpdateService;
import com.elvato.MitarbeiterVerwaltung.service.WebSocketListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Start: Sitzung laden, Dienstplan-Fenster zeigen, Update prüfen und auf Änderungen am Server hören. */
public class App {

    public static void main(String[] args) {
        SessionManager.loadPersistedToken();
        SessionManager.loadPersistedFirmenInfo();
        // Everything that touches Swing runs on the event thread. The two load calls come first,
        // so the title and the first request's token can see what they loaded.
        SwingUtilities.invokeLater(() -> {
            JFrame fenster = new JFrame(SessionManager.getFirmenName() == null
                    ? "Mitarbeiterverwaltung" : "Mitarbeiterverwaltung – " + SessionManager.getFirmenName());
            fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            DienstplanPanel dienstplan = new DienstplanPanel(fenster, new DatabaseService());
            fenster.setContentPane(dienstplan);
            fenster.setSize(1280, 720);
            fenster.setLocationRelativeTo(null);
            fenster.setVisible(true);
            dienstplan.aktualisieren();
            UpdateService.pruefeImHintergrund(fenster);
            new WebSocketListener(nachricht -> dienstplan.aktualisieren()).connect();
        });
    }
}
