// Stand-in for io.toro.gloop.object.builder.GloopIntegerBuilder of the maker's gloop library (not
// served): builds an integer property.
package io.toro.gloop.object.builder;

import io.toro.gloop.object.property.GloopInteger;

public class GloopIntegerBuilder extends GloopObjectBuilder<GloopIntegerBuilder, GloopInteger> {
    private GloopIntegerBuilder(String name) {
        super(new GloopInteger(name));
    }

    public static GloopIntegerBuilder New(String name) {
        return new GloopIntegerBuilder(name);
    }

    public GloopIntegerBuilder min(Integer min) {
        object.setMin(min);
        return this;
    }

    public GloopIntegerBuilder max(Integer max) {
        object.setMax(max);
        return this;
    }
}
