/*
 * Package exception that refuses changes to system packages, with either a default message or one
 * supplied by the caller.
 */
package io.toro.integrate.core.exception.esbpackage;

public class UnmodifiableSystemPackageException extends IntegratePackageException {

    public UnmodifiableSystemPackageException() {
        super("System Integrate Packages cannot be modified");
    }

    public UnmodifiableSystemPackageException(String message) {
        super(message);
    }
}
