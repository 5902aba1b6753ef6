// Stand-in for io.toro.gloop.exception.GloopModelNotFoundException of the maker's gloop library (not served): no saved gloop model has the asked name.
package io.toro.gloop.exception;

public class GloopModelNotFoundException extends GloopException {
    public GloopModelNotFoundException(String message) {
        super(message);
    }

    public GloopModelNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
