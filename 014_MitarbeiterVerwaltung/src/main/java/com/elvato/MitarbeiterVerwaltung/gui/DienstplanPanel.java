/*
 * Shows and edits a weekly driver roster in a Swing table with one row per driver and one column
 * per weekday from Monday to Sunday. aktualisieren loads drivers, shifts, absences and cars on a
 * SwingWorker, fills the shared maps dienste and abwesend, and then rebuilds the table. The
 * renderers Kopf and Zelle read those maps and wochenStart each time they paint. Double-clicking a
 * cell opens a dialog, and "Vorwoche übernehmen" copies last week's shifts. Both write through
 * ausfuehren, which runs the database call in the background and always reloads afterwards, so the
 * maps only change through a reload.
 */
package com.elvato.MitarbeiterVerwaltung.gui;

import static com.elvato.MitarbeiterVerwaltung.gui.UIConstants.*;

import com.elvato.MitarbeiterVerwaltung.model.Auto;
import com.elvato.MitarbeiterVerwaltung.model.Mitarbeiter;
import com.elvato.MitarbeiterVerwaltung.service.DatabaseService;
import com.elvato.MitarbeiterVerwaltung.service.Feiertage;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Wochen-Dienstplan für Fahrer: Zeilen = Fahrer, Spalten = Mo–So.
 *
 * Pro Tag werden Schicht, Uhrzeit, (optional) Auto und Notiz gesetzt — per
 * Doppelklick in der Tabelle. Urlaub und Krankmeldungen erscheinen hier
 * als Hinweis.
 */
public class DienstplanPanel extends JPanel {

    /** Wählbare Schichten. */
    static final String[] SCHICHTEN = { "Früh", "Spät", "Nacht", "Frei" };

    /** Typische Uhrzeiten je Schicht — vorbefüllt, lassen sich trotzdem ändern. */
    private static final String[][] STANDARD_ZEITEN = {
            { "06:00", "14:00" }, { "14:00", "22:00" }, { "22:00", "06:00" }, { "", "" } };

    /**
     * The pattern keeps a trailing dot, so the week label appends the year directly after the
     * Sunday's "dd.MM." to give "dd.MM.yyyy".
     */
    private static final DateTimeFormatter TM = DateTimeFormatter.ofPattern("dd.MM.");

    /**
     * The parent window for every dialog that this panel opens.
     */
    private final JFrame fenster;
    private final DatabaseService db;

    /**
     * This is always a Monday, because it starts on one and navigation only moves it by whole
     * weeks. Column c of the table is wochenStart plus c-1 days.
     */
    private LocalDate wochenStart = LocalDate.now().with(DayOfWeek.MONDAY);

    /** Zählt die Ladevorgänge; nur das Ergebnis des jüngsten wird übernommen. */
    private int ladeNr;

    /**
     * This stays empty until the first aktualisieren call, and tabelleAufbauen uses that empty
     * text to tell that nothing has been loaded yet.
     */
    private final JLabel wocheLabel = new JLabel();
    /**
     * Shows the loading state, then the driver and shift counts. Its initial single space keeps
     * the label at a visible height.
     */
    private final JLabel info = new JLabel(" ");
    private final JComboBox<String> standortCombo = new JComboBox<>();
    /**
     * The model is replaced on every rebuild, so renderers and column widths are set again in
     * tabelleAufbauen.
     */
    private final JTable tabelle = new JTable();

    /**
     * Replaced as a whole on each load. zeilen is derived from it by the Standort filter and
     * decides which driver each table row stands for.
     */
    private List<Mitarbeiter> mitarbeiter = new ArrayList<>(); // alle, nach Name
    private List<Mitarbeiter> zeilen = new ArrayList<>();      // davon im Filter
    /**
     * Licence plates offered in the edit dialog, sorted with nulls removed. It is empty when
     * loading the cars failed.
     */
    private List<String> kennzeichen = new ArrayList<>();

