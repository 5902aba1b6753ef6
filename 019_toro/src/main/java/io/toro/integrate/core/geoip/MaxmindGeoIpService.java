/*
 * Locates a database file at a fixed path under the server home and downloads it from the URL in a
 * configuration property. isInitialized only checks that a regular file is there. initialize
 * streams the URL into a temporary file in the same directory, then moves it over the target, so
 * the target is replaced only once a download completes. initialize is synchronized, so two calls
 * on one instance do not download at once.
 */
package io.toro.integrate.core.geoip;

import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The MaxMind GeoIP database the tracker uses to place client addresses, kept in
 * {@code <home>/data/geoip/}; it is fetched from the URL in {@code geoip.database.url}.
 */
public class MaxmindGeoIpService {

    public static final String DATABASE_FILE = "GeoLite2-City.mmdb";

    public Path getDatabaseFile() {
        return ESBUtils.getHomePath().resolve("data").resolve("geoip").resolve(DATABASE_FILE);
    }

    public boolean isInitialized() {
        return Files.isRegularFile(getDatabaseFile());
    }

    /** Fetches the database from {@code geoip.database.url}. */
    public synchronized void initialize() {
        String url = PropertiesManager.getProperty("geoip.database.url");
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalStateException("Property geoip.database.url is not set: no GeoIP database to fetch");
        }
        Path target = getDatabaseFile();
        try {
            Files.createDirectories(target.getParent());
            Path temporary = Files.createTempFile(target.getParent(), DATABASE_FILE, ".part");
            try {
                try (InputStream in = new URL(url.trim()).openStream()) {
                    Files.copy(in, temporary, StandardCopyOption.REPLACE_EXISTING);
                }
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // After a successful move the temporary file is gone and this does nothing; after
                // a failed download it removes the partial file.
                Files.deleteIfExists(temporary);
            }
        } catch (IOException e) {
            // A malformed URL raises an IOException too, so it also ends up here.
            throw new ToroRuntimeException("Unable to fetch the GeoIP database from " + url, e);
        }
    }
}
