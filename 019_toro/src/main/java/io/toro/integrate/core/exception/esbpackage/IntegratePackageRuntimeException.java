/*
 * Unchecked package exception whose only constructor takes a plain message, with no format
 * arguments.
 */
package io.toro.integrate.core.exception.esbpackage;

import io.toro.integrate.core.exception.ToroRuntimeException;

public class IntegratePackageRuntimeException extends ToroRuntimeException {

    public IntegratePackageRuntimeException(String message) {
        super(message);
    }
}
