package com.elvato.MitarbeiterVerwaltung.model;

/** Ein Mitarbeiter (Fahrer), wie ihn der Server liefert. */
public class Mitarbeiter {

    private int mitarbeiterNummer;
    private String name;
    private String standort;

    public int getMitarbeiterNummer() { return mitarbeiterNummer; }

    public String getName() { return name; }

    public String getStandort() { return standort; }
}
