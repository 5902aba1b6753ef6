/*
 * Package exception for a malformed package; message only, and the base class of the name
 * exception.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageFormatException extends IntegratePackageException {

    public PackageFormatException(String message) {
        super(message);
    }
}
