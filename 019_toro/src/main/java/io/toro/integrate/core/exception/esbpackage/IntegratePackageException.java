/*
 * Checked base of the package exceptions; each constructor passes its arguments straight to the
 * server's checked exception.
 */
package io.toro.integrate.core.exception.esbpackage;

import io.toro.integrate.core.exception.ToroException;

public class IntegratePackageException extends ToroException {

    public IntegratePackageException(String message) {
        super(message);
    }

    public IntegratePackageException(Throwable cause) {
        super(cause);
    }

    public IntegratePackageException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Formats only when arguments are given, e.g. ("Package %s", "demo") gives "Package demo".
     */
    public IntegratePackageException(String message, Object... args) {
        super(message, args);
    }
}
