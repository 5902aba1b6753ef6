package io.toro.integrate;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

/**
 * The {@code esb} object of the script console. It knows the package the current thread's script
 * runs for.
 */
public class GroovyMethods {

    private static final ThreadLocal<ESBPackage> CURRENT_PACKAGE = new ThreadLocal<>();

    public static void setPackage(final ESBPackage esbPackage) {
        CURRENT_PACKAGE.set(esbPackage);
    }

    public static void removePackage() {
        CURRENT_PACKAGE.remove();
    }

    public ESBPackage getPackage() {
        return CURRENT_PACKAGE.get();
    }
}
