/*
 * Unchecked counterpart of the server's checked exception, taking optional String.format
 * arguments.
 */
package io.toro.integrate.core.exception;

/**
 * Unchecked exception of the integration server; the message may be a {@link String#format} pattern.
 */
public class ToroRuntimeException extends RuntimeException {

    public ToroRuntimeException(String message) {
        super(message);
    }

    public ToroRuntimeException(Throwable cause) {
        super(cause);
    }

    public ToroRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ToroRuntimeException(String message, Throwable cause, Object... args) {
        // Without arguments the message is kept verbatim, so "100% done" stays intact; with
        // arguments, "Package %s failed" and "demo" give "Package demo failed".
        super(args == null || args.length == 0 ? message : String.format(message, args), cause);
    }

    public ToroRuntimeException(String message, Object... args) {
        super(args == null || args.length == 0 ? message : String.format(message, args));
    }
}
