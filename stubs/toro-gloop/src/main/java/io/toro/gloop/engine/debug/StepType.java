// Stand-in for io.toro.gloop.engine.debug.StepType of the maker's gloop library (not served): how a
// debugged service moves on.
package io.toro.gloop.engine.debug;

public enum StepType {
    PAUSE, OVER, INTO, OUT, RESUME;

    /** The step type of the given name (any case); null for null. */
    public static StepType fromString(String name) {
        return name == null ? null : valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
    }
}
