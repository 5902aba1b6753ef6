/*
 * Package exception for a package that already exists; message only.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageAlreadyExistException extends IntegratePackageException {

    public PackageAlreadyExistException(String message) {
        super(message);
    }
}
