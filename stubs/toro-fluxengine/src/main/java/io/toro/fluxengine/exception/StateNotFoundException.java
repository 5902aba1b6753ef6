// Stand-in for io.toro.fluxengine.exception.StateNotFoundException of the maker's flux engine (not
// served): a flux has no state of the asked name.
package io.toro.fluxengine.exception;

public class StateNotFoundException extends RuntimeException {
    public StateNotFoundException(String fluxName, String stateName) {
        super("Flux '" + fluxName + "' has no state '" + stateName + "'");
    }
}
