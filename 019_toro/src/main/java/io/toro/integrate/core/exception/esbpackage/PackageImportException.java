/*
 * Package exception for a failed import, with a message and, optionally, the underlying cause.
 */
package io.toro.integrate.core.exception.esbpackage;

public class PackageImportException extends IntegratePackageException {

    public PackageImportException(String message) {
        super(message);
    }

    public PackageImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
