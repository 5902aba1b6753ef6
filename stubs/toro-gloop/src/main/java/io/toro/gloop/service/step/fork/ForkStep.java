// Stand-in for io.toro.gloop.service.step.fork.ForkStep of the maker's gloop library (not served):
// runs the child whose key matches the value of an expression (or the first matching condition).
package io.toro.gloop.service.step.fork;

import io.toro.gloop.service.step.GloopStep;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForkStep extends GloopStep {
    private final String expression;
    private final boolean evaluateLabels;

    public ForkStep(String expression, boolean evaluateLabels) {
        this.expression = expression;
        this.evaluateLabels = evaluateLabels;
    }

    public String getExpression() {
        return expression;
    }

    public boolean isEvaluateLabels() {
        return evaluateLabels;
    }

    @Override
    protected Map<String, Object> settings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("expression", expression);
        settings.put("evaluateLabels", evaluateLabels);
        return settings;
    }
}
