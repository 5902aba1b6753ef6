// Stand-in for io.toro.gloop.service.builder.MaplineStepBuilder of the maker's gloop library (not
// served): builds a map line from one path to another.
package io.toro.gloop.service.builder;

import io.toro.gloop.service.step.mapline.MaplineStep;

public class MaplineStepBuilder {
    private String[] from = new String[0];
    private String[] to = new String[0];

    public static MaplineStepBuilder New() {
        return new MaplineStepBuilder();
    }

    public MaplineStepBuilder from(String... from) {
        this.from = from;
        return this;
    }

    public MaplineStepBuilder to(String... to) {
        this.to = to;
        return this;
    }

    public MaplineStep build() {
        return new MaplineStep(from, to);
    }
}
