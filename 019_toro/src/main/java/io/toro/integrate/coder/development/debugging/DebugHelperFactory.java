/*
 * Declares a factory that builds Debuggable and Breakpoint objects from raw request data. It also
 * declares an unchecked exception that wraps the cause when something cannot be debugged.
 */
package io.toro.integrate.coder.development.debugging;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

public interface DebugHelperFactory {
    public static class UndebuggableException extends RuntimeException {
        private static final long serialVersionUID = -3763303115771439680L;

        public UndebuggableException(Throwable cause) {
            super(cause);
        }
    }

    default Debuggable createDebuggable(final String id, final String runArgs, final Object runArgsBody) {
        // Delegates with a null ESBPackage, so the four-argument form has to handle a missing
        // package.
        return createDebuggable(id, null, runArgs, runArgsBody);
    }

    public Debuggable createDebuggable(String id, ESBPackage esbPackage, final String runArgs, final Object runArgsBody);

    public Breakpoint createBreakpoint(Object breakpointRequest);
}
