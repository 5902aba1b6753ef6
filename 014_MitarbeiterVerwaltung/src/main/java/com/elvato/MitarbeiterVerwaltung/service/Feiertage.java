/*
 * Maps a date to the name of a nationwide German public holiday, or to null. Fixed days are
 * matched by month and day, and movable ones by their distance in days from Easter Sunday, which
 * ostersonntag computes for the date's year.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import java.time.LocalDate;
import java.time.MonthDay;

/** Bundesweite gesetzliche Feiertage in Deutschland, die beweglichen vom Ostersonntag aus berechnet. */
public final class Feiertage {

    private Feiertage() {}

    /** Name des Feiertags oder {@code null}. */
    public static String name(LocalDate d) {
        switch (MonthDay.from(d).toString()) {
            case "--01-01": return "Neujahr";
            case "--05-01": return "Tag der Arbeit";
            case "--10-03": return "Tag der Deutschen Einheit";
            case "--12-25": return "1. Weihnachtstag";
            case "--12-26": return "2. Weihnachtstag";
            default: break;
        }
        // In 2026 Easter falls on 5 April, so 14 May is +39 and 25 May is +50. Offset 0, Easter
        // Sunday itself, returns null.
        long tage = d.toEpochDay() - ostersonntag(d.getYear()).toEpochDay();
        if (tage == -2) return "Karfreitag";
        if (tage == 1) return "Ostermontag";
        if (tage == 39) return "Christi Himmelfahrt";
        if (tage == 50) return "Pfingstmontag";
        return null;
    }

    public static boolean ist(LocalDate d) {
        return name(d) != null;
    }

    /** Gregorianischer Ostersonntag (anonymer Algorithmus nach Meeus/Jones/Butcher). */
    static LocalDate ostersonntag(int jahr) {
        // For 2000: a = 5, h = 29, l = 3 and m = 0, so 29 + 3 + 114 = 146 gives month 146 / 31 = 4
        // and day 146 % 31 + 1 = 23.
        int a = jahr % 19, b = jahr / 100, c = jahr % 100, d = b / 4, e = b % 4;
        int f = (b + 8) / 25, g = (b - f + 1) / 3, h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 22 * l) / 451;
        int monat = (h + l - 7 * m + 114) / 31, tag = (h + l - 7 * m + 114) % 31 + 1;
        return LocalDate.of(jahr, monat, tag);
    }
}
