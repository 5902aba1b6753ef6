/*
 * Wraps a GraphConfig so a schema script can address one option at a time. option(name) must be
 * called first to pick the name, and exists, get, set and unset then act on that name against the
 * wrapped config. describe() ignores the picked name and turns every option currently set into a
 * statement that would set it again.
 */
package com.datastax.bdp.graph.api.schema;

import static com.datastax.bdp.graph.api.schema.SchemaImpl.NL;
import static com.datastax.bdp.graph.api.schema.SchemaImpl.quote;

import com.datastax.bdp.graph.api.model.config.GraphConfig;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads and writes the option of a graph's configuration that option(name) picked last.
 */
public class ConfigurationImpl {
    private final GraphConfig config;
    private String option;

    public ConfigurationImpl(GraphConfig config) {
        this.config = config;
    }

    /**
     * Rejects null, empty or whitespace-only names; after a rejection the option picked earlier
     * stays in place.
     */
    void option(String name) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("Invalid config option");
        }
        option = name;
    }

    boolean exists() {
        return config.options().containsKey(option);
    }

    Object get() {
        return config.options().get(option);
    }

    void set(Object value) {
        config.set(option, value);
    }

    void unset() {
        config.unset(option);
    }

    /**
     * One statement per option set, each giving its value back.
     */
    String describe() {
        // String values are quoted and any other value is written by its string form, so an
        // Integer 5 yields ".set(5)".
        return config.options().entrySet().stream()
            .map(it -> "schema.config().option(" + quote(it.getKey()) + ").set("
                + (it.getValue() instanceof String ? quote((String) it.getValue()) : it.getValue()) + ")")
            .collect(Collectors.joining(NL));
    }
}
