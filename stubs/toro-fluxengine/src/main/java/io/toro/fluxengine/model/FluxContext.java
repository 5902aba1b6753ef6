// Stand-in for io.toro.fluxengine.model.FluxContext of the maker's flux engine (not served): a run of
// a flux: its id, flux name, input, status, current state, next run time and what each state did.
package io.toro.fluxengine.model;

import io.toro.fluxengine.constant.FluxStatus;
import io.toro.fluxengine.debugger.FluxStateContext;
import io.toro.gloop.object.property.GloopModel;

import java.util.ArrayList;
import java.util.List;

public class FluxContext {
    private long id;
    private String fluxName;
    private GloopModel input = new GloopModel("input", true);
    private FluxStatus status = FluxStatus.PENDING;
    private String currentState;
    private long nextRun;
    private boolean debugged;
    private List<FluxStateContext> stateContexts = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFluxName() {
        return fluxName;
    }

    public void setFluxName(String fluxName) {
        this.fluxName = fluxName;
    }

    public GloopModel getInput() {
        return input;
    }

    public void setInput(GloopModel input) {
        this.input = input;
    }

    public FluxStatus getStatus() {
        return status;
    }

    public void setStatus(FluxStatus status) {
        this.status = status;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public long getNextRun() {
        return nextRun;
    }

    public void setNextRun(long nextRun) {
        this.nextRun = nextRun;
    }

    public boolean isDebugged() {
        return debugged;
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public List<FluxStateContext> getStateContexts() {
        return stateContexts;
    }

    public void setStateContexts(List<FluxStateContext> stateContexts) {
        this.stateContexts = stateContexts;
    }

    /** What the run did in the named state (the latest visit); null when it has not been there. */
    public FluxStateContext getStateContext(String stateName) {
        for (int i = stateContexts.size() - 1; i >= 0; i--) {
            if (stateContexts.get(i).getName().equals(stateName)) {
                return stateContexts.get(i);
            }
        }
        return null;
    }
}
