// Stand-in for io.toro.gloop.object.property.GloopChoicesObject of the maker's gloop library (not
// served): a gloop text property whose value must be one of its choices.
package io.toro.gloop.object.property;

public class GloopChoicesObject extends GloopString {
    public GloopChoicesObject() {
        setAllowOtherValues(false);
    }

    public GloopChoicesObject(String name) {
        super(name);
        setAllowOtherValues(false);
    }
}
