// Stand-in for io.toro.fluxengine.model.FluxExecutionRequest of the maker's flux engine (not served):
// a request to run a flux: its name, input, whether it is debugged and how a debugged run starts.
package io.toro.fluxengine.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.fluxengine.debugger.StepType;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopModel;

import java.util.Map;

public class FluxExecutionRequest {
    private String fluxName;
    private Object input;
    private boolean debugged;
    private StepType startStep;

    /** @param input a model, a map of values, or null (an empty model) */
    @JsonCreator
    public FluxExecutionRequest(@JsonProperty("input") Object input) {
        setInput(input);
    }

    public String getFluxName() {
        return fluxName;
    }

    public void setFluxName(String fluxName) {
        this.fluxName = fluxName;
    }

    public Object getInput() {
        return input;
    }

    public final void setInput(Object input) {
        if (input == null) {
            this.input = new GloopModel("input", true);
        } else if (input instanceof Map) {
            this.input = GloopObjectUtils.propertyFor("input", input);
        } else {
            this.input = input;
        }
    }

    @JsonIgnore
    public GloopModel getInputAsGloopModel() {
        if (!(input instanceof GloopModel)) {
            throw new IllegalStateException("The input of flux '" + fluxName + "' is not a model");
        }
        return (GloopModel) input;
    }

    public boolean isDebugged() {
        return debugged;
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public StepType getStartStep() {
        return startStep;
    }

    public void setStartStep(StepType startStep) {
        this.startStep = startStep;
    }
}
