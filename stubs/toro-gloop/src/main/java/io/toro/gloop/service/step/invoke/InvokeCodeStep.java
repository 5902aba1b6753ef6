// Stand-in for io.toro.gloop.service.step.invoke.InvokeCodeStep of the maker's gloop library (not
// served): calls a static Java method, with map steps for its inputs and outputs.
package io.toro.gloop.service.step.invoke;

import io.toro.gloop.service.step.GloopStep;
import io.toro.gloop.service.step.map.MapStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvokeCodeStep extends GloopStep {
    private final String className;
    private final String methodName;
    private final List<String> parameterTypes;
    private final MapStep inputs = new MapStep();
    private final MapStep outputs = new MapStep();

    public InvokeCodeStep(String className, String methodName, String... parameterTypes) {
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = new ArrayList<>(Arrays.asList(parameterTypes));
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    public MapStep getInputs() {
        return inputs;
    }

    public MapStep getOutputs() {
        return outputs;
    }

    @Override
    protected Map<String, Object> settings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("className", className);
        settings.put("methodName", methodName);
        settings.put("parameters", parameterTypes);
        settings.put("inputs", inputs.definition());
        settings.put("outputs", outputs.definition());
        return settings;
    }
}
