/*
 * Drives the real roster panel against the local test server. Each test seeds drivers, a car,
 * duties and absences into the server's store, opens the panel through zeigen and waits for its
 * summary label, then reads cells through their renderers. Modal dialogs are driven by posting
 * clicks and choices to the event thread while the test thread waits for the store or the table to
 * change.
 */
package com.elvato.MitarbeiterVerwaltung.gui;

import static com.elvato.MitarbeiterVerwaltung.Testhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elvato.MitarbeiterVerwaltung.service.DatabaseService;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.mitarbeiterserver.Bestand;

/** The weekly roster against the stand-in server, under Xvfb. Columns: 0 = driver, 1 = Monday … 7 = Sunday. */
class DienstplanPanelTest {

    /**
     * Monday of the current week; a Sunday maps back to the preceding Monday. Every test date is
     * an offset from it.
     */
    static final LocalDate MO = LocalDate.now().with(DayOfWeek.MONDAY);

    Bestand server;
    JFrame fenster;
    DienstplanPanel panel;
    JTable tabelle;
    JLabel info;

    @BeforeEach
    void start() throws Exception {
        // Each test starts from an empty store. Carl is inactive and must never appear as a row.
        server = leererServer();
        server.mitarbeiter.add(Map.of("mitarbeiterNummer", 1, "name", "Anna", "standort", "Berlin", "aktiv", true));
        server.mitarbeiter.add(Map.of("mitarbeiterNummer", 2, "name", "ben", "standort", "Potsdam", "aktiv", true));
        server.mitarbeiter.add(Map.of("mitarbeiterNummer", 3, "name", "Carl", "standort", "Berlin", "aktiv", false));
        server.autos.add(Map.of("kennzeichen", "B-1"));
    }

    void zeigen() throws Exception {
        aufEdt(() -> {
            fenster = new JFrame("Dienstplan");
            panel = new DienstplanPanel(fenster, new DatabaseService());
            fenster.setContentPane(panel);
            fenster.setSize(1280, 600);
            fenster.setVisible(true);
            panel.aktualisieren();
            tabelle = alle(panel, JTable.class).get(0);
            return null;
        });
        // The summary label is found by its loading text, so this relies on the results arriving
        // after the EDT call above returns. The test then waits until the text names the drivers.
        info = aufEdt(() -> alle(panel, JLabel.class).stream()
                .filter(l -> l.getText() != null && l.getText().equals("Lade …")).findFirst().orElseThrow());
        warte(() -> info.getText().contains("Fahrer"), "Laden");
    }

    @AfterEach
    void schliessen() {
        // fenster stays null if a test never reached zeigen, so there is then nothing to dispose.
        if (fenster != null) aufEdt(() -> { fenster.dispose(); return null; });
    }

    static Map<String, Object> dienst(int fahrer, LocalDate tag, String schicht, String von, String bis) {
        // A HashMap rather than Map.of, because a free day passes null for von and bis, which
        // Map.of rejects.
        Map<String, Object> d = new HashMap<>();
        d.put("fahrerId", fahrer);
        d.put("datum", tag.toString());
        d.put("schicht", schicht);
        d.put("von", von);
        d.put("bis", bis);
        return d;
    }

    void neuLaden() throws Exception {
        aufEdt(() -> { panel.aktualisieren(); return null; });
        warte(() -> info.getText().contains("Fahrer"), "Laden");
    }

