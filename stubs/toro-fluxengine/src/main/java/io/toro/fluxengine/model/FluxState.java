// Stand-in for io.toro.fluxengine.model.FluxState of the maker's flux engine (not served): a state of
// a flux: its name, the service it runs and its transitions.
package io.toro.fluxengine.model;

import java.util.ArrayList;
import java.util.List;

public class FluxState {
    private String name;
    private String service;
    private boolean end;
    private List<FluxStateTransition> transitions = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<FluxStateTransition> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<FluxStateTransition> transitions) {
        this.transitions = transitions == null ? new ArrayList<FluxStateTransition>() : transitions;
        for (FluxStateTransition transition : this.transitions) {
            transition.setState(this);
        }
    }

    public FluxStateTransition getFluxStateTransitionByEvent(String event) {
        for (FluxStateTransition transition : transitions) {
            if (event.equals(transition.getEvent())) {
                return transition;
            }
        }
        return null;
    }
}
