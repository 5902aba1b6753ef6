package io.toro.integrate.core.service.util;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;
import java.security.CodeSource;

/**
 * Compilation helpers.
 */
public final class CompilerUtils {

    private CompilerUtils() {
    }

    /** Where a class was loaded from (its jar or class directory), or its name when unknown. */
    public static String getClassLocation(Class<?> type) {
        CodeSource source = type.getProtectionDomain() == null ? null : type.getProtectionDomain().getCodeSource();
        URL location = source == null ? null : source.getLocation();
        if (location == null) {
            return type.getName();
        }
        try {
            return Paths.get(location.toURI()).toString();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return location.toString();
        }
    }
}
