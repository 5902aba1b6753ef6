// Stand-in for the step builders of the maker's gloop library (not served): what all step builders
// share (label, key, comments) and build().
package io.toro.gloop.service.builder;

import io.toro.gloop.service.step.GloopStep;

public abstract class StepBuilder<S extends GloopStep> {
    protected final S step;

    protected StepBuilder(S step) {
        this.step = step;
    }

    public StepBuilder<S> label(String label) {
        step.setLabel(label);
        return this;
    }

    public StepBuilder<S> key(String key) {
        step.setKey(key);
        return this;
    }

    public StepBuilder<S> comments(String comments) {
        step.setComments(comments);
        return this;
    }

    public S build() {
        return step;
    }
}
