// Stand-in for io.toro.fluxengine.model.Flux of the maker's flux engine (not served): a flux, a state
// machine saved as JSON (".flux"): {"name", "initialState", "states": [{"name", "service", "end",
// "transitions": [{"event", "target"}]}], "security": ["ROLE_…"]} (the roles that may run it;
// anyone when empty).
package io.toro.fluxengine.model;

import java.util.ArrayList;
import java.util.List;

public class Flux {
    private String name;
    private String description;
    private String initialState;
    private List<FluxState> states = new ArrayList<>();
    private List<String> security = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInitialState() {
        return initialState;
    }

    public void setInitialState(String initialState) {
        this.initialState = initialState;
    }

    public List<FluxState> getStates() {
        return states;
    }

    public void setStates(List<FluxState> states) {
        this.states = states == null ? new ArrayList<FluxState>() : states;
    }

    public List<String> getSecurity() {
        return security;
    }

    public void setSecurity(List<String> security) {
        this.security = security == null ? new ArrayList<String>() : security;
    }

    public FluxState getStateByName(String stateName) {
        for (FluxState state : states) {
            if (stateName.equals(state.getName())) {
                return state;
            }
        }
        return null;
    }
}
