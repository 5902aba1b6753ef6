// Stand-in for io.toro.gloop.exception.GloopException of the maker's gloop library (not served):
// a gloop model, service or step failed.
package io.toro.gloop.exception;

public class GloopException extends RuntimeException {
    public GloopException(String message) {
        super(message);
    }

    public GloopException(String message, Throwable cause) {
        super(message, cause);
    }

    public GloopException(Throwable cause) {
        super(cause);
    }
}
