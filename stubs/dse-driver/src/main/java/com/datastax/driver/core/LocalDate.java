// Stand-in for the vendor driver's LocalDate: a CQL date value, read from the Apache driver's java.time.LocalDate.
package com.datastax.driver.core;

import java.util.concurrent.TimeUnit;

public class LocalDate {
    private final long daysSinceEpoch;

    LocalDate(java.time.LocalDate date) {
        this.daysSinceEpoch = date.toEpochDay();
    }

    public long getMillisSinceEpoch() {
        return TimeUnit.DAYS.toMillis(daysSinceEpoch);
    }
}
