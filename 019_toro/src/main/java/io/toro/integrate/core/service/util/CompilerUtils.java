package io.toro.integrate.core.service.util;

import java.net.URL;
import java.security.CodeSource;

/**
 * Compilation helpers.
 */
public final class CompilerUtils {

    private CompilerUtils() {
    }

    /** Where a class was loaded from (its jar or class directory), or null when unknown. */
    public static URL getClassLocation(Class<?> type) {
        CodeSource source = type.getProtectionDomain() == null ? null : type.getProtectionDomain().getCodeSource();
        return source == null ? null : source.getLocation();
    }
}
