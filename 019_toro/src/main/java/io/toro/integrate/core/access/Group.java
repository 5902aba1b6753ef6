/*
 * A group carrying only its name, made through its builder; Jackson reads the private field
 * through @JsonProperty.
 */
package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user group as the access-control API shows it.
 */
public final class Group {

    @JsonProperty
    private String name;

    private Group() {
    }

    public String name() {
        return name;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder fills this one Group in place, so build returns the same instance each time.
         */
        private final Group group = new Group();

        public Builder name(final String name) {
            group.name = name;
            return this;
        }

        public Group build() {
            return group;
        }
    }
}
