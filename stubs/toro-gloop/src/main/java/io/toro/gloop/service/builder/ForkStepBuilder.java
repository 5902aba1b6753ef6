// Stand-in for io.toro.gloop.service.builder.ForkStepBuilder of the maker's gloop library (not
// served): builds a fork step and its cases.
package io.toro.gloop.service.builder;

import io.toro.gloop.service.step.GloopStep;
import io.toro.gloop.service.step.fork.ForkStep;

public class ForkStepBuilder extends StepBuilder<ForkStep> {
    private ForkStepBuilder(String expression, boolean evaluateLabels) {
        super(new ForkStep(expression, evaluateLabels));
    }

    public static ForkStepBuilder New(String expression, boolean evaluateLabels) {
        return new ForkStepBuilder(expression, evaluateLabels);
    }

    public ForkStepBuilder step(GloopStep child) {
        step.addChild(child);
        return this;
    }

    public ForkStepBuilder step(StepBuilder<?> child) {
        return step(child.build());
    }

    public ForkStepBuilder steps(StepBuilder<?>... children) {
        for (StepBuilder<?> child : children) {
            step(child);
        }
        return this;
    }

    public ForkStepBuilder steps(GloopStep... children) {
        for (GloopStep child : children) {
            step(child);
        }
        return this;
    }
}
