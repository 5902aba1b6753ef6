// Stand-in for io.toro.gloop.service.builder.MapStepBuilder of the maker's gloop library (not
// served): builds a map step from lines, set steps and declared variables.
package io.toro.gloop.service.builder;

import io.toro.gloop.service.step.map.MapStep;
import io.toro.gloop.service.step.mapline.MaplineStep;
import io.toro.gloop.service.step.set.SetStep;

public class MapStepBuilder extends StepBuilder<MapStep> {
    private MapStepBuilder() {
        super(new MapStep());
    }

    public static MapStepBuilder New() {
        return new MapStepBuilder();
    }

    @Override
    public MapStepBuilder label(String label) {
        super.label(label);
        return this;
    }

    @Override
    public MapStepBuilder key(String key) {
        super.key(key);
        return this;
    }

    public MapStepBuilder declare(DeclaredVariableBuilder variable) {
        step.addDeclaredVariable(variable.build());
        return this;
    }

    public MapStepBuilder line(String[] from, String[] to) {
        step.addChild(new MaplineStep(from, to));
        return this;
    }

    public MapStepBuilder line(String from, String to) {
        return line(from.split("\\."), to.split("\\."));
    }

    public MapStepBuilder line(MaplineStepBuilder line) {
        step.addChild(line.build());
        return this;
    }

    public MapStepBuilder set(String[] path, Object value) {
        step.addChild(new SetStep(path, value));
        return this;
    }

    public MapStepBuilder set(String path, Object value) {
        return set(path.split("\\."), value);
    }

    public MapStepBuilder set(String[] path, Object value, boolean evaluate) {
        step.addChild(new SetStep(path, value, evaluate));
        return this;
    }

    public MapStepBuilder set(String path, Object value, boolean evaluate) {
        return set(path.split("\\."), value, evaluate);
    }
}
