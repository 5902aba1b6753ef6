// Stand-in for io.toro.gloop.object.builder.GloopStringBuilder of the maker's gloop library (not
// served): builds a text property.
package io.toro.gloop.object.builder;

import io.toro.gloop.object.property.GloopString;

import java.util.Arrays;
import java.util.Collection;

public class GloopStringBuilder extends GloopObjectBuilder<GloopStringBuilder, GloopString> {
    private GloopStringBuilder(String name) {
        super(new GloopString(name));
    }

    public static GloopStringBuilder New(String name) {
        return new GloopStringBuilder(name);
    }

    public GloopStringBuilder choices(String... choices) {
        return choices(Arrays.asList(choices));
    }

    public GloopStringBuilder choices(Collection<String> choices) {
        for (String choice : choices) {
            object.addChoice(choice);
        }
        return this;
    }

    public GloopStringBuilder allowOtherValues(boolean allowOtherValues) {
        object.setAllowOtherValues(allowOtherValues);
        return this;
    }
}
