// Stand-in for io.toro.fluxengine.model.event.FluxEventSummary of the maker's flux engine (not
// served): what an event sent to all waiting runs did: how many got it and how many moved.
package io.toro.fluxengine.model.event;

public class FluxEventSummary {
    private final int received;
    private final int transitioned;

    public FluxEventSummary(int received, int transitioned) {
        this.received = received;
        this.transitioned = transitioned;
    }

    public int getReceived() {
        return received;
    }

    public int getTransitioned() {
        return transitioned;
    }
}
