package com.elvato.MitarbeiterVerwaltung.model;

/** Ein Firmenwagen, wie ihn der Server liefert. */
public class Auto {

    private String kennzeichen;

    public String getKennzeichen() { return kennzeichen; }
}
