// Stand-in for io.toro.gloop.exception.GloopServiceNotFoundException of the maker's gloop library (not served): no gloop service has the asked name.
package io.toro.gloop.exception;

public class GloopServiceNotFoundException extends GloopException {
    public GloopServiceNotFoundException(String message) {
        super(message);
    }

    public GloopServiceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
