package io.toro.integrate.logging;

/**
 * Cleans a log line before it is shown (e.g. hides secrets).
 */
public interface LogSanitizer {

    String sanitize(String line);
}
