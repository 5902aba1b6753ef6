// Stand-in for io.toro.fluxengine.validator.error.FluxDefinitionError of the maker's flux engine (not
// served): a fault in a flux definition and the state or transition at fault.
package io.toro.fluxengine.validator.error;

public class FluxDefinitionError {
    private final String message;
    private final Object offender;

    public FluxDefinitionError(String message, Object offender) {
        this.message = message;
        this.offender = offender;
    }

    public String getMessage() {
        return message;
    }

    public Object getOffender() {
        return offender;
    }
}
