package com.elvato.MitarbeiterVerwaltung.service;

import java.io.File;

/** Wo die App liegt: als jpackage-Installation setzt der Starter {@code jpackage.app-path}. */
public final class AppPfade {

    private AppPfade() {}

    public static boolean installiert() {
        return System.getProperty("jpackage.app-path") != null;
    }

    /** Ordner des Starters der installierten App, sonst das Arbeitsverzeichnis. */
    public static File basis() {
        return installiert()
                ? new File(System.getProperty("jpackage.app-path")).getAbsoluteFile().getParentFile()
                : new File(System.getProperty("user.dir"));
    }
}
