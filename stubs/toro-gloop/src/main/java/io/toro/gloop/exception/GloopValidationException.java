// Stand-in for io.toro.gloop.exception.GloopValidationException of the maker's gloop library (not served): a value does not fit its gloop property.
package io.toro.gloop.exception;

public class GloopValidationException extends GloopException {
    public GloopValidationException(String message) {
        super(message);
    }

    public GloopValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
