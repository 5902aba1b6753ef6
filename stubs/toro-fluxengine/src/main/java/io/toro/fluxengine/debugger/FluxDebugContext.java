// Stand-in for io.toro.fluxengine.debugger.FluxDebugContext of the maker's flux engine (not served):
// the debugger's view of a run: its id, current state, variables, status and breakpoints.
package io.toro.fluxengine.debugger;

import io.toro.gloop.object.property.GloopModel;

import java.util.LinkedHashSet;
import java.util.Set;

public class FluxDebugContext {
    private final long id;
    private String currentState;
    private GloopModel variableContext = new GloopModel("variables", true);
    private DebugStatus debugStatus = DebugStatus.SUSPENDED;
    private final Set<String> breakpoints = new LinkedHashSet<>();

    public FluxDebugContext(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public GloopModel getVariableContext() {
        return variableContext;
    }

    public void setVariableContext(GloopModel variableContext) {
        this.variableContext = variableContext;
    }

    public DebugStatus getDebugStatus() {
        return debugStatus;
    }

    public void setDebugStatus(DebugStatus debugStatus) {
        this.debugStatus = debugStatus;
    }

    public Set<String> getBreakpoints() {
        return breakpoints;
    }
}
