// Stand-in for io.toro.fluxengine.debugger.FluxDebugger of the maker's flux engine (not served): the
// debug contexts of runs being debugged, their breakpoints and stepping. This stand-in's engine runs
// no fluxes (see FluxManager), so no run is ever there to debug: asking for one says so.
package io.toro.fluxengine.debugger;

import io.toro.fluxengine.exception.runtime.FluxRuntimeException;
import io.toro.fluxengine.model.event.FluxEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FluxDebugger {
    private final Map<Long, FluxDebugContext> contexts = new ConcurrentHashMap<>();

    public Collection<FluxDebugContext> getContexts() {
        return new ArrayList<>(contexts.values());
    }

    /** The debug context of the run; null when it is not being debugged. */
    public FluxDebugContext getFluxContext(long id) {
        return contexts.get(id);
    }

    public void step(StepType stepType, long id) {
        FluxDebugContext context = require(id);
        context.setDebugStatus(stepType == StepType.SUSPEND ? DebugStatus.SUSPENDED : DebugStatus.RESUMED);
    }

    public void setBreakpoint(long id, String stateName, boolean enabled) {
        FluxDebugContext context = require(id);
        if (enabled) {
            context.getBreakpoints().add(stateName);
        } else {
            context.getBreakpoints().remove(stateName);
        }
    }

    public FluxDebugContext attach(long id, boolean suspend) {
        return require(id);
    }

    public Object sendDebugEvent(long id, FluxEvent event) {
        require(id);
        throw new FluxRuntimeException("Cannot send event '" + event.getEvent() + "': this server has no flux engine to run fluxes", null);
    }

    private FluxDebugContext require(long id) {
        FluxDebugContext context = contexts.get(id);
        if (context == null) {
            throw new FluxRuntimeException("No flux run " + id + " is being debugged: this server has no flux engine to run fluxes", null);
        }
        return context;
    }
}
