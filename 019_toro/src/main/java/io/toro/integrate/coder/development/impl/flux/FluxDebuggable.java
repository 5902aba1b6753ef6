/*
 * Wraps a non-null flux execution request for the debugger, and shows the request's flux name in
 * toString.
 */
package io.toro.integrate.coder.development.impl.flux;

import com.google.common.base.Preconditions;

import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.integrate.coder.development.debugging.Debuggable;

/**
 * A flux run asked for under the debugger.
 */
public class FluxDebuggable implements Debuggable {

    private final FluxExecutionRequest debugRequest;

    public FluxDebuggable(final FluxExecutionRequest debugRequest) {
        // A null request throws NullPointerException with "null request" right here, so toString
        // never meets a null request.
        this.debugRequest = Preconditions.checkNotNull(debugRequest, "null request");
    }

    public FluxExecutionRequest getDebugRequest() {
        return debugRequest;
    }

    @Override
    public String toString() {
        return "FluxDebuggable[" + debugRequest.getFluxName() + "]";
    }
}
