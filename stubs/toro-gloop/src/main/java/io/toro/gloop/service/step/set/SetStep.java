// Stand-in for io.toro.gloop.service.step.set.SetStep of the maker's gloop library (not served):
// sets the value at a path of the variables (an expression when evaluated).
package io.toro.gloop.service.step.set;

import io.toro.gloop.service.step.GloopStep;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetStep extends GloopStep {
    private final String[] path;
    private final Object value;
    private final boolean evaluate;

    public SetStep(String name, Object value) {
        this(new String[] {name}, value, false);
    }

    public SetStep(String[] path, Object value) {
        this(path, value, false);
    }

    public SetStep(String name, Object value, boolean evaluate) {
        this(new String[] {name}, value, evaluate);
    }

    public SetStep(String[] path, Object value, boolean evaluate) {
        this.path = path.clone();
        this.value = value;
        this.evaluate = evaluate;
    }

    public String[] getPath() {
        return path.clone();
    }

    public Object getValue() {
        return value;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    @Override
    protected Map<String, Object> settings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("path", Arrays.asList(path));
        settings.put("value", value);
        if (evaluate) {
            settings.put("evaluate", true);
        }
        return settings;
    }
}
