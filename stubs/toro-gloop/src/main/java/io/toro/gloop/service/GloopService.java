// Stand-in for io.toro.gloop.service.GloopService of the maker's gloop library (not served): a
// gloop service defined by its models and steps, saved as "<name as path>.gloop" (JSON).
package io.toro.gloop.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.Marshallable;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.GloopStep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GloopService extends AbstractGloopService implements Marshallable {
    private static final ObjectMapper JSON = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    public GloopService(String name) {
        super(name);
    }

    public GloopService name(String name) {
        setName(name);
        return this;
    }

    public GloopService input(GloopModel input) {
        setInput(input);
        return this;
    }

    public GloopService output(GloopModel output) {
        setOutput(output);
        return this;
    }

    public GloopService step(GloopStep step) {
        addChild(step);
        return this;
    }

    public GloopService build() {
        return this;
    }

    @Override
    public String getFilename() {
        return getName() == null ? null : getName().replace('.', '/') + ".gloop";
    }

    @Override
    public String marshall() {
        Map<String, Object> definition = new LinkedHashMap<>();
        definition.put("name", getName());
        if (getComments() != null) {
            definition.put("comments", getComments());
        }
        definition.put("input", GloopObjectUtils.definition(getInput()));
        definition.put("output", GloopObjectUtils.definition(getOutput()));
        List<Object> steps = new ArrayList<>();
        for (GloopStep step : getSteps()) {
            steps.add(step.definition());
        }
        definition.put("steps", steps);
        try {
            return JSON.writeValueAsString(definition);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
