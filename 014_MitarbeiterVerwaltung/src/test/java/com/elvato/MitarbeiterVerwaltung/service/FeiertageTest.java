/*
 * Checks Feiertage against known dates: movable holidays in early and late Easter years, the
 * Easter computation itself, and fixed holidays, along with nearby dates that must not match.
 */
package com.elvato.MitarbeiterVerwaltung.service;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class FeiertageTest {

    @Test
    void berechnetDieBeweglichenFeiertageVomOstersonntag() {
        // Easter 2024 fell on 31 March, so Easter Monday falls in April.
        assertEquals("Ostermontag", Feiertage.name(LocalDate.of(2024, 4, 1)));
        assertEquals("Ostermontag", Feiertage.name(LocalDate.of(2025, 4, 21)));
        assertEquals("Ostermontag", Feiertage.name(LocalDate.of(2019, 4, 22)));   // late Easter
        assertEquals("Karfreitag", Feiertage.name(LocalDate.of(2008, 3, 21)));    // early Easter
        assertEquals("Christi Himmelfahrt", Feiertage.name(LocalDate.of(2026, 5, 14)));
        assertEquals("Pfingstmontag", Feiertage.name(LocalDate.of(2026, 5, 25)));
        // These years test ostersonntag directly; it is package-private and reachable because the
        // test shares its package.
        assertEquals(LocalDate.of(2000, 4, 23), Feiertage.ostersonntag(2000));
        assertEquals(LocalDate.of(1981, 4, 19), Feiertage.ostersonntag(1981));
    }

    @Test
    void kenntDieFestenFeiertageUndSonstNichts() {
        assertEquals("Neujahr", Feiertage.name(LocalDate.of(2027, 1, 1)));
        assertEquals("Tag der Arbeit", Feiertage.name(LocalDate.of(2027, 5, 1)));
        assertEquals("Tag der Deutschen Einheit", Feiertage.name(LocalDate.of(2027, 10, 3)));
        assertEquals("2. Weihnachtstag", Feiertage.name(LocalDate.of(2027, 12, 26)));
        assertNull(Feiertage.name(LocalDate.of(2025, 4, 20)));   // Easter Sunday is a Sunday, not a holiday here
        // 22 April 2025 is the Tuesday after Easter Monday, offset 2, which no case covers.
        assertFalse(Feiertage.ist(LocalDate.of(2025, 4, 22)));
        assertTrue(Feiertage.ist(LocalDate.of(2025, 4, 18)));
    }
}
