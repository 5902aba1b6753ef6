/*
 * Holds a logger's name and level as plain strings for JSON. Jackson builds it through create and
 * writes both fields under the property names "name" and "level". Two instances are equal only
 * when both name and level match.
 */
package io.toro.integrate.logging;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A logger category and its level, as the API shows it.
 */
public final class Logger {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final String level;

    private Logger(String name, String level) {
        this.name = name;
        this.level = level;
    }

    @JsonCreator
    public static Logger create(@JsonProperty("name") String name, @JsonProperty("level") String level) {
        return new Logger(name, level);
    }

    public String name() {
        return name;
    }

    public String level() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets a null name or level compare equal to another null.
        return o instanceof Logger && Objects.equals(((Logger) o).name, name) && Objects.equals(((Logger) o).level, level);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, level);
    }

    @Override
    public String toString() {
        // For example, name "io.toro" with level "DEBUG" prints as io.toro=DEBUG.
        return name + "=" + level;
    }
}
