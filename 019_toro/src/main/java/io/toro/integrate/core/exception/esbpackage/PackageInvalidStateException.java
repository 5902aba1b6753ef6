/*
 * Package exception for a package in the wrong state, carrying a message.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageInvalidStateException extends IntegratePackageException {

    public PackageInvalidStateException(String message) {
        super(message);
    }
}
