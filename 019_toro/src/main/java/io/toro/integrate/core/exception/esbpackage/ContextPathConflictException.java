/*
 * Package exception signalling a context path conflict; it carries only a message.
 */
package io.toro.integrate.core.exception.esbpackage;

public class ContextPathConflictException extends IntegratePackageException {

    public ContextPathConflictException(String message) {
        super(message);
    }
}
