package io.toro.integrate.coder;

import java.util.regex.Pattern;

/**
 * Helpers of the web IDE.
 */
public final class CoderUtils {

    /**
     * A Java-identifier-like name (letters, digits, {@code _} and {@code $}, not starting with a
     * digit), usable as a file, directory, class or namespace segment on every platform.
     */
    private static final Pattern VALID_NAME = Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*");

    private CoderUtils() {
    }

    public static boolean isValidFileName(final String name) {
        return name != null && VALID_NAME.matcher(name).matches();
    }
}
