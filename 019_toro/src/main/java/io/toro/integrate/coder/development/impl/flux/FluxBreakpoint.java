package io.toro.integrate.coder.development.impl.flux;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.integrate.coder.development.debugging.Breakpoint;

/**
 * A breakpoint on a state of a flux, read from {@code {"stateName": "..."}}.
 */
public class FluxBreakpoint implements Breakpoint {

    private final String stateName;

    @JsonCreator
    public FluxBreakpoint(@JsonProperty(value = "stateName", required = true) final String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }
}
