// Stand-in for io.toro.fluxengine.exception.runtime.FluxRuntimeException of the maker's flux engine
// (not served): a flux could not be run or steered.
package io.toro.fluxengine.exception.runtime;

public class FluxRuntimeException extends RuntimeException {
    public FluxRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
