// Stand-in for io.toro.fluxengine.model.FluxStateTransition of the maker's flux engine (not served):
// on an event, a state moves on to a target state.
package io.toro.fluxengine.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FluxStateTransition {
    private String event;
    private String target;
    private FluxState state;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /** The name of the state moved to. */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /** The state this transition leaves. */
    @JsonIgnore
    public FluxState getState() {
        return state;
    }

    void setState(FluxState state) {
        this.state = state;
    }
}
