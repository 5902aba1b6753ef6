/*
 * Package exception for a missing package, with either a default message or one supplied by the
 * caller.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageNotFoundException extends IntegratePackageException {

    public PackageNotFoundException() {
        super("Integrate Package not found");
    }

    public PackageNotFoundException(String message) {
        super(message);
    }
}
