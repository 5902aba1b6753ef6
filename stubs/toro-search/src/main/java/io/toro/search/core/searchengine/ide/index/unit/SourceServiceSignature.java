// Stand-in for io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature of the maker's
// search library (not served): a service a source offers: its name and the names and types of its
// inputs and its output.
package io.toro.search.core.searchengine.ide.index.unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SourceServiceSignature {
    private final String name;
    private final List<String> inputs;
    private final List<String> outputs;

    /**
     * @param inputs  "name:type" of each input
     * @param outputs "name:type" (or the type) of each output
     */
    public SourceServiceSignature(String name, List<String> inputs, List<String> outputs) {
        this.name = name;
        this.inputs = inputs == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(inputs));
        this.outputs = outputs == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(outputs));
    }

    public String getName() {
        return name;
    }

    public List<String> getInputs() {
        return inputs;
    }

    public List<String> getOutputs() {
        return outputs;
    }
}
