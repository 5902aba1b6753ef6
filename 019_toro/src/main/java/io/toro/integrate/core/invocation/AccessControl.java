/*
 * Holds two lists of names that Jackson reads and writes through the annotated fields, with a
 * builder that fills one instance in place.
 */
package io.toro.integrate.core.invocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may call the services of a group: user names and group names.
 */
public final class AccessControl {

    @JsonProperty
    private List<String> users = new ArrayList<>();
    @JsonProperty
    private List<String> groups = new ArrayList<>();

    public AccessControl() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> users() {
        // Returns the stored list itself, not a copy.
        return users;
    }

    public List<String> groups() {
        return groups;
    }

    public static final class Builder {
        private final AccessControl accessControl = new AccessControl();

        public Builder users(List<String> users) {
            // Copies the given list; a null argument throws NullPointerException.
            accessControl.users = new ArrayList<>(users);
            return this;
        }

        public Builder groups(List<String> groups) {
            accessControl.groups = new ArrayList<>(groups);
            return this;
        }

        public AccessControl build() {
            // Returns the same instance each time, so setting fields after build changes objects
            // already built.
            return accessControl;
        }
    }
}
