// Stand-in for io.toro.gloop.service.AbstractGloopService of the maker's gloop library (not
// served): a gloop service: its name, comments, input and output models and steps. Running a
// service is the gloop engine's work, and this stand-in has no engine: invokeService says so.
package io.toro.gloop.service;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.GloopStep;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGloopService {
    private String name;
    private String comments;
    private GloopModel input = new GloopModel("input");
    private GloopModel output = new GloopModel("output");
    private final List<GloopStep> steps = new ArrayList<>();
    private String bodyParameter;

    protected AbstractGloopService(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    /** The input that takes an HTTP request's body; null when none does. */
    public String getBodyParameter() {
        return bodyParameter;
    }

    public void setBodyParameter(String bodyParameter) {
        this.bodyParameter = bodyParameter;
    }

    public List<GloopStep> getSteps() {
        return steps;
    }

    public void addChild(GloopStep step) {
        steps.add(step);
    }

    /** A new, empty input model of this service's input shape. */
    public GloopModel buildInputModel() {
        return input.newInstance();
    }

    /** A new, empty output model of this service's output shape. */
    public GloopModel buildOutputModel() {
        return output.newInstance();
    }

    /** Runs the service: there is no gloop engine here to run one. */
    public GloopModel invokeService(GloopExecutionContext context) {
        throw new GloopException("Cannot run gloop service '" + name + "': this server has no gloop engine to run services");
    }
}