    @Test
    void zeigtDieWocheDerAktivenFahrerMitDienstenUndAbwesenheiten() throws Exception {
        Map<String, Object> frueh = dienst(1, MO, "Früh", "06:00", "14:00");
        frueh.put("kennzeichen", "B-1");
        frueh.put("notiz", "Flughafen");
        server.speichern(frueh);
        server.speichern(dienst(2, MO, "Frei", null, null));
        server.speichern(dienst(1, MO.minusDays(1), "Spät", "14:00", "22:00")); // last week
        // Sick from Tuesday to Wednesday while still open, so columns 2 and 3 show it even though
        // it is not approved.
        server.abwesenheiten.add(Map.of("fahrerId", 2, "typ", "KRANK", "status", "OFFEN",
                "von", MO.plusDays(1).toString(), "bis", MO.plusDays(2).toString()));
        server.abwesenheiten.add(Map.of("fahrerId", 2, "typ", "KRANK", "status", "ABGELEHNT",
                "von", MO.plusDays(3).toString()));
        server.abwesenheiten.add(Map.of("fahrerId", 1, "typ", "URLAUB", "status", "GENEHMIGT",
                "von", MO.plusDays(3).toString()));
        server.abwesenheiten.add(Map.of("fahrerId", 1, "typ", "URLAUB", "status", "BEANTRAGT",
                "von", MO.plusDays(4).toString()));
        zeigen();

        assertEquals(2, tabelle.getRowCount());
        assertTrue(zelle(tabelle, 0, 0).contains("<b>Anna</b>") && zelle(tabelle, 0, 0).contains("Nr. 1 · Berlin"));
        assertTrue(zelle(tabelle, 1, 0).contains("<b>ben</b>"));
        String mo = zelle(tabelle, 0, 1);
        assertTrue(mo.contains("Früh") && mo.contains("06:00–14:00") && mo.contains("B-1") && mo.contains("✎"), mo);
        assertTrue(zelle(tabelle, 1, 1).contains("Frei"));
        assertTrue(zelle(tabelle, 1, 2).contains("Krank") && zelle(tabelle, 1, 3).contains("Krank"));
        assertFalse(zelle(tabelle, 1, 4).contains("Krank"));   // rejected
        assertTrue(zelle(tabelle, 0, 4).contains("Urlaub"));   // approved
        assertFalse(zelle(tabelle, 0, 5).contains("Urlaub"));  // only asked for
        // "Frei" counts as no duty
        assertEquals("2 Fahrer · 1 Dienste geplant  ·  pro Tag: 1 / 0 / 0 / 0 / 0 / 0 / 0", info.getText());
    }

    @Test
    void setztEinenDienstImDialogUndEntferntIhn() throws Exception {
        zeigen();
        LocalDate sa = MO.plusDays(5);

        // a malformed time is refused and nothing is stored
        doppelklick(tabelle, 0, 6);
        // Column 6 is Saturday, MO + 5. The dialog is modal, so it is found by its title while the
        // posted double click is still blocked inside it.
        JOptionPane p = dialog("Dienst festlegen");
        // Only direct children of the message panel are kept, so text fields nested deeper, such
        // as a combo box's editor, cannot shift indices 0, 1 and 2.
        List<JTextField> felder = aufEdt(() -> alle((JPanel) p.getMessage(), JTextField.class).stream()
                .filter(f -> f.getParent() == p.getMessage()).toList()); // Von, Bis, Notiz
        aufEdt(() -> { felder.get(0).setText("6 Uhr"); return null; });
        waehle(p, "Speichern");
        // The refusal comes as a second dialog titled Dienstplan, which must be confirmed before
        // the store is checked.
        JOptionPane fehler = dialog("Dienstplan");
        assertTrue(((String) fehler.getMessage()).startsWith("Uhrzeit bitte als HH:MM"));
        waehle(fehler, JOptionPane.OK_OPTION);
        assertTrue(server.dienste.isEmpty());

        doppelklick(tabelle, 0, 6);
        JOptionPane p2 = dialog("Dienst festlegen");
        aufEdt(() -> {
            JPanel m = (JPanel) p2.getMessage();
            List<JComboBox> boxen = alle(m, JComboBox.class);
            boxen.get(0).setSelectedItem("Spät");   // fills 14:00 – 22:00
            boxen.get(1).setSelectedItem("B-1");
            List<JTextField> f = alle(m, JTextField.class).stream().filter(x -> x.getParent() == m).toList();
            // Picking Spät has already put 22:00 into Bis. Von is then overwritten with 6:30,
            // which reaches the store as 06:30.
            assertEquals("22:00", f.get(1).getText());
            f.get(0).setText("6:30");
            f.get(2).setText("Schule");
            return null;
        });
        waehle(p2, "Speichern");
        // The store keys duties as fahrerId|datum, here 1|MO+5.
        warte(() -> server.dienste.containsKey("1|" + sa), "gespeichert");
        Map<String, Object> d = server.dienste.get("1|" + sa);
        assertEquals(List.of("Spät", "06:30", "22:00", "B-1", "Schule"),
                List.of(d.get("schicht"), d.get("von"), d.get("bis"), d.get("kennzeichen"), d.get("notiz")));
        warte(() -> zelle(tabelle, 0, 6).contains("Spät"), "neu geladen");

        doppelklick(tabelle, 0, 6);
        JOptionPane p3 = dialog("Dienst festlegen");
        // With a stored duty the dialog offers three options, one of them the removal.
        assertEquals(3, p3.getOptions().length);
        waehle(p3, "Dienst entfernen");
        warte(() -> server.dienste.isEmpty(), "entfernt");
        warte(() -> !zelle(tabelle, 0, 6).contains("Spät"), "neu geladen");
    }

