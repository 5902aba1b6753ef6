// Stand-in for io.toro.gloop.service.step.mapline.MaplineStep of the maker's gloop library (not
// served): copies the value at one path of the variables to another path.
package io.toro.gloop.service.step.mapline;

import io.toro.gloop.service.step.GloopStep;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class MaplineStep extends GloopStep {
    private final String[] from;
    private final String[] to;

    public MaplineStep(String[] from, String[] to) {
        this.from = from.clone();
        this.to = to.clone();
    }

    public String[] getFrom() {
        return from.clone();
    }

    public String[] getTo() {
        return to.clone();
    }

    @Override
    protected Map<String, Object> settings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("from", Arrays.asList(from));
        settings.put("to", Arrays.asList(to));
        return settings;
    }
}
