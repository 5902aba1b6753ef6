/*
 * Holds the server settings in memory and in one properties file under the home's conf directory.
 * Readers use the volatile field without locking. initialise, putProperty, deleteProperty and
 * saveProperties are synchronized and build a complete new Properties before swapping it in, so a
 * reader never sees a half-changed set. The file is written before the in-memory set is replaced,
 * so a failed write leaves the old settings in memory.
 */
package io.toro.integrate.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * The server settings, kept in {@code <home>/conf/toro-integrate.properties}. Every change is
 * written back to that file at once.
 */
public final class PropertiesManager {

    public static final String PROPERTIES_FILE = "toro-integrate.properties";

    private static volatile Properties properties = new Properties();

    private PropertiesManager() {
    }

    public static Path getPropertiesFile() {
        return ESBUtils.getHomePath().resolve("conf").resolve(PROPERTIES_FILE);
    }

    /** (Re)reads the properties file; false when it does not exist. */
    public static synchronized boolean initialise() throws IOException {
        Path file = getPropertiesFile();
        if (!Files.isRegularFile(file)) {
            return false;
        }
        // Loading into a fresh object means a read failure leaves the current settings untouched.
        Properties loaded = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            loaded.load(reader);
        }
        properties = loaded;
        return true;
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static int getIntProperty(String key, int defaultValue) {
        String value = properties.getProperty(key);
        // Blank or unparsable values fall back to the default: " 42 " gives 42, while "4x" gives
        // the default.
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A copy of the current properties. */
    public static Properties getProperties() {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }

    public static synchronized void putProperty(String key, String value) throws IOException {
        // This works on a copy, so the live set changes only after the file is written; a null
        // value throws NullPointerException from Properties.
        Properties changed = getProperties();
        changed.setProperty(key, value);
        store(changed);
    }

    public static synchronized void deleteProperty(String key) throws IOException {
        Properties changed = getProperties();
        changed.remove(key);
        store(changed);
    }

    /**
     * Replaces the properties file with the content read from the stream (kept as written, with
     * its comments) and takes its properties.
     */
    public static synchronized void saveProperties(InputStream in) throws IOException {
        byte[] content = IOUtils.toByteArray(in);
        Properties loaded = new Properties();
        // The content is parsed before the file is written, so content that Properties cannot load
        // leaves the file as it was.
        loaded.load(new InputStreamReader(new ByteArrayInputStream(content), StandardCharsets.UTF_8));
        Path file = getPropertiesFile();
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        properties = loaded;
    }

    public static void writeTo(OutputStream out) throws IOException {
        Path file = getPropertiesFile();
        if (Files.isRegularFile(file)) {
            Files.copy(file, out);
        } else {
            // When there is no file, the in-memory settings are serialised instead.
            properties.store(out, null);
        }
        // The stream is flushed but left open for the caller.
        out.flush();
    }

    private static void store(Properties changed) throws IOException {
        Path file = getPropertiesFile();
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            // Properties.store rewrites the whole file from the map, so the comments and order of
            // the previous file are not kept.
            changed.store(writer, null);
        }
        properties = changed;
    }
}
