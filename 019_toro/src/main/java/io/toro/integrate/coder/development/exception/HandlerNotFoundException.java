package io.toro.integrate.coder.development.exception;

/**
 * No coder handler takes the requested kind of file.
 */
public class HandlerNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public HandlerNotFoundException(final String message) {
        super(message);
    }
}
