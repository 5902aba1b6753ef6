// Stand-in for io.toro.gloop.service.builder.GloopServiceBuilder of the maker's gloop library (not
// served): builds a gloop service.
package io.toro.gloop.service.builder;

import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.step.GloopStep;

public class GloopServiceBuilder {
    private final GloopService service;

    private GloopServiceBuilder(String name) {
        this.service = new GloopService(name);
    }

    public static GloopServiceBuilder New(String name) {
        return new GloopServiceBuilder(name);
    }

    public GloopServiceBuilder name(String name) {
        service.setName(name);
        return this;
    }

    public GloopServiceBuilder comments(String comments) {
        service.setComments(comments);
        return this;
    }

    public GloopServiceBuilder input(GloopModel input) {
        service.setInput(input);
        return this;
    }

    public GloopServiceBuilder input(GloopModelBuilder input) {
        return input(input.build());
    }

    public GloopServiceBuilder output(GloopModel output) {
        service.setOutput(output);
        return this;
    }

    public GloopServiceBuilder output(GloopModelBuilder output) {
        return output(output.build());
    }

    public GloopServiceBuilder step(GloopStep step) {
        service.addChild(step);
        return this;
    }

    public GloopServiceBuilder step(StepBuilder<?> step) {
        return step(step.build());
    }

    public GloopModel getInput() {
        return service.getInput();
    }

    public GloopModel getOutput() {
        return service.getOutput();
    }

    public GloopService build() {
        return service;
    }
}
