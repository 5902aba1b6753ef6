// Stand-in for io.toro.fluxengine.model.event.FluxEvent of the maker's flux engine (not served): an
// event sent to waiting fluxes, with its data.
package io.toro.fluxengine.model.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class FluxEvent {
    private String event;
    private Map<String, Object> data = new LinkedHashMap<>();

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
