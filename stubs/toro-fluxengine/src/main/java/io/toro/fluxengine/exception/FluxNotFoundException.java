// Stand-in for io.toro.fluxengine.exception.FluxNotFoundException of the maker's flux engine (not
// served): no flux (or run) has the asked name or id.
package io.toro.fluxengine.exception;

public class FluxNotFoundException extends Exception {
    public FluxNotFoundException(Object nameOrId) {
        super("No flux found: " + nameOrId);
    }
}
