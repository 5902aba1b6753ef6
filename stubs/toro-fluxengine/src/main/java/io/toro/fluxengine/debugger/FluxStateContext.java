// Stand-in for io.toro.fluxengine.debugger.FluxStateContext of the maker's flux engine (not served):
// what a run of a flux did in one state: the state's name, its input and its output.
package io.toro.fluxengine.debugger;

import io.toro.gloop.object.property.GloopModel;

public class FluxStateContext {
    private String name;
    private GloopModel input;
    private GloopModel output;

    public FluxStateContext() {
    }

    public FluxStateContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GloopModel getInput() {
        return input;
    }

    public void setInput(GloopModel input) {
        this.input = input;
    }

    public GloopModel getOutput() {
        return output;
    }

    public void setOutput(GloopModel output) {
        this.output = output;
    }
}
