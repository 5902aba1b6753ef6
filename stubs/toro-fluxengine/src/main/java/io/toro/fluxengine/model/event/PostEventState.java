// Stand-in for io.toro.fluxengine.model.event.PostEventState of the maker's flux engine (not served):
// what an event did to one run: whether it moved it, and to which state.
package io.toro.fluxengine.model.event;

public class PostEventState {
    private final boolean transitioned;
    private final String state;

    public PostEventState(boolean transitioned, String state) {
        this.transitioned = transitioned;
        this.state = state;
    }

    public boolean isTransitioned() {
        return transitioned;
    }

    public String getState() {
        return state;
    }
}
