/*
 * An immutable snapshot of a JVM thread, copied field by field when built; Jackson serialises it
 * through the annotated fields.
 */
package io.toro.integrate.core.system;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A JVM thread as the API shows it.
 */
public final class Thread {

    @JsonProperty
    private final long id;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final String state;
    @JsonProperty
    private final int priority;
    @JsonProperty
    private final boolean daemon;
    @JsonProperty
    private final String group;

    /** A snapshot of a running thread. */
    public Thread(java.lang.Thread thread) {
        this.id = thread.getId();
        this.name = thread.getName();
        // The state enum is kept by name, e.g. RUNNABLE or WAITING, so the value stays fixed after
        // the thread moves on.
        this.state = thread.getState().name();
        this.priority = thread.getPriority();
        this.daemon = thread.isDaemon();
        // getThreadGroup returns null once the thread has terminated, so group is then null.
        this.group = thread.getThreadGroup() == null ? null : thread.getThreadGroup().getName();
    }

    public long id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String state() {
        return state;
    }

    public int priority() {
        return priority;
    }

    public boolean daemon() {
        return daemon;
    }

    public String group() {
        return group;
    }
}
