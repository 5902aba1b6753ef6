/*
 * Picks a debugger from an injected list and also acts as a composite DebugHelperFactory over
 * other factories. Lookups by debuggable or by id return the first debugger whose canDebug answers
 * true, so list order decides which debugger wins when several match. The creation methods ask
 * each factory in turn and return the first non-null result. They throw
 * UnsupportedOperationException when every factory returns null.
 */
package io.toro.integrate.coder.development.debugging;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Provides {@link Debugger} by matching debuggable Id with a provided list of
 * debuggers
 *
 */
public final class DebuggerProvider implements DebugHelperFactory {
    /**
     * Kept as the given reference, and its order matters because lookups stop at the first match.
     */
    private final List<Debugger> debuggers;
    private final List<DebugHelperFactory> debuggableFactories;

    /**
     * Constructs with given list of {@link Debugger}
     *
     * @param debugger
     */
    public DebuggerProvider(List<Debugger> debugger, List<DebugHelperFactory> debuggableFactories) {
        // Both lists are required: a null list fails at once with a NullPointerException carrying
        // the given message.
        debuggers = Preconditions.checkNotNull(debugger, "null debuggers");
        this.debuggableFactories = Preconditions.checkNotNull(debuggableFactories, "null debuggable factory");
    }

    public Optional<Debugger> getDebugger(Debuggable debuggable) {
        // Returns an empty Optional when no debugger matches or the list is empty.
        return debuggers.stream().filter(d -> d.canDebug(debuggable)).findFirst();

    }

    public Optional<Debugger> getDebugger(String id) {
        return debuggers.stream().filter(d -> d.canDebug(id)).findFirst();
    }

    /**
     * Returns all debuggers
     */
    public List<Debugger> getDebuggers() {
        // Read-only view, so changes to the backing list stay visible through it.
        return Collections.unmodifiableList(debuggers);
    }

    @Override
    public Debuggable createDebuggable(String id, ESBPackage esbPackage, String runArgs, Object runArgsBody) {
        // A factory signals that the request is not its own by returning null. If the first
        // factory returns null and the second returns a Debuggable, the second one's result is
        // used and later factories are never called.
        for (DebugHelperFactory debuggableFactory : debuggableFactories) {
            Debuggable db = debuggableFactory.createDebuggable(id, esbPackage, runArgs, runArgsBody);
            if (db != null) {
                return db;
            }
        }

        String error = new StringBuilder().append("No debug helper factory capable of constructing debuggable object")
                .append(" from type=").append(id).append(", service=").append(runArgs).append(", body=")
                .append(runArgsBody).toString();
        throw new UnsupportedOperationException(error);
    }

    @Override
    public Breakpoint createBreakpoint(Object breakpointRequest) {
        // Same first-non-null rule as createDebuggable, so an empty factory list always ends in
        // the exception below.
        for (DebugHelperFactory debuggableFactory : debuggableFactories) {
            Breakpoint bp = debuggableFactory.createBreakpoint(breakpointRequest);
            if (bp != null) {
                return bp;
            }
        }

        String error = new StringBuilder().append("No debug helper factory capable of constructing breakpoint")
                .append(" from payload=").append(breakpointRequest).toString();
        throw new UnsupportedOperationException(error);
    }
}
