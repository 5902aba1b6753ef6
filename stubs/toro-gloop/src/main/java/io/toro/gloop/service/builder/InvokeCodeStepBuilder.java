// Stand-in for io.toro.gloop.service.builder.InvokeCodeStepBuilder of the maker's gloop library (not
// served): builds a step calling a static Java method, with its input and output lines.
package io.toro.gloop.service.builder;

import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.mapline.MaplineStep;
import io.toro.gloop.service.step.set.SetStep;

public class InvokeCodeStepBuilder extends StepBuilder<InvokeCodeStep> {
    private InvokeCodeStepBuilder(String className, String methodName, String... parameterTypes) {
        super(new InvokeCodeStep(className, methodName, parameterTypes));
    }

    public static InvokeCodeStepBuilder New(Class<?> type, String methodName, String... parameterTypes) {
        return new InvokeCodeStepBuilder(type.getName(), methodName, parameterTypes);
    }

    public static InvokeCodeStepBuilder New(String className, String methodName, String... parameterTypes) {
        return new InvokeCodeStepBuilder(className, methodName, parameterTypes);
    }

    @Override
    public InvokeCodeStepBuilder label(String label) {
        super.label(label);
        return this;
    }

    @Override
    public InvokeCodeStepBuilder key(String key) {
        super.key(key);
        return this;
    }

    public InvokeCodeStepBuilder declare(DeclaredVariableBuilder variable) {
        step.getInputs().addDeclaredVariable(variable.build());
        return this;
    }

    /** Maps a variable of the same name to the method's parameter. */
    public InvokeCodeStepBuilder inputLine(String name) {
        return inputLine(name, new String[] {name});
    }

    public InvokeCodeStepBuilder inputLine(String from, String[] to) {
        return inputLine(from.split("\\."), to);
    }

    public InvokeCodeStepBuilder inputLine(String[] from, String[] to) {
        step.getInputs().addChild(new MaplineStep(from, to));
        return this;
    }

    public InvokeCodeStepBuilder inputSet(String parameter, Object value) {
        step.getInputs().addChild(new SetStep(parameter, value));
        return this;
    }

    public InvokeCodeStepBuilder inputSet(String parameter, Object value, boolean evaluate) {
        step.getInputs().addChild(new SetStep(parameter, value, evaluate));
        return this;
    }

    public InvokeCodeStepBuilder inputSet(String[] path, Object value) {
        step.getInputs().addChild(new SetStep(path, value));
        return this;
    }

    public InvokeCodeStepBuilder inputSet(String[] path, Object value, boolean evaluate) {
        step.getInputs().addChild(new SetStep(path, value, evaluate));
        return this;
    }

    /** Maps the method's result (or an output of that name) to a variable of the same name. */
    public InvokeCodeStepBuilder outputLine(String name) {
        return outputLine(name, new String[] {name});
    }

    public InvokeCodeStepBuilder outputLine(String from, String... to) {
        return outputLine(from.split("\\."), to);
    }

    public InvokeCodeStepBuilder outputLine(String[] from, String[] to) {
        step.getOutputs().addChild(new MaplineStep(from, to));
        return this;
    }
}
