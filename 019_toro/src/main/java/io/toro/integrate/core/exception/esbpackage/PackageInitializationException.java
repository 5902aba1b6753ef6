/*
 * Checked exception listing the package components that failed to initialise.
 */
package io.toro.integrate.core.exception.esbpackage;

import io.toro.integrate.core.esbpackage.model.PackageComponent;

import java.util.Arrays;

/**
 * One or more components of a package failed to initialise.
 */
public class PackageInitializationException extends IntegratePackageException {

    /**
     * Transient, so it is null after a Java serialization round trip; getComponents returns this
     * same array without copying it.
     */
    private final transient PackageComponent[] components;

    public PackageInitializationException(PackageComponent[] components) {
        // Each component prints its type and any failure, e.g. "[CLASSLOADER, SPRING_CONTEXT
        // (failed: boom)]".
        super("Integrate Package components failed to initialize: " + Arrays.toString(components));
        this.components = components;
    }

    public PackageComponent[] getComponents() {
        return components;
    }
}
