// Stand-in for io.toro.gloop.develop.model.GloopServiceDetails of the maker's gloop library (not
// served): what the IDE shows of a saved gloop service file: its name, comments and input and
// output models (as their definitions).
package io.toro.gloop.develop.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.gloop.exception.GloopException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class GloopServiceDetails {
    private final String name;
    private final Object comments;
    private final Object input;
    private final Object output;

    public GloopServiceDetails(File gloopFile, ClassLoader classLoader) {
        try {
            Map<?, ?> definition = new ObjectMapper().readValue(gloopFile, Map.class);
            this.name = definition.get("name") == null ? gloopFile.getName() : definition.get("name").toString();
            this.comments = definition.get("comments");
            this.input = definition.get("input");
            this.output = definition.get("output");
        } catch (IOException e) {
            throw new GloopException("Cannot read gloop service " + gloopFile + ": " + e.getMessage(), e);
        }
    }

    public String getName() {
        return name;
    }

    public Object getComments() {
        return comments;
    }

    public Object getInput() {
        return input;
    }

    public Object getOutput() {
        return output;
    }
}
