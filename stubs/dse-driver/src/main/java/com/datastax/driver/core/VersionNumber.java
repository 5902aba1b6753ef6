// Stand-in for the vendor driver's VersionNumber: handed on to the Apache driver's Version (which also reads a
// fourth, DSE patch number).
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.Version;

public class VersionNumber implements Comparable<VersionNumber> {
    private final Version version;

    private VersionNumber(Version version) {
        this.version = version;
    }

    static VersionNumber of(Version version) {
        return version == null ? null : new VersionNumber(version);
    }

    public static VersionNumber parse(String version) {
        return of(Version.parse(version));
    }

    /** The fourth number, or a negative number when there is none. */
    public int getDSEPatch() {
        return version.getDSEPatch();
    }

    @Override
    public int compareTo(VersionNumber other) {
        return version.compareTo(other.version);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VersionNumber && version.equals(((VersionNumber) other).version);
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }

    @Override
    public String toString() {
        return version.toString();
    }
}
