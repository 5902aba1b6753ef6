package io.toro.integrate.core.exception;

/**
 * Checked exception of the integration server; the message may be a {@link String#format} pattern.
 */
public class ToroException extends Exception {

    public ToroException(String message) {
        super(message);
    }

    public ToroException(Throwable cause) {
        super(cause);
    }

    public ToroException(String message, Throwable cause) {
        super(message, cause);
    }

    public ToroException(String message, Object... args) {
        super(args == null || args.length == 0 ? message : String.format(message, args));
    }
}