    /** "fahrerId|YYYY-MM-DD" → Dienst-Eintrag */
    private final Map<String, Map<String, Object>> dienste = new HashMap<>();
    /** "fahrerId|YYYY-MM-DD" → Hinweis "Urlaub" (genehmigt) oder "Krank" */
    private final Map<String, String> abwesend = new HashMap<>();

    /**
     * The constructor loads no data. The table stays empty until the owner calls aktualisieren or
     * a week button is pressed.
     */
    public DienstplanPanel(JFrame fenster, DatabaseService db) {
        // There is one column and three rows: the header bar, the table, which takes all spare
        // height, and the hint line.
        super(new MigLayout("wrap 1, insets 10 25 20 25, gapy 12, fill",
                "[grow,fill]", "[][grow,fill][]"));
        this.fenster = fenster;
        this.db = db;
        setBackground(BG_DARK);

        add(kopf());

        tabelle.setFont(FONT_TABLE);
        tabelle.setRowHeight(48);
        tabelle.setBackground(BG_CARD);
        tabelle.setForeground(TEXT_PRIMARY);
        tabelle.setGridColor(BORDER);
        tabelle.setShowGrid(true);
        tabelle.setCellSelectionEnabled(true);
        tabelle.getTableHeader().setReorderingAllowed(false);
        tabelle.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() != 2) return;
                int r = tabelle.rowAtPoint(e.getPoint());
                int c = tabelle.columnAtPoint(e.getPoint());
                // Clicks on the name column, outside any row, or on a row index beyond the current
                // filter result are ignored.
                if (r < 0 || c <= 0 || r >= zeilen.size()) return; // Spalte 0 = Name
                // The column maps to a day by offset from Monday, so double-clicking column 3
                // edits wochenStart plus 2 days, which is the Wednesday.
                bearbeiten(zeilen.get(r), wochenStart.plusDays(c - 1));
            }
        });
        JScrollPane scroll = new JScrollPane(tabelle);
        scroll.setBorder(BorderFactory.createLineBorder(BORDER));
        scroll.getViewport().setBackground(BG_CARD);
        add(scroll, "grow");

        JLabel tipp = new JLabel("Doppelklick auf ein Feld: Schicht, Uhrzeit und"
                + " Auto festlegen. Die Fahrer sehen ihren Plan der nächsten"
                + " 14 Tage in der App.");
        tipp.setFont(FONT_SMALL);
        tipp.setForeground(TEXT_SECONDARY);
        add(tipp);
    }

    /**
     * Builds the header bar. Its column constraints place back, week label, forward and "this
     * week" on the left, then the stretching info text, the Standort label and combo, and the copy
     * button.
     */
    private JPanel kopf() {
        JPanel k = new JPanel(new MigLayout("insets 0, fillx",
                "[][][][]20[grow][]8[]16[]"));
        k.setOpaque(false);

        JButton zurueck = createButton("‹", null, BG_SURFACE, BG_HOVER);
        JButton vor = createButton("›", null, BG_SURFACE, BG_HOVER);
        JButton heute = createButton("Diese Woche", null, BG_SURFACE, BG_HOVER);
        // Each navigation button first moves wochenStart and then reloads, so the label and data
        // always follow the new week.
        zurueck.addActionListener(e -> { wochenStart = wochenStart.minusWeeks(1); aktualisieren(); });
        vor.addActionListener(e -> { wochenStart = wochenStart.plusWeeks(1); aktualisieren(); });
        heute.addActionListener(e -> { wochenStart = LocalDate.now().with(DayOfWeek.MONDAY); aktualisieren(); });

        wocheLabel.setFont(FONT_SUBTITLE);
        wocheLabel.setForeground(TEXT_PRIMARY);

        k.add(zurueck, "w 40!");
        k.add(wocheLabel, "w 260!, align center");
        k.add(vor, "w 40!");
        k.add(heute);
        info.setFont(FONT_SMALL);
        info.setForeground(TEXT_SECONDARY);
        k.add(info, "growx, wmin 0");

        k.add(createFieldLabel("Standort"));
        // standorteFuellen disables the combo while it refills it, because removing, adding and
        // reselecting items fire action events. Without this check the table would be rebuilt
        // several times on half-filled data.
        standortCombo.addActionListener(e -> { if (standortCombo.isEnabled()) tabelleAufbauen(); });
        k.add(standortCombo, "w 150!");
        JButton kopieren = createButton("Vorwoche übernehmen", "refresh", BG_SURFACE, BG_HOVER);
        kopieren.setToolTipText("Überträgt die Dienste der Vorwoche in alle noch"
                + " leeren Felder dieser Woche");
        kopieren.addActionListener(e -> vorwocheUebernehmen());
        k.add(kopieren);
        return k;
    }

    // ==================== Daten laden ====================

    public void aktualisieren() {
        // Captures the week in a local variable so that the worker uses the week as it was at
        // click time, even if wochenStart moves before the query runs.
        LocalDate start = wochenStart;
        // Each call gets a new number, and done() uses it to drop results that a later call has
        // overtaken.
        int nr = ++ladeNr;
        LocalDate ende = start.plusDays(6);
        // Uses the ISO week number. The label reads "KW n · Monday – Sunday" followed by the
        // Sunday's year.
        wocheLabel.setText("KW " + wochenStart.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                + "  ·  " + wochenStart.format(TM) + " – " + ende.format(TM) + ende.getYear());
        info.setText("Lade …");

        new SwingWorker<Void, Void>() {
            List<Mitarbeiter> ma; List<Map<String, Object>> plan;
            List<Map<String, Object>> abw; List<Auto> autos;
            @Override protected Void doInBackground() throws Exception {
                // Errors from these two queries are not caught here. They surface in get() in
                // done() and show the load-failed message.
                ma = db.ladeAktiveMitarbeiter();
                plan = db.ladeDienstplan(start, ende);
                // Abwesenheiten und Autos sind optional; Fehler ergeben leere Listen
                try { abw = db.ladeAbwesenheitenZeitraum(start, ende); }
                catch (Exception e) { abw = List.of(); }
                try { autos = db.ladeAlleAutos(); }
                catch (Exception e) { autos = List.of(); }
                return null;
            }
            @Override protected void done() {
                // A stale result is discarded without touching the UI. The newer load will set the
                // label and table.
                if (nr != ladeNr) return;
                try { get(); } catch (Exception ex) {
                    info.setText("Dienstplan konnte nicht geladen werden.");
                    return;
                }
                // The sort ignores case, and a driver without a name sorts as an empty string, so
                // it comes first.
                mitarbeiter = new ArrayList<>(ma);
                mitarbeiter.sort(Comparator.comparing(m -> m.getName() == null ? "" : m.getName().toLowerCase()));
                // Plates are sorted in natural string order.
                kennzeichen = autos.stream().map(Auto::getKennzeichen)
                        .filter(Objects::nonNull).sorted().toList();

                dienste.clear();
                // The key is the numeric driver id plus the raw datum value. It matches the keys
                // built from LocalDate.toString only when datum is an ISO yyyy-MM-dd string.
                for (Map<String, Object> d : plan)
                    dienste.put(((Number) d.get("fahrerId")).intValue() + "|" + d.get("datum"), d);

                // Rejected requests never count, whatever their type.
                abwesend.clear();
                for (Map<String, Object> a : abw) {
                    if ("ABGELEHNT".equals(a.get("status"))) continue;
                    // Entries without a numeric driver id are skipped.
                    if (!(a.get("fahrerId") instanceof Number n)) continue;
                    // Krankmeldungen gelten immer, Urlaub nur nach Genehmigung
                    boolean krank = "KRANK".equals(a.get("typ"));
                    // A sick note counts unless it was rejected. Any other type counts only once
                    // its status is GENEHMIGT.
                    if (!krank && !"GENEHMIGT".equals(a.get("status"))) continue;
                    try {
                        // The range is inclusive, and a missing bis means a single day. For
                        // example, von Monday and bis Wednesday puts three keys for that driver.
                        // An entry whose dates fail to parse is dropped silently. Overlapping
                        // entries overwrite each other, and the later one wins.
                        LocalDate v = LocalDate.parse(String.valueOf(a.get("von")));
                        LocalDate b = a.get("bis") != null
                                ? LocalDate.parse(String.valueOf(a.get("bis"))) : v;
                        for (LocalDate d = v; !d.isAfter(b); d = d.plusDays(1))
                            abwesend.put(n.intValue() + "|" + d, krank ? "Krank" : "Urlaub");
                    } catch (Exception ignored) {}
                }
                // The Standort list must be refilled before the table is built, because the filter
                // reads the combo's current selection.
                standorteFuellen();
                tabelleAufbauen();
            }
        }.execute();
    }

    /**
     * Rebuilds the Standort choices from the loaded drivers and keeps the earlier selection when
     * it still exists. The combo is not editable, so selecting a vanished location is ignored and
     * "Alle", added first, stays selected.
     */
    private void standorteFuellen() {
        Object alt = standortCombo.getSelectedItem();
        standortCombo.setEnabled(false);
        standortCombo.removeAllItems();
        standortCombo.addItem("Alle");
        // The TreeSet removes duplicate locations and sorts them. Null and blank locations are
        // left out.
        new TreeSet<>(mitarbeiter.stream().map(Mitarbeiter::getStandort)
                .filter(s -> s != null && !s.isBlank()).toList()).forEach(standortCombo::addItem);
        if (alt != null) standortCombo.setSelectedItem(alt);
        standortCombo.setEnabled(true);
    }

    /**
     * Rebuilds the model from zeilen, wochenStart and the loaded maps without querying the
     * database. Both a location change and each finished load call it.
     */
    private void tabelleAufbauen() {
        // Vor dem ersten Laden noch keine Daten
        if (wocheLabel.getText().isEmpty()) return;
        // The selection is null only while the combo is empty, and then every driver is shown,
        // just as for "Alle".
        String ort = (String) standortCombo.getSelectedItem();
        zeilen = mitarbeiter.stream()
                .filter(m -> ort == null || "Alle".equals(ort) || ort.equals(m.getStandort()))
                .toList();

        Object[] spalten = new Object[8];
        spalten[0] = "Fahrer";
        for (int i = 0; i < 7; i++) {
            LocalDate d = wochenStart.plusDays(i);
            spalten[i + 1] = d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.GERMAN)
                    + " " + d.format(TM);
        }
        DefaultTableModel model = new DefaultTableModel(spalten, 0) {
            // Cells are not editable, so a double-click reaches the mouse listener instead of
            // starting a cell editor.
            @Override public boolean isCellEditable(int r, int c) { return false; }
        };
        int geplant = 0;
        int[] proTag = new int[7];
        for (Mitarbeiter m : zeilen) {
            Object[] row = new Object[8];
            // Column 0 holds the Mitarbeiter object itself, which Zelle casts back. The day cells
            // hold only the lookup key, so the renderer always shows the current map contents.
            row[0] = m;
            for (int i = 0; i < 7; i++) {
                String key = m.getMitarbeiterNummer() + "|" + wochenStart.plusDays(i);
                row[i + 1] = key;
                Map<String, Object> d = dienste.get(key);
                // Only entries whose shift is not "Frei" count. A driver with Früh on Monday and
                // Frei on Tuesday adds 1 to the total and 1 to proTag[0].
                if (d != null && !"Frei".equals(d.get("schicht"))) { geplant++; proTag[i]++; }
            }
            model.addRow(row);
        }
        // Setting a new model recreates the table columns, which discards earlier widths and
        // renderers. That is why both are applied again below.
        tabelle.setModel(model);
        tabelle.getColumnModel().getColumn(0).setPreferredWidth(190);
        for (int i = 1; i <= 7; i++) tabelle.getColumnModel().getColumn(i).setPreferredWidth(130);

        Zelle z = new Zelle();
        // One Zelle instance renders every column, so it must reset all state it changes for each
        // cell.
        for (int i = 0; i <= 7; i++) tabelle.getColumnModel().getColumn(i).setCellRenderer(z);
        tabelle.getTableHeader().setDefaultRenderer(new Kopf());

        // Produces text such as "12 Fahrer · 30 Dienste geplant · pro Tag: 5 / 5 / 4 / 5 / 5 / 4 /
        // 2".
        StringBuilder sb = new StringBuilder(zeilen.size() + " Fahrer · " + geplant + " Dienste geplant");
        info.setToolTipText(null);
        sb.append("  ·  pro Tag: ");
        for (int i = 0; i < 7; i++) sb.append(i == 0 ? "" : " / ").append(proTag[i]);
        info.setText(sb.toString());
    }

    /**
     * The header renderer centers the day columns and marks holidays in red with their name under
     * the date. It highlights the column for today in the accent colors, and that highlight
     * overrides the holiday text color.
     */
    private class Kopf extends DefaultTableCellRenderer {
        @Override public Component getTableCellRendererComponent(JTable t, Object v,
                                                                 boolean s, boolean f, int r, int c) {
            super.getTableCellRendererComponent(t, v, s, f, r, c);
            setFont(FONT_TABLE_HEAD);
            setHorizontalAlignment(c == 0 ? SwingConstants.LEFT : SwingConstants.CENTER);
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(0, 0, 1, 1, BORDER),
                    BorderFactory.createEmptyBorder(8, c == 0 ? 10 : 0, 8, 0)));
            // Needed so that the custom header background is actually painted.
            setOpaque(true);
            // The renderer is reused for every header cell, so a holiday tooltip must be cleared
            // before the next column.
            setToolTipText(null);
            setBackground(BG_SURFACE);
            setForeground(TEXT_SECONDARY);
            if (c > 0) {
                LocalDate d = wochenStart.plusDays(c - 1);
                String fei = Feiertage.name(d);
                if (fei != null) {
                    setText("<html><center>" + v + "<br><small>" + fei + "</small></center></html>");
                    setToolTipText(fei);
                    setForeground(DANGER);
                }
                if (d.equals(LocalDate.now())) { setBackground(ACCENT_SOFT); setForeground(ACCENT); }
            }
            return this;
        }
    }

    /** Farbe je Schicht; eigene Schichtnamen erhalten die Akzentfarbe. */
    private static Color schichtFarbe(String schicht) {
        // A missing shift uses the normal text color. Names outside the four fixed shifts use
        // ACCENT.
        if (schicht == null) return TEXT_PRIMARY;
        return switch (schicht) {
            case "Früh" -> INFO;
            case "Spät" -> new Color(150, 110, 230);
            case "Nacht" -> new Color(70, 90, 150);
            case "Frei" -> TEXT_HINT;
            default -> ACCENT;
        };
    }

    /**
     * Column 0 shows name, number and location. Day cells show shift, times, plate, a note marker
     * and absence hints on a background tinted by shift, Sunday or holiday, absence and selection.
     */
    private class Zelle extends DefaultTableCellRenderer {
        @Override public Component getTableCellRendererComponent(JTable t, Object v,
                                                                 boolean s, boolean f, int r, int c) {
            // Passes an empty value and no selection or focus, so the default text and selection
            // colors never show. Selection is drawn by the tint at the end instead.
            super.getTableCellRendererComponent(t, "", false, false, r, c);
            setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 6));
            setHorizontalAlignment(SwingConstants.LEFT);
            // Cleared for each cell, because only cells with a note set a tooltip on this shared
            // renderer.
            setToolTipText(null);
            Color grund = BG_CARD;

            if (c == 0) {
                Mitarbeiter m = (Mitarbeiter) v;
                setText("<html><b>" + esc(m.getName()) + "</b><br><span style='color:"
                        + hex(TEXT_SECONDARY) + "'>Nr. " + m.getMitarbeiterNummer()
                        + (m.getStandort() != null ? " · " + esc(m.getStandort()) : "")
                        + "</span></html>");
                setForeground(TEXT_PRIMARY);
            } else {
                String key = String.valueOf(v);
                LocalDate tag = wochenStart.plusDays(c - 1);
                // Sundays and holidays get a faint base tint before the shift and absence tints
                // are layered on top.
                if (tag.getDayOfWeek() == DayOfWeek.SUNDAY || Feiertage.ist(tag))
                    grund = mische(TEXT_HINT, BG_CARD, 0.10f);
                Map<String, Object> d = dienste.get(key);
                String abw = abwesend.get(key);
                StringBuilder html = new StringBuilder("<html>");
                if (d != null) {
                    // A missing shift prints as empty text and uses the accent color from
                    // schichtFarbe.
                    String schicht = String.valueOf(d.getOrDefault("schicht", ""));
                    Color farbe = schichtFarbe(schicht);
                    html.append("<b style='color:").append(hex(farbe)).append("'>").append(esc(schicht)).append("</b>");
                    if (d.get("von") != null)
                        html.append(" ").append(d.get("von")).append("–").append(d.getOrDefault("bis", ""));
                    html.append("<br>");
                    if (d.get("kennzeichen") != null) html.append(esc(String.valueOf(d.get("kennzeichen"))));
                    // The note itself is not printed in the cell. A pencil mark appears, and the
                    // full note text is shown as the tooltip.
                    if (d.get("notiz") != null) { html.append(" ✎"); setToolTipText(String.valueOf(d.get("notiz"))); }
                    grund = mische(farbe, grund, 0.10f);
                }
                // Abwesenheit: bei einem Dienst als Hinweis angehängt, ohne Dienst als Hauptzeile
                if (abw != null) {
                    Color farbe = "Krank".equals(abw) ? DANGER : KalenderPanel.URLAUB;
                    // Without a shift the absence becomes the first line. With a shift it is
                    // appended as a warning after the plate.
                    if (d == null)
                        html.append("<b style='color:").append(hex(farbe)).append("'>").append(abw).append("</b>");
                    else
                        html.append(" <b style='color:").append(hex(farbe)).append("'>⚠ ").append(abw).append("</b>");
                    grund = mische(farbe, grund, 0.14f);
                }
                setText(html.append("</html>").toString());
                setForeground(TEXT_PRIMARY);
            }
            // Selection is applied last, so a selected cell keeps the tints computed before it.
            if (s && c > 0) grund = mische(ACCENT, grund, 0.25f);
            setBackground(grund);
            return this;
        }
    }

    // ==================== Bearbeiten ====================

    private static String esc(String s) {
        // "&" is replaced first. Otherwise the "&" in "&lt;" and "&gt;" would be escaped a second
        // time.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Formats the RGB parts as two-digit lowercase hex, so Color(150, 110, 230) gives "#966ee6".
     * Alpha is ignored.
     */
    private static String hex(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Opens the edit dialog for one driver and day, checks the input, and then saves or deletes
     * through ausfuehren. The reload there refreshes the table, and this method never touches
     * dienste directly.
     */
    private void bearbeiten(Mitarbeiter m, LocalDate tag) {
        String key = m.getMitarbeiterNummer() + "|" + tag;
        Map<String, Object> alt = dienste.get(key);

        JComboBox<String> schicht = new JComboBox<>(SCHICHTEN);
        // A typed name has selected index -1, so the listener below leaves the times unchanged.
        schicht.setEditable(true); // eigene Schichtnamen lassen sich frei tippen
        JTextField von = createTextField("HH:MM");
        JTextField bis = createTextField("HH:MM");
        List<String> autoListe = new ArrayList<>();
        // The leading empty entry means no car and is stored as null.
        autoListe.add("");
        autoListe.addAll(kennzeichen);
        JComboBox<String> auto = new JComboBox<>(autoListe.toArray(new String[0]));
        auto.setEditable(true);
        JTextField notiz = createTextField("optional");

        if (alt != null) {
            // Existing values are copied in, and a custom shift name shows as typed text in the
            // editable combo.
            schicht.setSelectedItem(alt.get("schicht"));
            von.setText(alt.get("von") == null ? "" : String.valueOf(alt.get("von")));
            bis.setText(alt.get("bis") == null ? "" : String.valueOf(alt.get("bis")));
            auto.setSelectedItem(alt.get("kennzeichen") == null ? "" : alt.get("kennzeichen"));
            notiz.setText(alt.get("notiz") == null ? "" : String.valueOf(alt.get("notiz")));
        } else {
            // A new entry defaults to Früh with 06:00 to 14:00.
            schicht.setSelectedIndex(0);
            von.setText(STANDARD_ZEITEN[0][0]);
            bis.setText(STANDARD_ZEITEN[0][1]);
        }
        // The listener is added after prefilling, so setting an existing entry's shift does not
        // overwrite its stored times. Later picks of a fixed shift replace both times. "Frei"
        // clears them.
        schicht.addActionListener(e -> {
            int i = schicht.getSelectedIndex();
            if (i >= 0 && i < STANDARD_ZEITEN.length) {
                von.setText(STANDARD_ZEITEN[i][0]);
                bis.setText(STANDARD_ZEITEN[i][1]);
            }
        });

        JPanel p = new JPanel(new MigLayout("wrap 2, insets 6, gapy 10", "[right][260!,fill]"));
        String abw = abwesend.get(key);
        JLabel kopf = new JLabel("<html><b>" + esc(m.getName()) + "</b> · "
                + tag.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.GERMAN) + ", "
                + tag.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "</html>");
        kopf.setFont(FONT_BODY);
        p.add(kopf, "span 2, align left");
        if (abw != null) {
            JLabel w = new JLabel("⚠ An diesem Tag " +
                    (abw.equals("Krank") ? "krank gemeldet" : "im Urlaub"));
            w.setForeground(DANGER);
            p.add(w, "span 2, align left");
        }
        p.add(createFieldLabel("Schicht")); p.add(schicht);
        p.add(createFieldLabel("Von")); p.add(von);
        p.add(createFieldLabel("Bis")); p.add(bis);
        p.add(createFieldLabel("Auto")); p.add(auto);
        p.add(createFieldLabel("Notiz")); p.add(notiz);

        // "Dienst entfernen" is offered only when an entry already exists.
        Object[] optionen = alt != null
                ? new Object[] { "Speichern", "Dienst entfernen", "Abbrechen" }
                : new Object[] { "Speichern", "Abbrechen" };
        int wahl = JOptionPane.showOptionDialog(fenster, p, "Dienst festlegen",
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, optionen, optionen[0]);
        // Closing the dialog through the window returns a negative choice and counts as cancel.
        if (wahl < 0 || optionen[wahl].equals("Abbrechen")) return;

        if (optionen[wahl].equals("Dienst entfernen")) {
            ausfuehren(() -> db.loescheDienst(m.getMitarbeiterNummer(), tag));
            return;
        }

        String s = String.valueOf(schicht.getSelectedItem()).trim();
        String v = von.getText().trim();
        String b = bis.getText().trim();
        if (s.isEmpty()) { fehler("Bitte eine Schicht wählen."); return; }
        // Only the form is checked: one or two hour digits and two minute digits. Empty fields are
        // allowed and stored as null.
        if ((!v.isEmpty() && !v.matches("\\d{1,2}:\\d{2}"))
                || (!b.isEmpty() && !b.matches("\\d{1,2}:\\d{2}"))) {
            fehler("Uhrzeit bitte als HH:MM eingeben, z.B. 06:00.");
            return;
        }
        Map<String, Object> d = new HashMap<>();
        d.put("fahrerId", m.getMitarbeiterNummer());
        d.put("datum", tag.toString());
        d.put("schicht", s);
        // Pads a one-digit hour, so "6:00" is stored as "06:00".
        d.put("von", v.isEmpty() ? null : (v.length() == 4 ? "0" + v : v));
        d.put("bis", b.isEmpty() ? null : (b.length() == 4 ? "0" + b : b));
        String kz = auto.getSelectedItem() == null ? "" : String.valueOf(auto.getSelectedItem()).trim();
        d.put("kennzeichen", kz.isEmpty() ? null : kz);
        d.put("notiz", notiz.getText().trim().isEmpty() ? null : notiz.getText().trim());
        ausfuehren(() -> db.speichereDienst(d));
    }

    /**
     * Copies the previous week's entries into days of the current week that have no entry for that
     * driver. Days that already have an entry are never changed, and the copy ends with a reload.
     */
    private void vorwocheUebernehmen() {
        LocalDate vorStart = wochenStart.minusWeeks(1);
        int antwort = JOptionPane.showConfirmDialog(fenster,
                "Dienste der Vorwoche (" + vorStart.format(TM) + " – "
                        + vorStart.plusDays(6).format(TM) + ") in alle\n"
                        + "noch leeren Felder dieser Woche übernehmen?\n"
                        + "Vorhandene Einträge bleiben unverändert.",
                "Vorwoche übernehmen", JOptionPane.OK_CANCEL_OPTION);
        if (antwort != JOptionPane.OK_OPTION) return;

        // The key snapshot is taken on the event thread before the worker starts. dienste holds
        // only the loaded week, so the check covers exactly the target week.
        Set<String> vorhanden = new HashSet<>(dienste.keySet());
        ausfuehren(() -> {
            int n = 0;
            for (Map<String, Object> alt : db.ladeDienstplan(vorStart, vorStart.plusDays(6))) {
                // Each source day moves by exactly one week, so a Tuesday entry lands on this
                // week's Tuesday.
                LocalDate neu = LocalDate.parse(String.valueOf(alt.get("datum"))).plusWeeks(1);
                int fahrer = ((Number) alt.get("fahrerId")).intValue();
                if (vorhanden.contains(fahrer + "|" + neu)) continue; // nie überschreiben
                Map<String, Object> d = new HashMap<>(alt);
                // The copy keeps every field of the source row except its id, and only the date is
                // replaced.
                d.remove("id");
                d.put("datum", neu.toString());
                db.speichereDienst(d);
                n++;
            }
            // This runs on the worker thread, so the notice is shown through invokeLater.
            if (n == 0) SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(fenster,
                    "Nichts zu übernehmen.", "Vorwoche übernehmen", JOptionPane.INFORMATION_MESSAGE));
        });
    }

    /**
     * Works like Runnable but may throw checked exceptions, which then reach get() in ausfuehren.
     */
    private interface Aufgabe { void run() throws Exception; }

    /**
     * Runs a database task off the event thread. On the event thread afterwards it shows any
     * failure and then reloads the week even if the task failed, so the table matches the stored
     * state.
     */
    private void ausfuehren(Aufgabe a) {
        new SwingWorker<Void, Void>() {
            @Override protected Void doInBackground() throws Exception { a.run(); return null; }
            @Override protected void done() {
                try { get(); } catch (Exception ex) {
                    // get() wraps task failures, so the message is taken from the cause when there
                    // is one.
                    Throwable t = ex.getCause() != null ? ex.getCause() : ex;
                    fehler("Speichern fehlgeschlagen: " + t.getMessage());
                }
                aktualisieren();
            }
        }.execute();
    }

    /**
     * Shows a warning dialog over the main window. It is called on the event thread from the
     * dialog code and from done().
     */
    private void fehler(String text) {
        JOptionPane.showMessageDialog(fenster, text, "Dienstplan", JOptionPane.WARNING_MESSAGE);
    }
}
