package com.elvato.MitarbeiterVerwaltung.gui;

import java.awt.Color;

/** Kalender der Abwesenheiten; hier nur seine Farbe für genehmigten Urlaub, die der Dienstplan nutzt. */
public final class KalenderPanel {

    public static final Color URLAUB = new Color(76, 175, 80);

    private KalenderPanel() {}
}