    @Test
    void uebernimmtDieVorwocheNurInLeereFelder() throws Exception {
        // Last week holds Anna's Monday Früh, ben's Monday Nacht and ben's Tuesday Frei. This week
        // only Anna's Monday is taken, so id records the entry that must survive.
        server.speichern(dienst(1, MO.minusWeeks(1), "Früh", "06:00", "14:00"));
        server.speichern(dienst(2, MO.minusWeeks(1), "Nacht", "22:00", "06:00"));
        server.speichern(dienst(2, MO.minusWeeks(1).plusDays(1), "Frei", null, null));
        server.speichern(dienst(1, MO, "Spät", "14:00", "22:00"));
        Object id = server.dienste.get("1|" + MO).get("id");
        zeigen();

        JButton kopieren = aufEdt(() -> alle(panel, JButton.class).stream()
                .filter(b -> b.getText().equals("Vorwoche übernehmen")).findFirst().orElseThrow());
        // Clicked through invokeLater because the confirmation it opens is modal and would block a
        // synchronous call.
        javax.swing.SwingUtilities.invokeLater(kopieren::doClick);
        waehle(dialog("Vorwoche übernehmen"), JOptionPane.OK_OPTION);

        warte(() -> server.dienste.containsKey("2|" + MO.plusDays(1)), "übernommen");
        assertEquals("Nacht", server.dienste.get("2|" + MO).get("schicht"));
        assertEquals("Frei", server.dienste.get("2|" + MO.plusDays(1)).get("schicht"));
        assertEquals("Spät", server.dienste.get("1|" + MO).get("schicht"));  // never overwritten
        assertEquals(id, server.dienste.get("1|" + MO).get("id"));
        // Four seeded entries plus ben's Monday and Tuesday copies make six; copying Anna's Monday
        // as well would make seven.
        assertEquals(6, server.dienste.size());
    }

    @Test
    void markiertFeiertageImKopf() throws Exception {
        zeigen();
        LocalDate ostermontag = MO;
        // Walks forward from MO to the next Easter Monday, possibly into the next year, because
        // Feiertage.name uses each date's own year.
        while (!"Ostermontag".equals(com.elvato.MitarbeiterVerwaltung.service.Feiertage.name(ostermontag)))
            ostermontag = ostermontag.plusDays(1);
        JButton vor = aufEdt(() -> alle(panel, JButton.class).stream()
                .filter(b -> b.getText().equals("›")).findFirst().orElseThrow());
        // One click on › for each week before that Monday; when Easter Monday is MO itself,
        // nothing is clicked. Easter Monday is always a Monday, so its header is column 1.
        for (LocalDate w = MO; w.isBefore(ostermontag); w = w.plusWeeks(1)) aufEdt(() -> { vor.doClick(); return null; });
        warte(() -> info.getText().contains("Fahrer"), "Laden");
        // The header text is taken from the default header renderer with row −1, the same way the
        // table draws it.
        String kopf = aufEdt(() -> ((JLabel) tabelle.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
                tabelle, tabelle.getColumnModel().getColumn(1).getHeaderValue(), false, false, -1, 1)).getText());
        assertTrue(kopf.contains("Ostermontag"), kopf);
    }

    @Test
    void filtertNachStandort() throws Exception {
        // Dora has no standort, which adds a third active row but no location choice.
        server.mitarbeiter.add(Map.of("mitarbeiterNummer", 4, "name", "Dora", "aktiv", true)); // no location
        zeigen();
        assertEquals(3, tabelle.getRowCount());
        @SuppressWarnings("unchecked")
        JComboBox<String> standort = aufEdt(() -> alle(panel, JComboBox.class).get(0));
        // Berlin appears once, and no entry stands for Dora's missing location; the count check
        // below rules out further items.
        assertEquals(List.of("Alle", "Berlin", "Potsdam"),
                aufEdt(() -> List.of(standort.getItemAt(0), standort.getItemAt(1), standort.getItemAt(2))));
        assertEquals(3, (int) aufEdt(standort::getItemCount));

        aufEdt(() -> { standort.setSelectedItem("Potsdam"); return null; });
        // Read without waiting, so the filter must take effect within the selection change itself.
        assertEquals(1, tabelle.getRowCount());
        assertTrue(zelle(tabelle, 0, 0).contains("ben"));
        // the filter stays over a reload
        neuLaden();
        assertEquals("Potsdam", standort.getSelectedItem());
        assertEquals(1, tabelle.getRowCount());
    }
}
